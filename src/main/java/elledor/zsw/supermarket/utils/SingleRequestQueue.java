/*
 * Lazily creates one Volley queue for the whole app, with an HTTP stack that passes every URL
 * through rewriteUrl.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URI;

/**
 * 整个应用共用一个请求队列。设置了系统属性 market.server（如 http://127.0.0.1:8080）时，
 * 每个请求和图片改发到该地址，路径和参数不变。
 */
public class SingleRequestQueue {

	private static RequestQueue mQueue;

	/**
	 * synchronized so that concurrent first calls build only one queue; using the application
	 * context keeps the queue from holding on to an activity.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return SingleRequestQueue.rewriteUrl(originalUrl);
				}
			}));
		}
		return mQueue;
	}

	/** 请求和图片共用：设置了 market.server 时换成该地址，否则原样返回 */
	public static String rewriteUrl(String originalUrl) {
		String server = System.getProperty("market.server");
		if (StringUtil.isBlank(server)) {
			return originalUrl;
		}
		URI uri = URI.create(originalUrl);
		// Keeps the raw path and query but drops the scheme, host, port and fragment, e.g. path
		// /goods and query page=2 give server + "/goods?page=2"; URI.create throws
		// IllegalArgumentException for a malformed URL.
		return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}
}
