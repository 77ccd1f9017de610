/*
 * Stand-in for the chain's market web server (the .example hosts under /market/): a plain JDK
 * HTTP server on 127.0.0.1 that answers the app's paths from the in-memory state of Market,
 * seeded from stubs/market-data.json. Routing is on the path only; the Host header is ignored.
 * Pictures of the data (file/ and system/download.do?id=) are plain solid-colour PNGs.
 */
package market.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class MarketServer implements HttpHandler {

	public static final String DEFAULT_DATA = "stubs/market-data.json";

	private final HttpServer server;
	private final ExecutorService executor;
	private final Market market;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private MarketServer(int port, String dataFile) throws IOException {
		market = Market.load(dataFile);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this);
		executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "market-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	/** Starts a server on 127.0.0.1 with the default data file; port 0 takes a free port. */
	public static MarketServer start(int port) throws IOException {
		return start(port, DEFAULT_DATA);
	}

	public static MarketServer start(int port, String dataFile) throws IOException {
		return new MarketServer(port, dataFile);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The value for the app's system property market.server, e.g. http://127.0.0.1:8080 */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** The last SMS code "sent" to this mobile number (also printed), or null. */
	public String lastCode(String tel) {
		return market.lastCode(tel);
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		MarketServer s = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
		System.out.println("Market stand-in server listening on http://127.0.0.1:" + s.port() + " (port " + s.port() + ")");
		Thread.currentThread().join();
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type = "application/json;charset=UTF-8";
		String text;
		byte[] picture = null;
		try {
			Params p = new Params();
			p.parse(ex.getRequestURI().getRawQuery(), "UTF-8");
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			if (body.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))) {
				String cs = charset(ct);
				p.parse(new String(body, cs), cs);
			}
			String key = path.startsWith("/market/") ? path.substring("/market/".length()) : path;
			if ((key.equals("file/download.do") || key.equals("system/download.do")) && market.isPicture(p.get("id"))) {
				type = "image/png";
				picture = picture(p.get("id"));
				text = "picture " + p.get("id");
			} else if (key.equals("mobile/getNews.do")) {
				type = "text/html;charset=UTF-8";
				text = market.newsPage(p.get("id"));
				if (text == null) {
					status = 404;
					text = "<html><body><p>页面不存在</p></body></html>";
				}
			} else {
				Object answer;
				synchronized (market) {
					answer = market.answer(key, p);
				}
				if (answer == null) {
					status = 404;
					text = "{\"result\":404}";
				} else {
					text = gson.toJson(answer);
				}
			}
		} catch (RuntimeException e) {
			// a malformed parameter (e.g. bad JSON in a form field): a calm failure, not a 500
			e.printStackTrace();
			text = "{\"result\":1}";
		}
		System.out.println("[market] " + ex.getRequestMethod() + " " + path + " -> " + status
				+ (text.length() > 120 || type.startsWith("text/html") ? "" : " " + text));
		byte[] out = picture != null ? picture : text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A small PNG of one solid colour worked out from the picture id, so that different pictures look different. */
	private static byte[] picture(String id) throws IOException {
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, Color.HSBtoRGB((id.hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.5f, 0.9f));
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bos);
		return bos.toByteArray();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) return part.substring(8).trim();
			}
		}
		return "UTF-8";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
		in.close();
		return bos.toByteArray();
	}

	/** Request parameters from query string and form body together, as a servlet's getParameter sees them. */
	static class Params {
		private final Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();

		void parse(String s, String charset) {
			if (s == null || s.isEmpty()) return;
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq), charset);
				String v = eq < 0 ? "" : decode(pair.substring(eq + 1), charset);
				List<String> list = map.get(k);
				if (list == null) map.put(k, list = new ArrayList<String>());
				list.add(v);
			}
		}

		private static String decode(String s, String charset) {
			try {
				return URLDecoder.decode(s, charset);
			} catch (IllegalArgumentException e) {
				return s; // a raw '%' from a hand-built query: keep the text as sent
			} catch (UnsupportedEncodingException e) {
				return s;
			}
		}

		boolean has(String k) {
			return map.containsKey(k);
		}

		/** The first value trimmed, or "" when absent. */
		String get(String k) {
			List<String> l = map.get(k);
			return l == null ? "" : l.get(0).trim();
		}

		List<String> all(String k) {
			List<String> l = map.get(k);
			return l == null ? new ArrayList<String>() : l;
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}
}
