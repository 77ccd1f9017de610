/*
 * Stand-in for the chain's market web server: the in-memory state (catalogue, users, carts,
 * orders, cards ...) seeded from stubs/market-data.json, and one method per path the app posts to.
 * Every answer is a map whose keys are the field names of the app's DTOs for that path.
 */
package market.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Market {

	// ---- seed data (field names as in market-data.json) ----
	static class Seed {
		Version version;
		String shareUrl;
		List<String> promoCodes, specialOffers, newGoods, hotKeywords, deliveryTimes;
		List<Cat> categories;
		List<Good> goods;
		Flash flashToday, flashNext;
		List<Banner> banners;
		List<Article> news, recipes;
		List<Card> cards;
		List<Eval> evaluations;
	}
	static class Version { int versionCode; String versionName, id, url; }
	static class Cat { String id, name; List<Cat> children = new ArrayList<Cat>(); }
	static class Good {
		String id, cat, name, unit, specifications, date, detail;
		double price, oldPrice;
		int stock, sales;
		List<String> pics = new ArrayList<String>(), services = new ArrayList<String>(), packageGoods = new ArrayList<String>();
	}
	static class Flash {
		int beginMinutes, endMinutes, dayOffset;
		String begin, end;
		List<FlashItem> items = new ArrayList<FlashItem>();
		transient long beginAt, endAt;
	}
	static class FlashItem { String id, goodId; double price; int count; }
	static class Banner { String id, name, pic, path; }
	static class Article { String id, name, date, picId, page, summary; List<String> content = new ArrayList<String>(), goods = new ArrayList<String>(); }
	static class Card { String qr, usedBy; double value; boolean used; }
	static class Eval { String goodId, userName, content, createTimeStamp; int evaluation; }

	// ---- state made at run time ----
	static class User {
		String id, tel, password, name = "", birth = "", idCard = "", promo = "";
		int sex, point;
		double balance;
		List<Address> addresses = new ArrayList<Address>();
		List<CartLine> cart = new ArrayList<CartLine>();
		List<String> favourites = new ArrayList<String>();
	}
	static class Address { String id, recipients, mobilePhone, area, community, address; int type; }
	static class CartLine { String id, goodId, serviceStr; int count; }
	static class Line { String goodId, serviceStr, comment = ""; int num, evaluation; double price; FlashItem flash; }
	static class Order {
		String id, userId, deliveryDay, deliverytime;
		long createdAt, paidAt, receivedAt, deliveryDate;
		Address address;
		List<Line> lines = new ArrayList<Line>();
		double price, freight;
		int status, boolBalance, payType;
	}
	static class Sms { String code; long at; }
	static class Feedback { String userId, content; long at; }

	private static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE, CODE_LIFE = 10 * MINUTE;

	private final Seed seed;
	private final Map<String, Good> goods = new LinkedHashMap<String, Good>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, Sms> codes = new LinkedHashMap<String, Sms>();
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	private final Random random = new Random();
	private int seq;

	private Market(Seed seed) {
		this.seed = seed;
		for (Good g : seed.goods) goods.put(g.id, g);
		long now = System.currentTimeMillis();
		seed.flashToday.beginAt = now + seed.flashToday.beginMinutes * MINUTE;
		seed.flashToday.endAt = now + seed.flashToday.endMinutes * MINUTE;
		long day = midnight(now) + seed.flashNext.dayOffset * DAY;
		seed.flashNext.beginAt = day + clock(seed.flashNext.begin);
		seed.flashNext.endAt = day + clock(seed.flashNext.end);
	}

	static Market load(String file) throws IOException {
		InputStream in;
		try {
			in = new FileInputStream(file);
		} catch (IOException e) {
			in = Market.class.getResourceAsStream("/market-data.json");
			if (in == null) throw e;
		}
		Reader r = new InputStreamReader(in, "UTF-8");
		try {
			return new Market(new Gson().fromJson(r, Seed.class));
		} finally {
			r.close();
		}
	}

	synchronized String lastCode(String tel) {
		Sms s = codes.get(tel);
		return s == null ? null : s.code;
	}

	/** Whether the id names a picture of the data: a good's, a banner's or an article's. */
	synchronized boolean isPicture(String id) {
		for (Good g : goods.values()) if (g.pics.contains(id)) return true;
		for (Banner b : seed.banners) if (id.equals(b.pic)) return true;
		for (Article a : seed.news) if (id.equals(a.picId)) return true;
		for (Article a : seed.recipes) if (id.equals(a.picId)) return true;
		return false;
	}

	/** The answer for a path below /market/, or null for a path the server does not have. */
	Object answer(String path, MarketServer.Params p) {
		if (path.equals("mobile/login.do")) return login(p);
		if (path.equals("mobile/send.do")) return send(p);
		if (path.equals("mobile/validateCode.do")) return validPromo(p.get("code")) ? ok() : fail(1);
		if (path.equals("mobile/register.do")) return register(p);
		if (path.equals("customerLogin/modifyPassword.do")) return resetPassword(p);
		if (path.equals("customerLogin/modifyPasswd.do")) return changePassword(p);
		if (path.equals("customerLogin/improve.do")) return improve(p);
		if (path.equals("mobile/myInfo.do")) return myInfo(p);
		if (path.equals("mobile/suggest.do")) return suggest(p);
		if (path.equals("mobile/recharge.do")) return recharge(p);
		if (path.equals("mobile/getQR.do")) return card(p, false);
		if (path.equals("mobile/qr.do")) return card(p, true);
		if (path.equals("mobile/getVersion.do")) return ok("data", m("versionCode", seed.version.versionCode,
				"versionName", seed.version.versionName, "id", seed.version.id, "url", seed.version.url));
		if (path.equals("mobile/index.do")) return index();
		if (path.equals("mobile/specialOffer.do")) return ok("data", specialOffers());
		if (path.equals("mobile/newGoods.do")) return ok("data", newGoods());
		if (path.equals("mobile/panicList.do")) return flash(seed.flashToday);
		if (path.equals("mobile/nextPanicList.do")) return flash(seed.flashNext);
		if (path.equals("mobile/column.do")) return column();
		if (path.equals("mobile/goodsList.do")) return goodsList(p);
		if (path.equals("mobile/getKeyword.do")) return keywords();
		if (path.equals("mobile/good.do")) return good(p);
		if (path.equals("mobile/evaluations.do")) return evaluations(p);
		if (path.equals("mobile/addCollection.do")) return addCollection(p);
		if (path.equals("mobile/collectionList.do")) return collectionList(p);
		if (path.equals("mobile/deleteCollection.do")) return deleteCollection(p);
		if (path.equals("mobile/addCart.do")) return addCart(p);
		if (path.equals("mobile/cartList.do")) return cartList(p);
		if (path.equals("mobile/deleteCart.do")) return deleteCart(p);
		if (path.equals("mobile/pay.do")) return preview(p);
		if (path.equals("mobile/payment.do")) return payment(p);
		if (path.equals("mobile/getDeliveryTimes.do")) return deliveryTimes();
		if (path.equals("mobile/updateDeliveryTimes.do")) return updateDeliveryTimes(p);
		if (path.equals("mobile/defray.do")) return defray(p);
		if (path.equals("mobile/getOrders.do")) return getOrders(p);
		if (path.equals("mobile/updataPay.do")) return updataPay(p);
		if (path.equals("mobile/getLogistics.do")) return logistics(p);
		if (path.equals("mobile/evaluation.do")) return comment(p);
		if (path.equals("mobile/addrList.do")) return addrList(p);
		if (path.equals("mobile/addAddr.do")) return saveAddr(p, true);
		if (path.equals("mobile/updateAddr.do")) return saveAddr(p, false);
		if (path.equals("mobile/delAddr.do")) return delAddr(p);
		if (path.equals("mobile/getMenuList.do")) return articles(seed.recipes);
		if (path.equals("mobile/getNewsList.do")) return articles(seed.news);
		return null;
	}

	// ---- account ----

	private Object login(MarketServer.Params p) {
		User u = byTel(p.get("tel"));
		if (u == null) return fail(1);
		if (!u.password.equals(p.get("password"))) return fail(2);
		return ok("userId", u.id, "tel", u.tel, "name", u.name);
	}

	private Object send(MarketServer.Params p) {
		String tel = p.get("mobile");
		if (!tel.matches("\\d{11}")) return fail(1);
		Sms s = new Sms();
		s.code = String.format("%06d", random.nextInt(1000000));
		s.at = System.currentTimeMillis();
		codes.put(tel, s);
		System.out.println("[market] SMS to " + tel + ": 您的验证码是 " + s.code + "，10分钟内有效。");
		return ok();
	}

	/** Checks and spends the SMS code of this number. */
	private boolean takeCode(String tel, String code) {
		Sms s = codes.get(tel);
		if (s == null || !s.code.equals(code) || System.currentTimeMillis() - s.at > CODE_LIFE) return false;
		codes.remove(tel);
		return true;
	}

	/** A promotion code is one of the chain's codes or a registered member's number (a referral). */
	private boolean validPromo(String code) {
		return seed.promoCodes.contains(code) || byTel(code) != null;
	}

	private Object register(MarketServer.Params p) {
		String tel = p.get("tel"), pw = p.get("passwd"), promo = p.get("code");
		if (!tel.matches("\\d{11}") || pw.isEmpty()) return fail(3);
		// 1 tells the app that the referring member (the promotion code) does not exist
		if (!promo.isEmpty() && !validPromo(promo)) return fail(1);
		if (byTel(tel) != null) return fail(3);
		if (!takeCode(tel, p.get("random"))) return fail(2);
		User u = new User();
		u.id = "u" + (++seq);
		u.tel = tel;
		u.password = pw;
		u.promo = promo;
		users.put(u.id, u);
		return ok();
	}

	private Object resetPassword(MarketServer.Params p) {
		User u = byTel(p.get("tel"));
		if (u == null) return fail(1);
		if (p.get("newPassword").isEmpty()) return fail(3);
		if (!takeCode(u.tel, p.get("random"))) return fail(2);
		u.password = p.get("newPassword");
		return ok();
	}

	private Object changePassword(MarketServer.Params p) {
		User u = byTel(p.get("tel"));
		if (u == null) return fail(1);
		if (!u.password.equals(p.get("oldPassword")) || p.get("newPassword").isEmpty()) return fail(2);
		u.password = p.get("newPassword");
		return ok();
	}

	private Object improve(MarketServer.Params p) {
		User u = users.get(p.get("id"));
		if (u == null) return fail(1);
		if (u.idCard.isEmpty() && !p.get("idCard").isEmpty()) u.point += 100; // the screen promises 100 points for the channel
		u.birth = p.get("birth");
		u.name = p.get("name");
		u.idCard = p.get("idCard");
		u.sex = "1".equals(p.get("sex")) ? 1 : 0;
		return ok();
	}

	private Object myInfo(MarketServer.Params p) {
		User u = users.get(p.get("id"));
		if (u == null) return fail(1);
		return ok("data", m("tel", u.tel, "balance", round(u.balance), "point", u.point, "name", u.name,
				"birthday", u.birth, "birth", u.birth, "idCard", u.idCard, "sex", u.sex));
	}

	private Object suggest(MarketServer.Params p) {
		if (p.get("content").isEmpty()) return fail(1);
		Feedback f = new Feedback();
		f.userId = p.get("userId");
		f.content = p.get("content");
		f.at = System.currentTimeMillis();
		feedback.add(f);
		System.out.println("[market] feedback #" + feedback.size() + " from " + (f.userId.isEmpty() ? "guest" : f.userId) + ": " + f.content);
		return ok(); // no user fields: the screen would store them as the logged-in user
	}

	// ---- money ----

	private Object recharge(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		int coin = p.num("coin", 0);
		if (coin <= 0) return fail(2);
		String trade = "R" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + (++seq);
		return ok("data", m("payString", alipay(trade, "账户充值", coin), "status", 4, "payType", p.get("payType")));
	}

	/** getQR.do looks a card up (a userId, if sent, is checked too); qr.do puts its value on the balance. */
	private Object card(MarketServer.Params p, boolean use) {
		Card c = null;
		for (Card k : seed.cards) if (k.qr.equals(p.get("content"))) c = k;
		User u = users.get(p.get("userId"));
		if (use && u == null) return fail(1);
		if (c == null) return fail(use ? 3 : 1);
		if (c.used) return fail(2);
		if (u != null) for (Card k : seed.cards) if (u.id.equals(k.usedBy)) return fail(-2);
		if (use) {
			c.used = true;
			c.usedBy = u.id;
			u.balance = round(u.balance + c.value);
		}
		return ok("data", c.value);
	}

	private String alipay(String trade, String subject, double amount) {
		return "partner=\"2088000000000000\"&seller_id=\"pay@market.example\"&out_trade_no=\"" + trade
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount)
				+ "\"&notify_url=\"http://www.supermarket.example/market/mobile/notify.do\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
	}

	// ---- catalogue ----

	private Object index() {
		List<Object> rolls = new ArrayList<Object>();
		for (Banner b : seed.banners) rolls.add(m("id", b.id, "path", b.path, "name", b.name, "pic", b.pic));
		return ok("rollPics", rolls, "specialOffers", specialOffers(), "newGoods", newGoods());
	}

	private List<Object> specialOffers() {
		List<Object> list = new ArrayList<Object>();
		for (String id : seed.specialOffers) {
			Good g = goods.get(id);
			list.add(m("id", g.id, "goodID", g.id, "name", g.name, "status", "1", "pos", "" + list.size(),
					"picId", pic(g), "price", "" + g.price, "oldPrice", "" + g.oldPrice,
					"specifications", g.specifications, "createTimeStamp", g.date));
		}
		return list;
	}

	private List<Object> newGoods() {
		List<Object> list = new ArrayList<Object>();
		for (String id : seed.newGoods) {
			Good g = goods.get(id);
			Cat c = cat(g.cat);
			list.add(m("id", g.id, "name", g.name, "picId", pic(g), "picIds", join(g.pics), "price", "" + g.price,
					"shelves", g.date, "specifications", g.specifications, "colId", g.cat, "colName", c == null ? "" : c.name));
		}
		return list;
	}

	private Object flash(Flash f) {
		List<Object> list = new ArrayList<Object>();
		for (FlashItem i : f.items) {
			Good g = goods.get(i.goodId);
			list.add(m("id", i.id, "goodId", g.id, "code", i.id, "name", g.name, "pos", list.size(), "price", i.price,
					"oldPrice", g.price, "sales", i.count, "specifications", g.specifications, "status", "1", "picId", pic(g),
					"begintimestamp", "" + f.beginAt, "endtimestamp", "" + f.endAt, "createTimeStamp", g.date));
		}
		return ok("data", list, "nowTime", "" + System.currentTimeMillis(), "beginTime", "" + f.beginAt, "endTime", "" + f.endAt);
	}

	private Object column() {
		List<Object> list = new ArrayList<Object>();
		list.add(m("id", "0", "name", "全部", "children", new ArrayList<Object>()));
		for (Cat c : seed.categories) {
			List<Object> children = new ArrayList<Object>();
			for (Cat k : c.children) children.add(m("id", k.id, "name", k.name));
			list.add(m("id", c.id, "name", c.name, "children", children));
		}
		return ok("data", list);
	}

	/** The category list (oid, order, orderType, pageNumber, pageSize) and the search (username = keyword). */
	private Object goodsList(MarketServer.Params p) {
		boolean search = p.has("username");
		List<Good> list = new ArrayList<Good>();
		if (search) {
			String kw = p.get("username");
			for (Good g : goods.values()) {
				Cat c = cat(g.cat), parent = parent(g.cat);
				if (!kw.isEmpty() && (g.name.contains(kw) || (c != null && c.name.contains(kw)) || (parent != null && parent.name.contains(kw))))
					list.add(g);
			}
		} else {
			final String oid = p.get("oid");
			if (!oid.isEmpty() && !oid.equals("0") && cat(oid) == null) return fail(1);
			for (Good g : goods.values()) {
				Cat parent = parent(g.cat);
				if (oid.isEmpty() || oid.equals("0") || oid.equals(g.cat) || (parent != null && oid.equals(parent.id))) list.add(g);
			}
			final String type = p.get("orderType");
			// price sorts by the asked order; sales (1) and newest (2) are rankings, "asc" = the best first
			Collections.sort(list, new Comparator<Good>() {
				public int compare(Good a, Good b) {
					if (type.equals("3")) return Double.compare(price(a), price(b));
					if (type.equals("1")) return b.sales - a.sales;
					if (type.equals("2")) return b.date.compareTo(a.date);
					return 0;
				}
			});
			if ("desc".equals(p.get("order"))) Collections.reverse(list);
		}
		List<Object> out = new ArrayList<Object>();
		for (Good g : page(list, p)) {
			Map<String, Object> e = goodEntry(g);
			if (search) e.put("goodsVos", join(g.packageGoods)); // a String in SearchDto
			out.add(e);
		}
		return ok("goodsList", out);
	}

	private Map<String, Object> goodEntry(Good g) {
		Cat c = cat(g.cat);
		List<Eval> evals = evalsOf(g.id);
		double sum = 0;
		for (Eval e : evals) sum += e.evaluation;
		return m("id", g.id, "name", g.name, "price", price(g), "oldPrice", g.oldPrice, "picId", pic(g), "picIds", join(g.pics),
				"specifications", g.specifications, "sales", g.sales, "colId", g.cat, "colName", c == null ? "" : c.name,
				"goodsStatus", g.stock > 0 ? "1" : "0", "evaluation", evals.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / evals.size()),
				"comment", evals.size(), "detailsList", g.detail, "type", 1);
	}

	private Object keywords() {
		List<Object> list = new ArrayList<Object>();
		for (String k : seed.hotKeywords) list.add(m("name", k));
		return ok("data", list);
	}

	private Object good(MarketServer.Params p) {
		Good g = resolve(p.get("id"));
		if (g == null) return fail(1);
		FlashItem f = flashItem(p.get("id"));
		List<Object> services = new ArrayList<Object>();
		for (String s : g.services) services.add(m("name", s));
		List<Object> evals = new ArrayList<Object>();
		for (Eval e : evalsOf(g.id)) {
			if (evals.size() == 3) break;
			evals.add(m("userName", e.userName, "content", e.content, "evaluation", e.evaluation, "createTimeStamp", e.createTimeStamp));
		}
		List<Object> vos = new ArrayList<Object>();
		for (String id : g.packageGoods) {
			Good k = goods.get(id);
			vos.add(m("goodId", k.id, "name", k.name, "picId", pic(k), "price", price(k), "type", 1, "serviceStr", k.services));
		}
		return ok("data", m("id", g.id, "name", g.name, "picId", pic(g), "picIds", join(g.pics),
				"price", f != null ? f.price : price(g), "oldPrice", f != null ? g.price : g.oldPrice, "type", f != null ? 3 : 1,
				"specifications", g.specifications, "path", seed.shareUrl + g.id, "service", services, "evaluation", evals, "goodsVos", vos));
	}

	private Object evaluations(MarketServer.Params p) {
		Good g = resolve(p.get("id"));
		if (g == null) return fail(1);
		List<Object> list = new ArrayList<Object>();
		for (Eval e : page(evalsOf(g.id), p))
			list.add(m("userName", e.userName, "content", e.content, "evaluation", e.evaluation, "createTimeStamp", e.createTimeStamp));
		return ok("data", list);
	}

	// ---- favourites and cart ----

	private Object addCollection(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		Good g = resolve(p.get("goodsId"));
		if (g == null) return fail(2);
		if (!u.favourites.contains(g.id)) u.favourites.add(g.id);
		return ok();
	}

	private Object collectionList(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		List<Object> list = new ArrayList<Object>();
		for (String id : u.favourites) list.add(goodEntry(goods.get(id)));
		return ok("data", list);
	}

	private Object deleteCollection(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		return u.favourites.remove(p.get("id")) ? ok() : fail(2);
	}

	private Object addCart(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		Good g = resolve(p.get("goodsId"));
		if (g == null) return fail(2);
		String services = services(g, p.get("serviceStr"));
		CartLine line = null;
		for (CartLine l : u.cart) if (l.goodId.equals(g.id) && l.serviceStr.equals(services)) line = l;
		if ((line == null ? 0 : line.count) + 1 > g.stock) return fail(3);
		if (line == null) {
			line = new CartLine();
			line.id = "ct" + (++seq);
			line.goodId = g.id;
			line.serviceStr = services;
			u.cart.add(line);
		}
		line.count++;
		return ok();
	}

	private Object cartList(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		List<Object> list = new ArrayList<Object>();
		for (CartLine l : u.cart) {
			Good g = goods.get(l.goodId);
			list.add(m("id", l.id, "goodId", g.id, "name", g.name, "count", l.count, "pic", pic(g), "price", price(g),
					"specifications", g.specifications, "serviceStr", l.serviceStr, "select", false));
		}
		return ok("data", list);
	}

	/** id=..&id=.. (cart line ids, no user id). */
	private Object deleteCart(MarketServer.Params p) {
		int removed = 0;
		for (String id : p.all("id"))
			for (User u : users.values())
				for (Iterator<CartLine> it = u.cart.iterator(); it.hasNext(); )
					if (it.next().id.equals(id.trim())) {
						it.remove();
						removed++;
					}
		return removed > 0 ? ok() : fail(1);
	}

	// ---- orders ----

	/** Lines of a posted order JSON, priced from the catalogue; null if a good is unknown or a count is not positive. */
	private List<Line> lines(JsonObject order) {
		List<Line> lines = new ArrayList<Line>();
		JsonArray arr = order.has("list") && order.get("list").isJsonArray() ? order.getAsJsonArray("list") : new JsonArray();
		for (JsonElement e : arr) {
			JsonObject o = e.getAsJsonObject();
			Good g = goods.get(str(o, "goodId"));
			int num;
			try {
				num = Integer.parseInt(str(o, "num"));
			} catch (NumberFormatException x) {
				return null;
			}
			if (g == null || num <= 0) return null;
			Line l = new Line();
			l.goodId = g.id;
			l.num = num;
			l.serviceStr = services(g, str(o, "serviceStr"));
			l.flash = runningFlash(g.id, num);
			l.price = l.flash != null ? l.flash.price : g.price;
			lines.add(l);
		}
		return lines;
	}

	private double sum(List<Line> lines) {
		double s = 0;
		for (Line l : lines) s += l.price * l.num;
		return round(s);
	}

	/** pay.do: the preview of an order (nothing is stored); the user's default address if any. */
	private Object preview(MarketServer.Params p) {
		JsonObject o = JsonParser.parseString(p.get("order")).getAsJsonObject();
		User u = users.get(str(o, "userId"));
		if (u == null) return fail(1);
		List<Line> lines = lines(o);
		if (lines == null) return fail(3);
		if (lines.isEmpty()) return fail(2);
		Address def = null;
		for (Address a : u.addresses) if (a.type == 1) def = a;
		double price = sum(lines);
		return ok("data", m("userId", u.id, "date", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis()), "status", 0,
				"price", price, "freight", price > 38 ? 0.0 : 5.0, "address", def == null ? null : addr(def), "list", lineMaps(null, lines)));
	}

	/** payment.do: makes the order (unpaid) from the posted goods, address and delivery time. */
	private Object payment(MarketServer.Params p) {
		JsonObject o = JsonParser.parseString(p.get("order")).getAsJsonObject();
		User u = users.get(str(o, "userId"));
		if (u == null) return fail(1);
		List<Line> lines = lines(o);
		if (lines == null) return fail(3);
		if (lines.isEmpty()) return fail(2);
		Address a = null;
		String addrId = o.has("address") && o.get("address").isJsonObject() ? str(o.getAsJsonObject("address"), "id") : "";
		for (Address k : u.addresses) if (k.id.equals(addrId)) a = k;
		if (a == null) return fail(4);
		String day = str(o, "deliveryDay"), time = str(o, "deliverytime");
		if (!(day.equals("今日") || day.equals("明日")) || !seed.deliveryTimes.contains(time)) return fail(5);
		for (Line l : lines) if (goods.get(l.goodId).stock < l.num) return fail(6);
		long now = System.currentTimeMillis();
		Order r = new Order();
		r.id = fmt("yyyyMMdd", now) + String.format("%04d", ++seq);
		r.userId = u.id;
		r.createdAt = now;
		r.address = copy(a);
		r.lines = lines;
		r.price = sum(lines);
		r.deliveryDay = day;
		r.deliverytime = time;
		r.deliveryDate = midnight(now) + (day.equals("明日") ? DAY : 0);
		r.freight = freight(r.price, day);
		for (Line l : lines) {
			goods.get(l.goodId).stock -= l.num;
			if (l.flash != null) l.flash.count -= l.num;
		}
		orders.put(r.id, r);
		return ok("data", orderMap(r, true));
	}

	/** The delivery fee as the confirm screen shows it: 5 for today's express, 5 below 38 yuan. */
	private static double freight(double price, String day) {
		return (day.equals("今日") ? 5 : 0) + (price > 38 ? 0 : 5);
	}

	private Object deliveryTimes() {
		long now = System.currentTimeMillis();
		List<Object> today = new ArrayList<Object>(), tomorrow = new ArrayList<Object>();
		for (String t : seed.deliveryTimes) {
			if (midnight(now) + clock(t) > now) today.add(m("time", t));
			tomorrow.add(m("time", t));
		}
		return ok("data", m("today", today, "tomorrow", tomorrow));
	}

	private Object updateDeliveryTimes(MarketServer.Params p) {
		Order o = orders.get(p.get("id"));
		if (o == null) return fail(1);
		String day = p.get("deliveryDay"), time = p.get("deliverytime");
		if (o.status != 0) return fail(3);
		if (!(day.equals("今日") || day.equals("明日")) || !seed.deliveryTimes.contains(time)) return fail(2);
		long now = System.currentTimeMillis();
		o.deliveryDay = day;
		o.deliverytime = time;
		o.deliveryDate = midnight(now) + (day.equals("明日") ? DAY : 0);
		if (expired(o)) return fail(2);
		o.freight = freight(o.price, day);
		return ok("data", m("status", o.status));
	}

	private boolean expired(Order o) {
		return o.deliveryDate + clock(o.deliverytime) <= System.currentTimeMillis();
	}

	/** defray.do: status 1 = paid before, 2 = paid now from the balance, 4 = hand payString to Alipay; result 2 = the delivery time has passed. */
	private Object defray(MarketServer.Params p) {
		Order o = orders.get(p.get("orderId"));
		if (o == null) return fail(1);
		User u = users.get(o.userId);
		if (o.status != 0) return ok("data", m("status", 1));
		if (expired(o)) return fail(2);
		double total = round(o.price + o.freight);
		o.boolBalance = "1".equals(p.get("boolBalance")) ? 1 : 0;
		o.payType = p.num("payType", 1);
		if (o.boolBalance == 1 && u.balance >= total) {
			u.balance = round(u.balance - total);
			u.point += (int) total;
			o.status = 1;
			o.paidAt = System.currentTimeMillis();
			for (Line l : o.lines) goods.get(l.goodId).sales += l.num;
			return ok("data", m("status", 2, "payType", "0"));
		}
		double due = o.boolBalance == 1 ? round(total - u.balance) : total;
		return ok("data", m("status", 4, "payType", "" + o.payType, "payString", alipay(o.id, "超市订单" + o.id, due)));
	}

	private Object getOrders(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		List<Object> list = new ArrayList<Object>();
		List<Order> mine = new ArrayList<Order>(orders.values());
		Collections.reverse(mine);
		for (Order o : mine)
			if (o.userId.equals(u.id) && (p.get("status").isEmpty() || p.get("status").equals("" + o.status))) list.add(orderMap(o, false));
		return ok("data", list);
	}

	/** updataPay.do: status 2 = received (from 1), -1 = delete (not while on its way). */
	private Object updataPay(MarketServer.Params p) {
		Order o = orders.get(p.get("orderId"));
		if (o == null) return fail(1);
		String s = p.get("status");
		if (s.equals("2") && o.status == 1) {
			o.status = 2;
			o.receivedAt = System.currentTimeMillis();
		} else if (s.equals("-1") && o.status != 1) {
			if (o.status == 0)
				for (Line l : o.lines) {
					goods.get(l.goodId).stock += l.num;
					if (l.flash != null) l.flash.count += l.num;
				}
			orders.remove(o.id);
			return ok("data", m("status", -1));
		} else {
			return fail(2);
		}
		return ok("data", m("status", o.status));
	}

	private Object logistics(MarketServer.Params p) {
		Order o = orders.get(p.get("id"));
		if (o == null) return fail(1);
		List<Object> steps = new ArrayList<Object>();
		long out = o.deliveryDate + clock(o.deliverytime);
		if (o.receivedAt == 0 && (o.paidAt == 0 || out > System.currentTimeMillis())) return ok("data", steps); // nothing to track before the goods leave
		if (o.receivedAt > 0) steps.add(step("订单已签收，感谢您的惠顾", o.receivedAt));
		if (o.paidAt > 0 && (o.receivedAt > 0 || out <= System.currentTimeMillis()))
			steps.add(step("商品已出库，配送员正在配送", o.receivedAt > 0 ? Math.min(Math.max(o.paidAt, out), o.receivedAt) : Math.max(o.paidAt, out)));
		if (o.paidAt > 0) steps.add(step("订单已付款，仓库正在拣货，预计" + o.deliveryDay + " " + o.deliverytime + "送达", o.paidAt));
		steps.add(step(o.paidAt > 0 ? "订单已提交" : "订单已提交，等待付款", o.createdAt));
		return ok("data", steps);
	}

	private Map<String, Object> step(String content, long t) {
		return m("content", content, "createTimeStamp", fmt("yyyy-MM-dd HH:mm:ss", t));
	}

	/** evaluation.do: json = [{goodId,userId,evaluation,content}], id = the received order. */
	private Object comment(MarketServer.Params p) {
		Order o = orders.get(p.get("id"));
		if (o == null) return fail(1);
		if (o.status != 2) return fail(2);
		User u = users.get(o.userId);
		String now = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		for (JsonElement e : JsonParser.parseString(p.get("json")).getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			for (Line l : o.lines) {
				if (!l.goodId.equals(str(c, "goodId"))) continue;
				int stars;
				try {
					stars = Math.max(0, Math.min(5, Integer.parseInt(str(c, "evaluation"))));
				} catch (NumberFormatException x) {
					stars = 5;
				}
				l.evaluation = stars;
				l.comment = str(c, "content");
				Eval ev = new Eval();
				ev.goodId = l.goodId;
				ev.userName = u.name.isEmpty() ? u.tel.substring(0, 3) + "****" + u.tel.substring(7) : u.name;
				ev.evaluation = stars;
				ev.content = l.comment.isEmpty() ? "用户未填写评价内容" : l.comment;
				ev.createTimeStamp = now;
				seed.evaluations.add(ev);
			}
		}
		o.status = 3;
		return ok();
	}

	private Map<String, Object> orderMap(Order o, boolean preview) {
		Address a = o.address;
		Map<String, Object> e = m("id", o.id, "userId", o.userId, "date", fmt("yyyy-MM-dd HH:mm", o.createdAt), "status", o.status,
				"deliveryDay", o.deliveryDay, "deliverytime", o.deliverytime, "price", o.price, "freight", o.freight,
				"list", lineMaps(o, o.lines));
		if (preview) e.put("address", addr(a));
		else {
			e.put("address", a.recipients + " " + a.mobilePhone + " " + a.area + a.community + a.address); // a String in OrderItemDto
			e.put("boolBalance", o.boolBalance);
			e.put("payType", o.payType);
		}
		return e;
	}

	private List<Object> lineMaps(Order o, List<Line> lines) {
		List<Object> list = new ArrayList<Object>();
		for (Line l : lines) {
			Good g = goods.get(l.goodId);
			Map<String, Object> e = m("id", (o == null ? "" : o.id + "-") + (list.size() + 1), "goodId", g.id, "name", g.name,
					"num", l.num, "price", l.price, "realPrice", l.price, "total", round(l.price * l.num), "status", 1, "pic", pic(g),
					"serviceStr", l.serviceStr, "specifications", g.specifications);
			if (o != null) {
				e.put("evaluation", l.evaluation);
				e.put("comment", l.comment);
			}
			list.add(e);
		}
		return list;
	}

	// ---- addresses ----

	private Object addrList(MarketServer.Params p) {
		User u = users.get(p.get("userId"));
		if (u == null) return fail(1);
		List<Object> list = new ArrayList<Object>();
		for (Address a : u.addresses) list.add(addr(a));
		return ok("data", list);
	}

	/** addAddr.do (userId) and updateAddr.do (id); type 1 makes it the one default address. */
	private Object saveAddr(MarketServer.Params p, boolean add) {
		User u = add ? users.get(p.get("userId")) : ownerOfAddress(p.get("id"));
		if (u == null) return fail(1);
		if (p.get("recipients").isEmpty() || p.get("mobilePhone").isEmpty() || p.get("address").isEmpty()) return fail(2);
		Address a = null;
		if (add) {
			a = new Address();
			a.id = "a" + (++seq);
			u.addresses.add(a);
		} else {
			for (Address k : u.addresses) if (k.id.equals(p.get("id"))) a = k;
		}
		a.recipients = p.get("recipients");
		a.mobilePhone = p.get("mobilePhone");
		a.area = p.get("area");
		a.community = p.get("community");
		a.address = p.get("address");
		a.type = "1".equals(p.get("type")) ? 1 : 0;
		if (a.type == 1) for (Address k : u.addresses) if (k != a) k.type = 0;
		return ok();
	}

	private Object delAddr(MarketServer.Params p) {
		User u = ownerOfAddress(p.get("id"));
		if (u == null) return fail(1);
		for (Iterator<Address> it = u.addresses.iterator(); it.hasNext(); ) if (it.next().id.equals(p.get("id"))) it.remove();
		return ok();
	}

	private User ownerOfAddress(String id) {
		for (User u : users.values()) for (Address a : u.addresses) if (a.id.equals(id)) return u;
		return null;
	}

	private Map<String, Object> addr(Address a) {
		return m("id", a.id, "recipients", a.recipients, "mobilePhone", a.mobilePhone, "area", a.area, "community", a.community,
				"address", a.address, "type", a.type);
	}

	private static Address copy(Address a) {
		Address c = new Address();
		c.id = a.id;
		c.recipients = a.recipients;
		c.mobilePhone = a.mobilePhone;
		c.area = a.area;
		c.community = a.community;
		c.address = a.address;
		c.type = a.type;
		return c;
	}

	// ---- content ----

	private Object articles(List<Article> list) {
		List<Object> out = new ArrayList<Object>();
		for (Article a : list) out.add(m("id", a.id, "name", a.name, "picId", a.picId, "createTimeStamp", a.date, "summary", a.summary));
		return ok("data", out);
	}

	/** getNews.do: the page of a news item or of a recipe (with today's prices of its goods), or null. */
	synchronized String newsPage(String id) {
		StringBuilder b = new StringBuilder();
		for (Article a : seed.news) {
			if (!a.id.equals(id)) continue;
			b.append("<h3>").append(esc(a.name)).append("</h3><p style=\"color:#888\">").append(esc(a.date)).append("</p>");
			for (String para : a.content) b.append("<p>").append(esc(para)).append("</p>");
		}
		for (Article a : seed.recipes) {
			if (!a.id.equals(id)) continue;
			b.append("<h3>").append(esc(a.name)).append("</h3><p>").append(esc(a.summary)).append("</p><h4>所需食材</h4><ul>");
			for (String gid : a.goods) {
				Good g = goods.get(gid);
				b.append("<li>").append(esc(g.name)).append(" ").append(esc(g.specifications)).append(" ￥")
						.append(String.format(Locale.US, "%.2f", price(g))).append("/").append(esc(g.unit)).append("</li>");
			}
			b.append("</ul><p><a href=\"").append(esc(a.page)).append("\">查看完整做法</a></p>");
		}
		if (b.length() == 0) return null;
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "</head><body>" + b + "</body></html>";
	}

	// ---- helpers ----

	private User byTel(String tel) {
		for (User u : users.values()) if (u.tel.equals(tel)) return u;
		return null;
	}

	private Cat cat(String id) {
		for (Cat c : seed.categories) {
			if (c.id.equals(id)) return c;
			for (Cat k : c.children) if (k.id.equals(id)) return k;
		}
		return null;
	}

	private Cat parent(String childId) {
		for (Cat c : seed.categories) for (Cat k : c.children) if (k.id.equals(childId)) return c;
		return null;
	}

	private FlashItem flashItem(String id) {
		for (Flash f : new Flash[]{seed.flashToday, seed.flashNext}) for (FlashItem i : f.items) if (i.id.equals(id)) return i;
		return null;
	}

	/** A goods id, or a flash-sale record id (the flash screen opens the detail with it). */
	private Good resolve(String id) {
		if (goods.containsKey(id)) return goods.get(id);
		FlashItem f = flashItem(id);
		return f == null ? null : goods.get(f.goodId);
	}

	/** Today's flash-sale item of this good while the sale runs and enough is left, else null. */
	private FlashItem runningFlash(String goodId, int num) {
		long now = System.currentTimeMillis();
		if (now < seed.flashToday.beginAt || now >= seed.flashToday.endAt) return null;
		for (FlashItem i : seed.flashToday.items) if (i.goodId.equals(goodId) && i.count >= num) return i;
		return null;
	}

	private double price(Good g) {
		FlashItem f = runningFlash(g.id, 1);
		return f != null ? f.price : g.price;
	}

	private List<Eval> evalsOf(String goodId) {
		List<Eval> list = new ArrayList<Eval>();
		for (Eval e : seed.evaluations) if (e.goodId.equals(goodId)) list.add(e);
		Collections.sort(list, new Comparator<Eval>() {
			public int compare(Eval a, Eval b) {
				return b.createTimeStamp.compareTo(a.createTimeStamp);
			}
		});
		return list;
	}

	/** The posted service names that this good offers, comma-joined. */
	private static String services(Good g, String posted) {
		List<String> list = new ArrayList<String>();
		for (String s : posted.split(",")) if (g.services.contains(s.trim()) && !list.contains(s.trim())) list.add(s.trim());
		return join(list);
	}

	private static <T> List<T> page(List<T> list, MarketServer.Params p) {
		int size = p.num("pageSize", list.size()), number = p.num("pageNumber", 1);
		if (size <= 0 || number <= 0) return new ArrayList<T>();
		int from = Math.min(list.size(), (number - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private static String pic(Good g) {
		return g.pics.isEmpty() ? "" : g.pics.get(0);
	}

	private static String join(List<String> list) {
		StringBuilder b = new StringBuilder();
		for (String s : list) b.append(b.length() > 0 ? "," : "").append(s);
		return b.toString();
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static long midnight(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** "HH:mm" or "HH:mm-HH:mm" (its start) as milliseconds after midnight. */
	private static long clock(String s) {
		String[] hm = s.split("-")[0].trim().split(":");
		return (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * MINUTE;
	}

	private static String fmt(String pattern, long t) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(t);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An ordered map of key/value pairs; null values are left out. */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> map = m("result", 0);
		map.putAll(m(kv));
		return map;
	}

	static Map<String, Object> fail(int result) {
		return m("result", result);
	}
}
