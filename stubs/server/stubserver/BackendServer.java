/*
 * Stand-in for the app's backend server (ZHSHQ_Server): it replaces that server for runs and tests.
 * JDK only (com.sun.net.httpserver). It answers every endpoint the app calls from data held in memory,
 * loaded from seed.txt beside this file, computing each reply from that data and from the request.
 * Replies are always HTTP 200 with a one-line JSON body; image fields are absolute URLs of this server,
 * which serves them as generated solid-colour PNGs.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendServer {

	public static class Village { public String id, name; public double lat, lng; }

	public static class Store {
		public String id, name, villageId, address, businessScope, introduction, sendKm, sendPhone, sendPrice, service;
		public double lat, lng;
		public int views;
	}

	public static class Goods {
		public String id, storeId, categoryId, name, introduction, unit, currentPrice, oldPrice, isPromotion,
				promotionOrder, promotionRemarks, startPromotionDate, endPromotionDate;
		public int views;
	}

	/** A goods item that can be bought with points. */
	public static class Offer { public String id, goodsId, exchangeIntegral, currentPrice, oldPrice, startDate, endDate, isExchange; }

	public static class Slider { public String id, villageId, storeId, goodsId, webUrl; public int linkType; }

	public static class User {
		public String id, username, password, phone, qq, weixin, villageId;
		public int integral;
		public final Set<String> signDays = new HashSet<String>();
	}

	/** An order paid with points; status 1 active, 0 cancelled. */
	public static class Order {
		public String orderCode, exchangeCode, userId, param;
		public int status = 1, integral;
		public final List<Offer> offers = new ArrayList<Offer>();
		public final List<Integer> nums = new ArrayList<Integer>();
	}

	static final String[] NEWS_KEYS = { "newsId", "title", "news", "url", "type", "villageId", "startDate", "endDate",
			"createDate", "pushUserId", "channelId", "param1", "param2", "param3" };
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int SIGN_IN_POINTS = 10;

	// The stored data; tests may change it (synchronize on the server while doing so).
	public int versionCode;
	public String versionName, versionApk;
	public final Map<String, String> categories = new LinkedHashMap<String, String>();
	public final List<Village> villages = new ArrayList<Village>();
	public final List<Store> stores = new ArrayList<Store>();
	public final List<Goods> goods = new ArrayList<Goods>();
	public final List<Offer> offers = new ArrayList<Offer>();
	public final List<Map<String, String>> news = new ArrayList<Map<String, String>>();
	public final List<Slider> sliders = new ArrayList<Slider>();
	public final List<User> users = new ArrayList<User>();
	public final List<Order> orders = new ArrayList<Order>();
	/** {userId, goodsId}, oldest first. */
	public final List<String[]> collections = new ArrayList<String[]>();
	/** {userId, storeId}, oldest first. */
	public final List<String[]> prefers = new ArrayList<String[]>();
	/** {userId, feedback, phone, time}. */
	public final List<String[]> feedbacks = new ArrayList<String[]>();
	/** {userId, type, exchangeIntegral, remarks, time}. */
	public final List<String[]> exchangeRecords = new ArrayList<String[]>();
	public final Map<String, Integer> searchLog = new HashMap<String, Integer>();

	private HttpServer http;
	private ExecutorService executor;
	private final Map<String, byte[]> pngs = new ConcurrentHashMap<String, byte[]>();
	private final Random random = new Random();
	private int orderSeq;

	/** Sets the app version that UpgradeApp compares the app's version with. */
	public synchronized void setVersion(int versionCode, String versionName) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.versionApk = "wisdomliftcircle-" + versionName + ".apk";
	}

	public static BackendServer start(int port) {
		try {
			BackendServer s = new BackendServer();
			s.loadSeed();
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.http.createContext("/", s::handle);
			s.executor = Executors.newFixedThreadPool(4);
			s.http.setExecutor(s.executor);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port(); }

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("BackendServer listening on " + s.baseUrl() + "/ZHSHQ_Server/");
	}

	// ---------------------------------------------------------------- seed

	private void loadSeed() throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(
				BackendServer.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "version": setVersion(Integer.parseInt(f[1]), f[2]); versionApk = f[3]; break;
			case "category": categories.put(f[1], f[2]); break;
			case "village": {
				Village v = new Village();
				v.id = f[1]; v.name = f[2]; v.lat = Double.parseDouble(f[3]); v.lng = Double.parseDouble(f[4]);
				villages.add(v);
				break;
			}
			case "store": {
				Store s = new Store();
				s.id = f[1]; s.name = f[2]; s.villageId = f[3]; s.lat = Double.parseDouble(f[4]); s.lng = Double.parseDouble(f[5]);
				s.address = f[6]; s.businessScope = f[7]; s.introduction = f[8]; s.sendKm = f[9]; s.sendPhone = f[10];
				s.sendPrice = f[11]; s.service = f[12]; s.views = Integer.parseInt(f[13]);
				stores.add(s);
				break;
			}
			case "goods": {
				Goods g = new Goods();
				g.id = f[1]; g.storeId = f[2]; g.categoryId = f[3]; g.name = f[4]; g.introduction = f[5]; g.unit = f[6];
				g.currentPrice = f[7]; g.oldPrice = f[8]; g.isPromotion = f[9]; g.promotionOrder = f[10];
				g.promotionRemarks = f[11]; g.startPromotionDate = f[12]; g.endPromotionDate = f[13];
				g.views = Integer.parseInt(f[14]);
				goods.add(g);
				break;
			}
			case "offer": {
				Offer o = new Offer();
				o.id = f[1]; o.goodsId = f[2]; o.exchangeIntegral = f[3]; o.currentPrice = f[4]; o.oldPrice = f[5];
				o.startDate = f[6]; o.endDate = f[7]; o.isExchange = f[8];
				offers.add(o);
				break;
			}
			case "news": {
				Map<String, String> n = new LinkedHashMap<String, String>();
				for (int i = 0; i < NEWS_KEYS.length; i++) n.put(NEWS_KEYS[i], f[i + 1]);
				news.add(n);
				break;
			}
			case "slider": {
				Slider s = new Slider();
				s.id = f[1]; s.villageId = f[2]; s.linkType = Integer.parseInt(f[3]); s.storeId = f[4]; s.goodsId = f[5]; s.webUrl = f[6];
				sliders.add(s);
				break;
			}
			case "user": {
				User u = new User();
				u.id = f[1]; u.username = f[2]; u.password = f[3]; u.phone = f[4]; u.qq = f[5]; u.weixin = f[6];
				u.villageId = f[7]; u.integral = Integer.parseInt(f[8]);
				users.add(u);
				break;
			}
			default: throw new IOException("seed.txt: unknown record " + f[0]);
			}
		}
		r.close();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/ZHSHQ_Server/images/")) {
				send(ex, "image/png", png(name));
				return;
			}
			if (path.startsWith("/ZHSHQ_Server/apk/")) {
				send(ex, "application/vnd.android.package-archive", ("placeholder package " + name).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String raw = new String(body, StandardCharsets.UTF_8);
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(raw, p);
			Map<String, Object> reply;
			try {
				synchronized (this) {
					reply = answer(name, p, raw);
				}
			} catch (Exception e) {
				reply = reply(0, "服务器错误: " + e);
			}
			send(ex, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Form body as the app sends it: not URL-encoded; + kept; only well-formed %HH decoded. */
	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String part : s.split("&")) {
			int i = part.indexOf('=');
			if (i > 0) into.put(pct(part.substring(0, i)), pct(part.substring(i + 1)));
		}
	}

	static String pct(String s) {
		if (s.indexOf('%') < 0) return s;
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
				o.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
				i += 2;
			} else {
				o.write(b[i]);
			}
		}
		return new String(o.toByteArray(), StandardCharsets.UTF_8);
	}

	private byte[] png(String name) throws IOException {
		byte[] b = pngs.get(name);
		if (b == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
			for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			b = o.toByteArray();
			pngs.put(name, b);
		}
		return b;
	}

	// ---------------------------------------------------------------- endpoints

	private Map<String, Object> answer(String endpoint, Map<String, String> p, String raw) {
		double[] loc = loc(p, "latitude", "longitude");
		String userId = v(p, "userId");
		switch (endpoint) {
		case "RecentlyStores": {
			double[] here = loc(p, "slatitude", "slongitude");
			List<Store> list = here == null ? new ArrayList<Store>() : nearStores(here, radius(p), s -> true);
			Map<String, Object> r = list.isEmpty() ? reply(0, "附近没有商家") : reply(1, "ok");
			r.put("isExist", list.isEmpty() ? 0 : 1);
			r.put("data", storeList(list, here, userId));
			return r;
		}
		case "NearStores2":
			return data(reply(1, "ok"), storeList(page(nearStores(loc, radius(p), s -> true), p), loc, userId));
		case "StoreByNameDistance": {
			String name = v(p, "storeName");
			List<Store> list = name == null ? new ArrayList<Store>() : nearStores(loc, radius(p), s -> s.name.contains(name));
			if (list.isEmpty()) return data(reply(0, "没有找到相关商家"), new ArrayList<Object>());
			return data(reply(1, "ok"), storeList(page(list, p), loc, userId));
		}
		case "StoreInfoDetail": {
			Store s = store(v(p, "storeId"));
			if (s == null) return reply(0, "商家不存在");
			s.views++;
			return data(reply(1, "ok"), storeJson(s, loc, userId));
		}
		case "StoreDetailGoods": {
			Store s = store(v(p, "storeId"));
			if (s == null) return reply(0, "商家不存在");
			List<Goods> list = goodsWhere(g -> g.storeId.equals(s.id));
			list.sort(RECOMMENDED);
			return data(reply(1, "ok"), goodsList(page(list, p), null, userId));
		}
		case "UserHandlePrefer": {
			User u = user(userId);
			Store s = store(v(p, "storeId"));
			if (u == null) return reply(0, "请先登录");
			if (s == null) return reply(0, "商家不存在");
			boolean want = "1".equals(v(p, "preferStatus"));
			prefers.removeIf(x -> x[0].equals(u.id) && x[1].equals(s.id));
			if (want) prefers.add(new String[] { u.id, s.id });
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("preferStatus", want ? "1" : "0");
			d.put("preferNum", String.valueOf(count(prefers, s.id)));
			return data(reply(1, want ? "关注成功" : "已取消关注"), d);
		}
		case "HotPromotGoods": {
			List<Goods> list = villageGoods(v(p, "villageId"), this::promoted);
			list.sort(Comparator.comparingInt((Goods g) -> -hotness(g)).thenComparing(g -> Integer.parseInt(g.id)));
			return data(reply(1, "ok"), goodsList(page(list, p), null, userId));
		}
		case "PromotionGoodsByTime": {
			List<Goods> list = villageGoods(v(p, "villageId"), this::promoted);
			list.sort(Comparator.comparingInt((Goods g) -> num(g.promotionOrder, 0)).thenComparing(g -> g.endPromotionDate));
			if (list.isEmpty()) return data(reply(0, "暂无抢购"), new ArrayList<Object>());
			return data(reply(1, "ok"), goodsList(page(list, p), null, userId));
		}
		case "CheapByPrice": {
			List<Goods> list = villageGoods(v(p, "villageId"), this::promoted);
			list.sort(Comparator.comparingDouble(g -> Double.parseDouble(g.currentPrice)));
			return data(reply(1, "ok"), goodsList(page(list, p), null, userId));
		}
		case "CheapByDistance": {
			List<Goods> list = villageGoods(v(p, "villageId"), this::promoted);
			list.sort(Comparator.comparingLong(g -> dist(loc, store(g.storeId))));
			return data(reply(1, "ok"), goodsList(page(list, p), loc, userId));
		}
		case "GoodsDetail": {
			Goods g = goods(v(p, "goodsId"));
			if (g == null) return reply(0, "商品不存在");
			g.views++;
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("goodsInfo", goodsJson(g, loc, userId));
			d.put("storeInfo", storeJson(store(g.storeId), loc, userId));
			return data(reply(1, "ok"), d);
		}
		case "GoodsDetailOthers": {
			Goods g = goods(v(p, "goodsId"));
			if (g == null) return reply(0, "商品不存在");
			List<Goods> list = goodsWhere(o -> o.storeId.equals(g.storeId) && o != g);
			list.sort(RECOMMENDED);
			return data(reply(1, "ok"), goodsList(page(list, p), null, userId));
		}
		case "UserHandleCollection": {
			User u = user(userId);
			Goods g = goods(v(p, "goodsId"));
			if (u == null) return reply(0, "请先登录");
			if (g == null) return reply(0, "商品不存在");
			boolean want = "1".equals(v(p, "collectedStatus"));
			collections.removeIf(x -> x[0].equals(u.id) && x[1].equals(g.id));
			if (want) collections.add(new String[] { u.id, g.id });
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("collectedStatus", want ? "1" : "0");
			d.put("collectedNum", String.valueOf(count(collections, g.id)));
			return data(reply(1, want ? "收藏成功" : "已取消收藏"), d);
		}
		case "GoodsCategory": {
			String c = v(p, "categoryId");
			if (c == null || !categories.containsKey(c)) return reply(0, "分类不存在");
			List<Object> list = new ArrayList<Object>();
			Set<String> seen = new HashSet<String>();
			for (Goods g : goods) {
				if (g.categoryId.equals(c) && seen.add(g.name)) list.add(obj("goodsName", g.name, "image", img("g" + g.id)));
			}
			return data(reply(1, "ok"), list);
		}
		case "GoodsByNamePriceC":
		case "GoodsByNamePrice2":
		case "GoodsByNameDistanceC":
		case "GoodsByNameDistance2": {
			String name = v(p, "goodsName");
			int radius = radius(p);
			List<Goods> list = name == null ? new ArrayList<Goods>()
					: goodsWhere(g -> g.name.contains(name) && (loc == null || dist(loc, store(g.storeId)) <= radius));
			if (endpoint.contains("Price")) list.sort(Comparator.comparingDouble(g -> Double.parseDouble(g.currentPrice)));
			else list.sort(Comparator.comparingLong(g -> dist(loc, store(g.storeId))));
			if (endpoint.equals("GoodsByNameDistance2") && name != null && !name.trim().isEmpty()) searchLog.merge(name.trim(), 1, Integer::sum);
			if (endpoint.equals("GoodsByNameDistance2") && list.isEmpty()) return data(reply(0, "没有找到相关商品"), new ArrayList<Object>());
			return data(reply(1, "ok"), goodsList(page(list, p), loc, userId));
		}
		case "GoodsNamesSearchRecommended": {
			Map<String, Integer> score = new LinkedHashMap<String, Integer>();
			Map<String, String> image = new HashMap<String, String>();
			for (Goods g : villageGoods(v(p, "villageId"), g -> true)) {
				score.merge(g.name, hotness(g), Integer::sum);
				image.putIfAbsent(g.name, img("g" + g.id));
			}
			List<String> names = new ArrayList<String>(score.keySet());
			names.sort(Comparator.comparingInt(n -> -(score.get(n) + 100 * searchLog.getOrDefault(n, 0))));
			List<Object> list = new ArrayList<Object>();
			for (String n : names.subList(0, Math.min(12, names.size()))) list.add(obj("goodsName", n, "image", image.get(n)));
			return data(reply(1, "ok"), list);
		}
		case "UserRegister": {
			String name = v(p, "username");
			if (name == null) name = v(p, "QQ");
			if (name == null) name = v(p, "weixin");
			String pass = v(p, "password");
			if (name == null || pass == null) return reply(0, "用户名或密码不能为空");
			if (userByName(name) != null) return reply(0, "用户名已存在");
			User u = new User();
			int max = 0;
			for (User o : users) max = Math.max(max, Integer.parseInt(o.id));
			u.id = String.valueOf(max + 1); u.username = name; u.password = pass; u.phone = str(v(p, "phone"));
			u.qq = str(v(p, "QQ")); u.weixin = str(v(p, "weixin")); u.villageId = str(v(p, "village_id"));
			users.add(u);
			return data(reply(1, "注册成功"), obj("userId", u.id));
		}
		case "UserLogin": {
			User u = userByName(v(p, "username"));
			String pass = v(p, "password");
			if (u == null || pass == null || !u.password.equalsIgnoreCase(pass)) return reply(0, "用户名或密码错误");
			return data(reply(1, "登录成功"), obj("userId", u.id, "username", u.username));
		}
		case "SignInOfDay": {
			User u = user(userId);
			if (u == null) return reply(0, "用户不存在");
			Map<String, Object> r;
			if (u.signDays.add(LocalDate.now(ZONE).toString())) {
				u.integral += SIGN_IN_POINTS;
				r = reply(1, "签到成功");
			} else {
				r = reply(2, "已经签到过了");
			}
			r.put("integral", u.integral);
			return r;
		}
		case "MyIntegral": {
			User u = user(userId);
			if (u == null) return reply(0, "用户不存在");
			return data(reply(1, "ok"), obj("Integral", String.valueOf(u.integral), "integral", String.valueOf(u.integral)));
		}
		case "ExchangeRecord": {
			User u = user(userId);
			int amount = num(v(p, "exchangeIntegral"), -1);
			String remarks = v(p, "remarks");
			if (u == null) return reply(0, "请先登录");
			if (amount <= 0) return reply(0, "兑换积分有误");
			if (remarks == null) return reply(0, "请填写兑换账号");
			if (u.integral < amount) return reply(0, "积分不足");
			u.integral -= amount;
			exchangeRecords.add(new String[] { u.id, str(v(p, "type")), String.valueOf(amount), remarks, now() });
			return reply(1, "兑换申请已提交，");
		}
		case "UserFeedback": {
			String text = v(p, "feedback");
			if (text == null) return reply(0, "反馈内容不能为空");
			feedbacks.add(new String[] { str(userId), text, str(v(p, "phone")), now() });
			return reply(1, "感谢您的反馈");
		}
		case "ExchangeGoodsList": {
			int radius = radius(p);
			List<Offer> list = new ArrayList<Offer>();
			for (Offer o : offers) if (active(o) && (loc == null || dist(loc, offerStore(o)) <= radius)) list.add(o);
			list.sort(Comparator.comparingLong(o -> dist(loc, offerStore(o))));
			List<Object> out = new ArrayList<Object>();
			for (Offer o : page(list, p)) out.add(offerJson(o, loc));
			return data(reply(1, "ok"), out);
		}
		case "QueryOrderForExchange": {
			Order o = activeOrder(userId, v(p, "goodsId1"), v(p, "storeId1"));
			if (o == null) return reply(0, "未兑换");
			List<Object> list = new ArrayList<Object>();
			list.add(obj("code", o.orderCode, "exchangeCode", o.exchangeCode, "exchangeStatus", 1));
			return data(reply(1, "ok"), list);
		}
		case "CommitOrderForExchange":
			return commitOrder(raw, p);
		case "UpdateOrderForExchange": {
			Order o = order(v(p, "orderCode"));
			if (o == null || !o.userId.equals(userId) || o.status != 1) return reply(0, "订单不存在或不能取消");
			o.status = 0;
			user(o.userId).integral += o.integral;
			return reply(1, "取消成功");
		}
		case "GetOrderGoodsForExchange": {
			Order o = order(v(p, "orderCode"));
			if (o == null) return reply(0, "订单不存在");
			List<Object> list = new ArrayList<Object>();
			for (Offer f : o.offers) {
				Goods g = goods(f.goodsId);
				list.add(obj("image", img("g" + g.id), "code", o.orderCode, "exchangeCode", o.exchangeCode,
						"current_price", f.currentPrice, "exchangeEndDate", f.endDate, "exchangeIntegral", f.exchangeIntegral,
						"exchangeStartDate", f.startDate, "goodsId", g.id, "goodsName", g.name, "storeName", store(g.storeId).name));
			}
			return data(reply(1, "ok"), list);
		}
		case "QueryListForNews": {
			String now = now(), device = v(p, "pushUserId");
			int radius = radius(p);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> n : news) {
				if (n.get("startDate").compareTo(now) > 0 || n.get("endDate").compareTo(now) < 0) continue;
				String to = n.get("pushUserId"), village = n.get("villageId");
				if (!to.isEmpty() && !to.equals(device)) continue;
				Village vl = village(village);
				if (!village.isEmpty() && (loc == null || vl == null || dist(loc, vl.lat, vl.lng) > radius)) continue;
				list.add(n);
			}
			list.sort(Comparator.comparing((Map<String, String> n) -> n.get("startDate")).reversed());
			return data(reply(1, "ok"), new ArrayList<Object>(page(list, p)));
		}
		case "UpgradeApp": {
			double sent;
			try {
				sent = Double.parseDouble(v(p, "versionCode"));
			} catch (Exception e) {
				sent = 0;
			}
			Map<String, Object> r = versionCode > sent ? reply(1, "有新版本") : reply(0, "已是最新版本");
			r.put("versionCode", versionCode);
			r.put("versionName", versionName);
			r.put("path", baseUrl() + "/ZHSHQ_Server/apk/" + versionApk);
			return r;
		}
		case "LocalVillages": {
			int radius = radius(p);
			List<Village> list = new ArrayList<Village>();
			for (Village vl : villages) if (loc == null || dist(loc, vl.lat, vl.lng) <= radius) list.add(vl);
			list.sort(Comparator.comparingLong(vl -> dist(loc, vl.lat, vl.lng)));
			List<Object> out = new ArrayList<Object>();
			for (Village vl : list) {
				String d = String.valueOf(dist(loc, vl.lat, vl.lng));
				out.add(obj("villageId", vl.id, "villageName", vl.name, "vDistance", d, "distance", d));
			}
			return data(reply(1, "ok"), out);
		}
		case "ShuffImages": {
			String village = v(p, "villageId");
			List<Object> out = new ArrayList<Object>();
			for (Slider s : sliders) {
				if (s.villageId.isEmpty() || s.villageId.equals(village)) out.add(obj("storeId", s.storeId, "goodsId", s.goodsId,
						"linkType", s.linkType, "webUrl", s.webUrl, "shufflingImage", img("slide" + s.id)));
			}
			return data(reply(1, "ok"), out);
		}
		case "UserListCollection": {
			User u = user(userId);
			if (u == null) return reply(0, "请先登录");
			List<Goods> list = new ArrayList<Goods>();
			for (int i = collections.size() - 1; i >= 0; i--) if (collections.get(i)[0].equals(u.id)) list.add(goods(collections.get(i)[1]));
			return data(reply(1, "ok"), goodsList(page(list, p), null, u.id));
		}
		case "MyPreferStore": {
			User u = user(userId);
			if (u == null) return reply(0, "请先登录");
			List<Store> list = new ArrayList<Store>();
			for (int i = prefers.size() - 1; i >= 0; i--) if (prefers.get(i)[0].equals(u.id)) list.add(store(prefers.get(i)[1]));
			return data(reply(1, "ok"), storeList(page(list, p), null, u.id));
		}
		default:
			return reply(0, "未知接口: " + endpoint);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> commitOrder(String raw, Map<String, String> p) {
		int at = raw.indexOf("param=");
		String param = at >= 0 ? raw.substring(at + 6) : str(p.get("param"));
		if (!param.trim().startsWith("{")) param = pct(param);
		Map<String, Object> doc = (Map<String, Object>) Json.read(param);
		User u = user(String.valueOf(Json.num(doc.get("userId"))));
		if (u == null) return reply(0, "请先登录");
		Order o = new Order();
		for (Object so : (List<Object>) doc.get("storeList")) {
			Map<String, Object> sm = (Map<String, Object>) so;
			String storeId = String.valueOf(Json.num(sm.get("storeId")));
			for (Object go : (List<Object>) sm.get("goodsList")) {
				Map<String, Object> gm = (Map<String, Object>) go;
				String goodsId = String.valueOf(Json.num(gm.get("goodsId")));
				int n = gm.get("num") == null ? 1 : (int) Json.num(gm.get("num"));
				Offer f = null;
				for (Offer x : offers) if (active(x) && x.goodsId.equals(goodsId) && offerStore(x).id.equals(storeId)) f = x;
				if (f == null) return reply(0, "该商品不能兑换");
				if (activeOrder(u.id, goodsId, storeId) != null) return reply(0, "您已兑换过该商品");
				o.offers.add(f);
				o.nums.add(n);
				o.integral += Integer.parseInt(f.exchangeIntegral) * n;
			}
		}
		if (o.offers.isEmpty()) return reply(0, "没有兑换的商品");
		if (u.integral < o.integral) return reply(0, "积分不足");
		u.integral -= o.integral;
		o.userId = u.id;
		o.param = param;
		o.orderCode = LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++orderSeq % 1000);
		o.exchangeCode = String.format("%04d %04d", random.nextInt(10000), random.nextInt(10000));
		orders.add(o);
		Map<String, Object> r = reply(1, "兑换成功");
		r.put("exchangeCode", o.exchangeCode);
		r.put("orderCode", o.orderCode);
		return r;
	}

	// ---------------------------------------------------------------- helpers

	private final Comparator<Goods> RECOMMENDED = Comparator
			.comparingInt((Goods g) -> promoted(g) ? num(g.promotionOrder, 0) : Integer.MAX_VALUE)
			.thenComparingInt(g -> -hotness(g)).thenComparingInt(g -> Integer.parseInt(g.id));

	private static Map<String, Object> reply(int status, String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("status", status);
		r.put("message", message);
		return r;
	}

	private static Map<String, Object> data(Map<String, Object> r, Object data) {
		r.put("data", data);
		return r;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A request value; missing, empty and the text "null" all give null. */
	private static String v(Map<String, String> p, String key) {
		String s = p.get(key);
		return s == null || s.isEmpty() || s.equals("null") ? null : s;
	}

	private static String str(String s) { return s == null ? "" : s; }

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static double[] loc(Map<String, String> p, String latKey, String lngKey) {
		try {
			return new double[] { Double.parseDouble(v(p, latKey)), Double.parseDouble(v(p, lngKey)) };
		} catch (Exception e) {
			return null;
		}
	}

	private static int radius(Map<String, String> p) { return num(v(p, "radius"), 5000); }

	private static <T> List<T> page(List<T> list, Map<String, String> p) {
		int start = Math.max(0, num(v(p, "start"), 0));
		int size = num(v(p, "pageSize"), Integer.MAX_VALUE);
		if (start >= list.size() || size <= 0) return new ArrayList<T>();
		return new ArrayList<T>(list.subList(start, (int) Math.min(list.size(), (long) start + size)));
	}

	/** Haversine distance in whole metres; 0 when the position is unknown. */
	static long dist(double[] loc, double lat, double lng) {
		if (loc == null) return 0;
		double r = 6371000, p1 = Math.toRadians(loc[0]), p2 = Math.toRadians(lat);
		double dp = p2 - p1, dl = Math.toRadians(lng - loc[1]);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return Math.round(2 * r * Math.asin(Math.sqrt(a)));
	}

	static long dist(double[] loc, Store s) { return dist(loc, s.lat, s.lng); }

	private static String now() { return LocalDateTime.now(ZONE).format(FMT); }

	private String img(String name) { return baseUrl() + "/ZHSHQ_Server/images/" + name + ".png"; }

	private User user(String id) {
		for (User u : users) if (u.id.equals(id)) return u;
		return null;
	}

	private User userByName(String name) {
		for (User u : users) if (u.username.equals(name)) return u;
		return null;
	}

	private Store store(String id) {
		for (Store s : stores) if (s.id.equals(id)) return s;
		return null;
	}

	private Goods goods(String id) {
		for (Goods g : goods) if (g.id.equals(id)) return g;
		return null;
	}

	private Village village(String id) {
		for (Village v : villages) if (v.id.equals(id)) return v;
		return null;
	}

	private Order order(String code) {
		for (Order o : orders) if (o.orderCode.equals(code)) return o;
		return null;
	}

	private Store offerStore(Offer o) { return store(goods(o.goodsId).storeId); }

	private boolean active(Offer o) {
		String now = now();
		return "1".equals(o.isExchange) && o.startDate.compareTo(now) <= 0 && o.endDate.compareTo(now) >= 0;
	}

	private Order activeOrder(String userId, String goodsId, String storeId) {
		for (Order o : orders) {
			if (o.status != 1 || !o.userId.equals(userId)) continue;
			for (Offer f : o.offers) if (f.goodsId.equals(goodsId) && offerStore(f).id.equals(storeId)) return o;
		}
		return null;
	}

	/** On promotion now: flagged and inside its promotion window. */
	private boolean promoted(Goods g) {
		String now = now();
		return "1".equals(g.isPromotion) && g.startPromotionDate.compareTo(now) <= 0 && g.endPromotionDate.compareTo(now) >= 0;
	}

	private int hotness(Goods g) { return g.views + count(collections, g.id); }

	private static int count(List<String[]> pairs, String id) {
		int n = 0;
		for (String[] x : pairs) if (x[1].equals(id)) n++;
		return n;
	}

	private static boolean has(List<String[]> pairs, String userId, String id) {
		for (String[] x : pairs) if (x[0].equals(userId) && x[1].equals(id)) return true;
		return false;
	}

	private List<Store> nearStores(double[] loc, int radius, Predicate<Store> filter) {
		List<Store> list = new ArrayList<Store>();
		for (Store s : stores) if (filter.test(s) && (loc == null || dist(loc, s) <= radius)) list.add(s);
		list.sort(Comparator.comparingLong(s -> dist(loc, s)));
		return list;
	}

	private List<Goods> goodsWhere(Predicate<Goods> filter) {
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : goods) if (filter.test(g)) list.add(g);
		return list;
	}

	/** Goods of the stores of a village; every store when the village is missing or unknown. */
	private List<Goods> villageGoods(String villageId, Predicate<Goods> filter) {
		boolean known = village(villageId) != null;
		return goodsWhere(g -> filter.test(g) && (!known || store(g.storeId).villageId.equals(villageId)));
	}

	/** Store record with every key any store parser reads. */
	private Map<String, Object> storeJson(Store s, double[] loc, String userId) {
		String d = String.valueOf(dist(loc, s));
		return obj("storeId", s.id, "storeName", s.name, "storeImage", img("s" + s.id), "bigImage", img("s" + s.id + "_big"),
				"address", s.address, "businessScope", s.businessScope, "introduction", s.introduction, "sdistance", d,
				"sDistance", d, "preferNum", String.valueOf(count(prefers, s.id)),
				"preferStatus", has(prefers, userId, s.id) ? "1" : "0", "sendKm", s.sendKm, "sendPhone", s.sendPhone,
				"sendPrice", s.sendPrice, "service", s.service, "views", String.valueOf(s.views));
	}

	/** Goods record with every key any goods parser reads. */
	private Map<String, Object> goodsJson(Goods g, double[] loc, String userId) {
		Store s = store(g.storeId);
		return obj("goodsId", g.id, "goodsName", g.name, "introduction", g.introduction, "unit", g.unit,
				"currentPrice", g.currentPrice, "oldPrice", g.oldPrice, "image", img("g" + g.id), "goodsImage", img("g" + g.id),
				"bigImage", img("g" + g.id + "_big"), "gDistance", String.valueOf(dist(loc, s)), "storeId", s.id,
				"storeName", s.name, "storeImage", img("s" + s.id), "collectedNum", String.valueOf(count(collections, g.id)),
				"collectedStatus", has(collections, userId, g.id) ? "1" : "0", "isPromotion", promoted(g) ? "1" : "0",
				"promotionOrder", g.promotionOrder, "promotionRemarks", g.promotionRemarks,
				"startPromotionDate", g.startPromotionDate, "endPromotionDate", g.endPromotionDate);
	}

	private Map<String, Object> offerJson(Offer o, double[] loc) {
		Goods g = goods(o.goodsId);
		Store s = store(g.storeId);
		return obj("image", img("g" + g.id), "currentPrice", o.currentPrice, "exchangeEndDate", o.endDate,
				"exchangeIntegral", o.exchangeIntegral, "exchangeStartDate", o.startDate, "gDistance", String.valueOf(dist(loc, s)),
				"goodsId", g.id, "goodsName", g.name, "introduction", g.introduction, "isExchange", active(o) ? "1" : "0",
				"oldPrice", o.oldPrice, "storeId", s.id, "storeName", s.name, "unit", g.unit);
	}

	private List<Object> storeList(List<Store> list, double[] loc, String userId) {
		List<Object> out = new ArrayList<Object>();
		for (Store s : list) out.add(storeJson(s, loc, userId));
		return out;
	}

	private List<Object> goodsList(List<Goods> list, double[] loc, String userId) {
		List<Object> out = new ArrayList<Object>();
		for (Goods g : list) out.add(goodsJson(g, loc, userId));
		return out;
	}

	// ---------------------------------------------------------------- JSON

	/** A tiny JSON writer (maps, lists, strings, numbers) and a reader for CommitOrderForExchange's param. */
	static final class Json {
		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		@SuppressWarnings("unchecked")
		private static void write(Object o, StringBuilder b) {
			if (o instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
					if (!first) b.append(',');
					first = false;
					write(e.getKey(), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (o instanceof List) {
				b.append('[');
				for (int i = 0; i < ((List<Object>) o).size(); i++) {
					if (i > 0) b.append(',');
					write(((List<Object>) o).get(i), b);
				}
				b.append(']');
			} else if (o instanceof Number || o instanceof Boolean) {
				b.append(o);
			} else {
				String s = o == null ? "" : o.toString();
				b.append('"');
				for (char c : s.toCharArray()) {
					if (c == '"' || c == '\\') b.append('\\').append(c);
					else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
					else b.append(c);
				}
				b.append('"');
			}
		}

		static long num(Object o) { return (long) (o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(o.toString())); }

		static Object read(String s) {
			int[] at = { 0 };
			return value(s, at);
		}

		private static void ws(String s, int[] at) {
			while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
		}

		private static Object value(String s, int[] at) {
			ws(s, at);
			char c = s.charAt(at[0]);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				at[0]++;
				ws(s, at);
				if (s.charAt(at[0]) == '}') { at[0]++; return m; }
				while (true) {
					ws(s, at);
					String k = (String) value(s, at);
					ws(s, at);
					at[0]++; // ':'
					m.put(k, value(s, at));
					ws(s, at);
					if (s.charAt(at[0]++) == '}') return m;
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				at[0]++;
				ws(s, at);
				if (s.charAt(at[0]) == ']') { at[0]++; return l; }
				while (true) {
					l.add(value(s, at));
					ws(s, at);
					if (s.charAt(at[0]++) == ']') return l;
				}
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				at[0]++;
				for (char x; (x = s.charAt(at[0]++)) != '"';) {
					if (x == '\\') {
						char e = s.charAt(at[0]++);
						if (e == 'u') { b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; }
						else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
					} else {
						b.append(x);
					}
				}
				return b.toString();
			}
			int start = at[0];
			while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
			String t = s.substring(start, at[0]);
			if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
			if (t.equals("null")) return null;
			return Double.valueOf(t);
		}
	}
}
