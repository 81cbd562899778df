/*
 * Part of the stand-in for the app's backend (see BackendServer): the in-memory state behind every endpoint, loaded from
 * seed.json, and the views that turn it into the JSON shapes of the app's models (field names as in models/*.java).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class Store {

	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	static class Region { int id, pid, level; String name, ename, code, image; double lat, lng; }
	static class Tag { int id; String name; }
	static class Topic { long id; String name, desc, icon, created_at; int recommend; }
	static class Banner { int id; String title, image, desc, redirect_url, created_at; }
	static class Bang { int id; String name, desc; }
	static class Stamp { long id; String content, icon; int type; }
	static class Place { long id; String name, place_id, vicinity, icon; double lat, lng; int region_id; }
	static class User {
		long id; String nick, password, mobile, gender, title, signature, avatar, email, token, created_at, updated_at,
				lang = "zh", bind_id, channel_id, im_password; int region_id, level, status;
		double lat, lng; boolean is_landowner; Map<String, Object> apply;
		Map<String, String> binds = new HashMap<>(); Set<Long> following = new LinkedHashSet<>(), topics = new LinkedHashSet<>();
		Set<Integer> countries = new LinkedHashSet<>(); List<Bang> bangbang = new ArrayList<>();
	}
	static class Mark { long stamp_id; int type, direction, scale; double pos_x, pos_y; String content; }
	static class Attach { long id, loc; String file, color, content; int width, height; List<Mark> stamps = new ArrayList<>(); }
	static class Feed {
		long id, user_id, loc; String type = "postimage", content, created_at, device; List<Attach> attaches = new ArrayList<>();
		List<Integer> tags = new ArrayList<>(); List<Long> topics = new ArrayList<>(); Set<Long> diggs = new LinkedHashSet<>();
	}
	static class Comment { long id, feed_id, user_id, to_comment_id, to_user_id; String content, created_at; }
	static class Msg { long id, to, from, feed_id, comment_id; int category, status; String created_at; }
	static class Exchange { long user_id; int type, amount; String desc, created_at; }
	static class Wish { long user_id, loc, feed_id; }

	// tables (filled from seed.json)
	List<Region> regions = new ArrayList<>();
	List<Tag> tags = new ArrayList<>();
	List<Topic> topics = new ArrayList<>();
	List<Banner> banners = new ArrayList<>();
	List<Bang> bangs = new ArrayList<>();
	List<Stamp> stamps = new ArrayList<>();
	List<Place> places = new ArrayList<>();
	List<User> users = new ArrayList<>();
	List<Feed> feeds = new ArrayList<>();
	List<Comment> comments = new ArrayList<>();
	List<Msg> messages = new ArrayList<>();
	List<Exchange> exchanges = new ArrayList<>();
	List<Wish> wishes = new ArrayList<>();
	Map<String, String> pay = new HashMap<>();
	/** The app's web pages under /app/ (community rules, user agreement, car rental, WiFi, local application), HTML by name. */
	Map<String, String> pages = new HashMap<>();
	// written only at run time
	transient Map<String, byte[]> files = new HashMap<>();
	transient List<Map<String, Object>> outbox = new ArrayList<>(), reports = new ArrayList<>(), orders = new ArrayList<>();
	transient String base = "";
	transient long seq;
	transient Random random = new Random();

	static Store load() {
		java.io.InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
		if (in == null) {
			throw new IllegalStateException("/backend/seed.json is not on the class path");
		}
		Store s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
		s.files = new HashMap<>();
		s.outbox = new ArrayList<>();
		s.reports = new ArrayList<>();
		s.orders = new ArrayList<>();
		s.random = new Random();
		long max = 0;
		for (User u : s.users) {
			max = Math.max(max, u.id);
			s.art(u.avatar, 160, 160, null);
		}
		for (Feed f : s.feeds) {
			max = Math.max(max, f.id);
			for (Attach a : f.attaches) {
				max = Math.max(max, a.id);
				s.art(a.file, a.width, a.height, a.color);
			}
		}
		for (Comment c : s.comments) max = Math.max(max, c.id);
		for (Msg m : s.messages) max = Math.max(max, m.id);
		for (Place p : s.places) max = Math.max(max, p.id);
		for (Topic t : s.topics) {
			max = Math.max(max, t.id);
			s.art(t.icon, 200, 200, null);
		}
		for (Stamp t : s.stamps) {
			max = Math.max(max, t.id);
			s.art(t.icon, 96, 96, null);
		}
		for (Region r : s.regions) s.art(r.image, 640, 400, null);
		for (Banner b : s.banners) s.art(b.image, 750, 300, null);
		s.seq = max + 1000;
		return s;
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean has(String text, String key) {
		return text != null && key != null && !key.isEmpty() && text.toLowerCase().contains(key.toLowerCase());
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Turns the app's percent-escaped non-ASCII text (MyUtils.filterChinese: %XX runs of UTF-8 bytes >= 0x80) back into characters. */
	static String unescape(String s) {
		if (s == null || !s.contains("%")) return s;
		StringBuilder b = new StringBuilder();
		java.io.ByteArrayOutputStream run = new java.io.ByteArrayOutputStream();
		for (int i = 0; i <= s.length(); i++) {
			int v = -1;
			if (i + 2 < s.length() && s.charAt(i) == '%') {
				try {
					v = Integer.parseInt(s.substring(i + 1, i + 3), 16);
				} catch (RuntimeException e) {
					v = -1;
				}
			}
			if (v >= 0x80) {
				run.write(v);
				i += 2;
				continue;
			}
			if (run.size() > 0) {
				b.append(new String(run.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
				run.reset();
			}
			if (i < s.length()) b.append(s.charAt(i));
		}
		return b.toString();
	}

	static List<String> split(String s) {
		List<String> out = new ArrayList<>();
		if (s == null) return out;
		for (String part : s.split("[,，]")) {
			part = part.trim().replace("#", "");
			if (!part.isEmpty()) out.add(part);
		}
		return out;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	static boolean located(double lat, double lng) {
		return lat != 0 || lng != 0;
	}

	long next() {
		return seq++;
	}

	String url(String name) {
		if (empty(name)) return null;
		return name.startsWith("http") ? name : base + "/files/" + name;
	}

	/** Makes a plain solid placeholder picture under the given name (seed art). */
	void art(String name, int w, int h, String color) {
		if (empty(name) || name.startsWith("http") || files.containsKey(name)) return;
		BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
		int rgb = color != null ? Integer.parseInt(color, 16) : Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, .45f, .85f);
		for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		files.put(name, out.toByteArray());
	}

	/** Stores an uploaded file and returns its name; fills width, height and mean colour when it is a readable picture. */
	String save(String filename, byte[] data, Attach into) {
		String ext = filename != null && filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = "up" + next() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
		files.put(name, data);
		if (into != null) {
			into.color = "cccccc";
			try {
				BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
				if (img != null) {
					into.width = img.getWidth();
					into.height = img.getHeight();
					long r = 0, g = 0, b = 0, n = 0;
					for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 16)) {
						for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 16)) {
							int p = img.getRGB(x, y);
							r += (p >> 16) & 0xff;
							g += (p >> 8) & 0xff;
							b += p & 0xff;
							n++;
						}
					}
					into.color = String.format("%02x%02x%02x", r / n, g / n, b / n);
				}
			} catch (java.io.IOException | RuntimeException e) {
				// not a picture the JDK reads: no size
			}
		}
		return name;
	}

	// ---------------------------------------------------------------- lookups

	User user(long id) {
		for (User u : users) if (u.id == id) return u;
		return null;
	}

	User byToken(String token) {
		if (empty(token)) return null;
		for (User u : users) if (token.equals(u.token)) return u;
		return null;
	}

	User needUser(long id) {
		User u = user(id);
		if (u == null) throw new Fail("用户不存在");
		return u;
	}

	Feed feed(long id) {
		for (Feed f : feeds) if (f.id == id) return f;
		throw new Fail("feed不存在");
	}

	Comment comment(long id) {
		for (Comment c : comments) if (c.id == id) return c;
		throw new Fail("评论不存在");
	}

	Region region(int id) {
		for (Region r : regions) if (r.id == id) return r;
		return null;
	}

	Region needRegion(int id) {
		Region r = region(id);
		if (r == null) throw new Fail("地区不存在");
		return r;
	}

	/** The region at the given level on the way up from id (3 city, 2 state, 1 country, 0 continent). */
	Region up(int id, int level) {
		for (Region r = region(id); r != null; r = r.pid == r.id ? null : region(r.pid)) {
			if (r.level == level) return r;
		}
		return null;
	}

	boolean within(int id, int ancestor) {
		for (Region r = region(id); r != null; r = r.pid == r.id ? null : region(r.pid)) {
			if (r.id == ancestor) return true;
		}
		return false;
	}

	Place place(long id) {
		for (Place p : places) if (p.id == id) return p;
		return null;
	}

	Topic topic(long id) {
		for (Topic t : topics) if (t.id == id) return t;
		return null;
	}

	Topic needTopic(long id) {
		Topic t = topic(id);
		if (t == null) throw new Fail("话题不存在");
		return t;
	}

	int feedRegion(Feed f) {
		Place p = place(f.loc);
		return p == null ? 0 : p.region_id;
	}

	boolean inRegion(Feed f, int region) {
		return region == 0 || within(feedRegion(f), region);
	}

	List<Feed> feeds(Predicate<Feed> which) {
		List<Feed> out = feeds.stream().filter(which).collect(Collectors.toList());
		out.sort((a, b) -> Long.compare(b.id, a.id));
		return out;
	}

	/** Newest first: the app puts a new comment on top and appends later pages below. */
	List<Comment> commentsOf(Feed f) {
		return comments.stream().filter(c -> c.feed_id == f.id).sorted((a, b) -> Long.compare(b.id, a.id)).collect(Collectors.toList());
	}

	List<User> followers(User u) {
		return users.stream().filter(x -> x.following.contains(u.id)).collect(Collectors.toList());
	}

	List<User> followings(User u) {
		return users.stream().filter(x -> u.following.contains(x.id)).collect(Collectors.toList());
	}

	int balance(User u) {
		int sum = 0;
		for (Exchange e : exchanges) if (e.user_id == u.id) sum += e.type == 1 ? e.amount : -e.amount;
		return sum;
	}

	void notify(long to, long from, int category, long feed, long comment) {
		if (to == from || user(to) == null) return;
		Msg m = new Msg();
		m.id = next();
		m.to = to;
		m.from = from;
		m.category = category;
		m.feed_id = feed;
		m.comment_id = comment;
		m.created_at = now();
		messages.add(m);
	}

	/** The nearest seed city within 300 km; 0 when there is none. */
	int cityAt(double lat, double lng) {
		Region best = null;
		double bestD = 300000;
		for (Region r : regions) {
			double d = distance(lat, lng, r.lat, r.lng);
			if (r.level == 3 && d < bestD) {
				best = r;
				bestD = d;
			}
		}
		return best == null ? 0 : best.id;
	}

	/** Finds or adds the place a posted location names (Google place fields: id, name, lat, lng, vicinity). */
	Place placeFor(JsonObject o) {
		if (o == null) return null;
		String pid = str(o, "place_id") != null ? str(o, "place_id") : str(o, "id");
		String name = unescape(str(o, "name"));
		double lat = num(o, "lat"), lng = num(o, "lng");
		if (empty(name) && !located(lat, lng)) return null;
		for (Place p : places) {
			if (!empty(pid) && pid.equals(p.place_id)) return p;
			if (p.name != null && p.name.equals(name) && distance(lat, lng, p.lat, p.lng) < 200) return p;
		}
		Place p = new Place();
		p.id = next();
		p.place_id = empty(pid) ? "pp" + p.id : pid;
		p.name = name;
		p.lat = lat;
		p.lng = lng;
		p.vicinity = unescape(str(o, "vicinity"));
		p.icon = str(o, "icon");
		p.region_id = cityAt(lat, lng);
		places.add(p);
		return p;
	}

	Stamp stampFor(String content, int type) {
		for (Stamp s : stamps) if (s.content.equals(content)) return s;
		Stamp s = new Stamp();
		s.id = next();
		s.content = content;
		s.type = type;
		stamps.add(s);
		return s;
	}

	Topic topicFor(String nameOrId) {
		for (Topic t : topics) {
			if (t.name.equals(nameOrId) || String.valueOf(t.id).equals(nameOrId)) return t;
		}
		Topic t = new Topic();
		t.id = next();
		t.name = nameOrId;
		t.desc = "";
		t.created_at = now();
		topics.add(t);
		return t;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(JsonObject o, String k) {
		try {
			String s = str(o, k);
			return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A JSON text as a list of objects: an object alone counts as a list of one; bad text as an empty list. */
	static List<JsonObject> objects(String json) {
		List<JsonObject> out = new ArrayList<>();
		if (empty(json)) return out;
		try {
			JsonElement e = JsonParser.parseString(json);
			JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
			if (e.isJsonObject()) a.add(e);
			for (JsonElement x : a) if (x.isJsonObject()) out.add(x.getAsJsonObject());
		} catch (RuntimeException e) {
			// not JSON
		}
		return out;
	}

	/** Names from a JSON list of strings or, failing that, from a comma list. */
	static List<String> names(String text) {
		if (text != null && text.trim().startsWith("[")) {
			try {
				List<String> out = new ArrayList<>();
				for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
					out.addAll(split(unescape(e.isJsonPrimitive() ? e.getAsString() : str(e.getAsJsonObject(), "name"))));
				}
				return out;
			} catch (RuntimeException e) {
				// fall through to a comma list
			}
		}
		return split(unescape(text));
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) b.append(String.format("%02X", x));
			return b.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	String nonce() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 32; i++) b.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
		return b.toString();
	}

	// ---------------------------------------------------------------- views (JSON shapes of the app's models)

	Map<String, Object> follow(User viewer, User u) {
		return m("following", viewer != null && viewer.following.contains(u.id) ? 1 : 0,
				"follower", viewer != null && u.following.contains(viewer.id) ? 1 : 0);
	}

	Map<String, Object> counts(User u) {
		Set<Long> stampIds = new HashSet<>();
		for (Feed f : feeds) {
			if (f.user_id == u.id) for (Attach a : f.attaches) for (Mark k : a.stamps) stampIds.add(k.stamp_id);
		}
		return m("wishlist_count", wishes.stream().filter(w -> w.user_id == u.id).count(),
				"feed_count", feeds.stream().filter(f -> f.user_id == u.id).count(),
				"stamp_count", stampIds.size(),
				"follower_count", followers(u).size(),
				"following_count", u.following.size(),
				"favorite_count", feeds.stream().filter(f -> f.diggs.contains(u.id)).count(),
				"unread_comment", messages.stream().filter(x -> x.to == u.id && x.status == 0 && x.category == 2).count(),
				"new_follower_count", messages.stream().filter(x -> x.to == u.id && x.status == 0 && x.category == 4).count());
	}

	Map<String, Object> user(User u, User viewer, boolean self) {
		Region city = up(u.region_id, 3), state = up(u.region_id, 2), country = up(u.region_id, 1);
		Set<String> come = new LinkedHashSet<>();
		for (Feed f : feeds) {
			Region c = f.user_id == u.id ? up(feedRegion(f), 1) : null;
			if (c != null) come.add(c.name);
		}
		boolean near = viewer != null && located(viewer.lat, viewer.lng) && located(u.lat, u.lng);
		double d = near ? distance(viewer.lat, viewer.lng, u.lat, u.lng) : 0;
		List<Object> bangbang = new ArrayList<>();
		for (Bang b : u.bangbang) bangbang.add(m("id", b.id, "name", b.name, "desc", b.desc));
		Map<String, Object> v = m("user_id", u.id, "nick", u.nick, "title", u.title, "avatar", url(u.avatar), "lang", u.lang,
				"gender", u.gender, "country", country == null ? null : country.name, "state", state == null ? null : state.name,
				"city", city == null ? null : city.name, "created_at", u.created_at, "updated_at", u.updated_at,
				"is_landowner", u.is_landowner, "level", u.level, "distance", near ? String.format("%.1f", d / 1000) : null,
				"rebate_amount", balance(u), "apply", u.apply, "bangbang", bangbang, "come", come, "status", u.status,
				"count_info", counts(u), "cur_country", country == null ? null : m("id", country.id, "name", country.name),
				"cur_state", state == null ? null : m("id", state.id, "name", state.name),
				"cur_city", city == null ? null : m("id", city.id, "name", city.name), "follow", self ? null : follow(viewer, u),
				"fb_bind", u.binds.getOrDefault("fb", ""), "wx_bind", u.binds.getOrDefault("wx", ""),
				"sina_bind", u.binds.getOrDefault("sina", ""), "group_icon", city == null ? null : url(city.image),
				"group_name", city == null ? null : city.name, "type", 0, "is_wallet", balance(u) > 0,
				"email", u.email, "signature", u.signature, "lng", u.lng, "lat", u.lat, "uuid", "pp" + u.id,
				"total_friend", followings(u).stream().filter(x -> x.following.contains(u.id)).count(),
				"user_distance", (int) d, "username", u.mobile != null ? u.mobile : u.nick);
		if (self) {
			v.put("access_token", u.token);
			if (u.mobile != null) v.put("mobile", u.mobile);
			if (u.binds.containsKey("sina")) v.put("sina_token", u.binds.get("sina"));
		}
		return v;
	}

	List<Object> users(List<User> list, User viewer) {
		List<Object> out = new ArrayList<>();
		for (User u : list) out.add(user(u, viewer, false));
		return out;
	}

	Map<String, Object> commentUser(User u) {
		return u == null ? null : m("user_id", u.id, "nick", u.nick, "avatar", url(u.avatar), "username", u.mobile != null ? u.mobile : u.nick);
	}

	Map<String, Object> location(Place p, User viewer) {
		if (p == null) return null;
		Region city = up(p.region_id, 3), state = up(p.region_id, 2), country = up(p.region_id, 1);
		return m("location_id", p.id, "lat", p.lat, "lng", p.lng, "name", p.name, "place_id", p.place_id, "vicinity", p.vicinity,
				"city", city == null ? null : city.name, "state", state == null ? null : state.name,
				"country", country == null ? null : country.name,
				"wish_status", viewer != null && wishes.stream().anyMatch(w -> w.user_id == viewer.id && w.loc == p.id));
	}

	Map<String, Object> attach(Feed f, Attach a, int index, User viewer) {
		List<Object> marks = new ArrayList<>();
		for (Mark k : a.stamps) {
			marks.add(m("stamp_id", k.stamp_id, "type", k.type, "direction", k.direction, "pos_x", k.pos_x, "pos_y", k.pos_y,
					"content", k.content, "scale", k.scale));
		}
		String path = url(a.file);
		return m("user_id", f.user_id, "attach_id", a.id, "feed_id", f.id, "color", a.color, "width", a.width, "height", a.height,
				"save_path", path, "save_path_large", path, "save_path_middle", path, "save_path_small", path, "stamps", marks,
				"location", location(place(a.loc != 0 ? a.loc : f.loc), viewer), "content", a.content, "name", index);
	}

	List<Object> attaches(Feed f, User viewer) {
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < f.attaches.size(); i++) out.add(attach(f, f.attaches.get(i), i, viewer));
		return out;
	}

	int sub(Topic t, User viewer) {
		return viewer != null && viewer.topics.contains(t.id) ? 1 : 0;
	}

	List<Feed> topicFeeds(Topic t) {
		return feeds(f -> f.topics.contains(t.id));
	}

	Map<String, Object> topicsBean(Topic t, User viewer) {
		return m("topic_id", t.id, "name", t.name, "desc", t.desc, "icon", url(t.icon), "is_recommend", t.recommend,
				"feed_count", topicFeeds(t).size(), "is_sub", sub(t, viewer));
	}

	Map<String, Object> topicBean(Topic t, User viewer) {
		List<Feed> list = topicFeeds(t);
		return m("topic_id", t.id, "name", t.name, "desc", t.desc, "icon", url(t.icon), "icon_small", url(t.icon),
				"is_recommend", t.recommend, "is_sub", sub(t, viewer), "sub_count", users.stream().filter(u -> u.topics.contains(t.id)).count(),
				"feed_count", list.size(), "user_count", list.stream().map(f -> f.user_id).distinct().count());
	}

	String latestPicture(List<Feed> list) {
		for (Feed f : list) if (!f.attaches.isEmpty()) return url(f.attaches.get(0).file);
		return null;
	}

	Map<String, Object> topicBanner(Topic t) {
		String pic = latestPicture(topicFeeds(t));
		return m("id", t.id, "topic_id", t.id, "name", t.name, "desc", t.desc, "icon", url(t.icon), "attach", pic);
	}

	Map<String, Object> feed(Feed f, User viewer) {
		Place p = place(f.loc);
		List<Object> topicList = new ArrayList<>();
		for (long id : f.topics) if (topic(id) != null) topicList.add(topicsBean(topic(id), viewer));
		boolean near = viewer != null && p != null && located(viewer.lat, viewer.lng);
		return m("feed_id", f.id, "type", f.type, "user_id", f.user_id, "comment_count", commentsOf(f).size(),
				"digg_count", f.diggs.size(), "content", f.content, "created_at", f.created_at,
				"distance", near ? (int) distance(viewer.lat, viewer.lng, p.lat, p.lng) : 0, "location", location(p, viewer),
				"attaches", attaches(f, viewer), "topics", topicList, "user", user(user(f.user_id), viewer, false),
				"actions", m("favorit", false, "delete", viewer != null && viewer.id == f.user_id, "digg", viewer != null && f.diggs.contains(viewer.id)));
	}

	List<Object> feedList(List<Feed> list, User viewer) {
		List<Object> out = new ArrayList<>();
		for (Feed f : list) out.add(feed(f, viewer));
		return out;
	}

	Map<String, Object> comment(Comment c) {
		return m("comment_id", c.id, "feed_id", c.feed_id, "to_user_id", c.to_user_id, "to_comment_id", c.to_comment_id,
				"content", c.content, "user", commentUser(user(c.user_id)), "to_user", c.to_user_id == 0 ? null : commentUser(user(c.to_user_id)),
				"created_at", c.created_at);
	}

	Map<String, Object> feedInfo(Feed f, User viewer) {
		Map<String, Object> v = feed(f, viewer);
		Place p = place(f.loc);
		Map<String, Object> loc = p == null ? m("location_id", 0, "wish_status", false) : location(p, viewer);
		List<Object> there = new ArrayList<>();
		for (Feed o : feeds(x -> p != null && x.loc == p.id && x.id != f.id)) there.addAll(attaches(o, viewer));
		loc.put("location", location(p, viewer));
		loc.put("attaches", there);
		v.put("location", loc);
		List<Object> shares = new ArrayList<>(), topicData = new ArrayList<>(), digg = new ArrayList<>(), list = new ArrayList<>();
		for (Attach a : f.attaches) {
			String path = url(a.file);
			shares.add(m("feed_id", f.id, "width", a.width, "height", a.height, "save_path", path, "save_path_large", path,
					"save_path_middle", path, "save_path_small", path));
		}
		for (long id : f.topics) if (topic(id) != null) topicData.add(topicBean(topic(id), viewer));
		List<Long> diggers = new ArrayList<>(f.diggs);
		Collections.reverse(diggers);
		for (long id : diggers) {
			User u = user(id);
			if (u != null) digg.add(m("user_id", u.id, "nick", u.nick, "avatar", url(u.avatar)));
		}
		for (Comment c : commentsOf(f)) list.add(comment(c));
		v.put("share_type", "feed");
		v.put("shares", shares);
		v.put("topic_data", topicData);
		v.put("digg", digg);
		v.put("comments", list);
		v.put("user_data", new ArrayList<>());
		return v;
	}

	List<Object> images(Region r) {
		String path = url(r.image);
		return Collections.singletonList(m("id", r.id, "region_id", r.id, "save_path_large", path, "save_path_middle", path, "save_path_small", path));
	}

	Map<String, Object> regionBean(Region r, boolean withImages) {
		Map<String, Object> v = m("id", r.id, "pid", r.pid, "name", r.name, "ename", r.ename, "level", r.level, "code", r.code,
				"sort", r.id, "flag", 0, "remark", "", "abbr", r.code, "lng", r.lng, "lat", r.lat);
		if (withImages) v.put("image", images(r));
		return v;
	}

	Map<String, Object> destination(Region r, User viewer) {
		String path = url(r.image);
		List<Feed> list = feeds(f -> inRegion(f, r.id));
		Set<Long> people = list.stream().map(f -> f.user_id).collect(Collectors.toSet());
		for (User u : users) if (within(u.region_id, r.id)) people.add(u.id);
		return m("region_id", r.id, "name", r.name, "ename", r.ename, "save_path_small", path, "save_path_middle", path,
				"save_path_large", path, "feed_count", list.size(), "user_count", people.size(),
				"is_sub", viewer != null && viewer.countries.contains(r.id) ? 1 : 0,
				"sub_count", users.stream().filter(u -> u.countries.contains(r.id)).count());
	}

	List<Region> level(int level) {
		return regions.stream().filter(r -> r.level == level).collect(Collectors.toList());
	}

	List<Region> children(int pid) {
		return regions.stream().filter(r -> r.pid == pid && r.id != pid).collect(Collectors.toList());
	}

	List<Region> cities(int region) {
		return regions.stream().filter(r -> r.level == 3 && within(r.id, region)).collect(Collectors.toList());
	}

	/** Per user, the pictures they posted in a region (RegionFeedBean). */
	List<Object> regionFeeds(int region, User viewer) {
		Map<Long, List<Object>> byUser = new LinkedHashMap<>();
		for (Feed f : feeds(x -> inRegion(x, region))) byUser.computeIfAbsent(f.user_id, k -> new ArrayList<>()).addAll(attaches(f, viewer));
		List<Object> out = new ArrayList<>();
		byUser.forEach((id, pics) -> out.add(m("user_id", id, "user", user(user(id), viewer, false), "attaches", pics)));
		return out;
	}

	Map<String, Object> message(Msg x, User viewer) {
		User from = user(x.from);
		Feed f = feeds.stream().filter(y -> y.id == x.feed_id).findFirst().orElse(null);
		Comment c = comments.stream().filter(y -> y.id == x.comment_id).findFirst().orElse(null);
		Map<String, Object> feedBean = f == null ? null : m("feed_id", f.id, "save_path", f.attaches.isEmpty() ? null : url(f.attaches.get(0).file),
				"color", f.attaches.isEmpty() ? null : f.attaches.get(0).color);
		Map<String, Object> commentBean = null;
		if (c != null) {
			User cu = user(c.user_id), tu = user(c.to_user_id);
			commentBean = m("comment_id", c.id, "feed_id", c.feed_id, "to_comment_id", c.to_comment_id, "content", c.content,
					"create_at", c.created_at, "user", cu == null ? null : messageUser(cu, viewer), "to_user", tu == null ? null : messageUser(tu, viewer));
		}
		return m("message_id", x.id, "from_user", from == null ? null : messageUser(from, viewer), "feed", feedBean, "comment", commentBean,
				"category", x.category, "status", x.status, "created_at", x.created_at);
	}

	Map<String, Object> messageUser(User u, User viewer) {
		return m("user_id", u.id, "nick", u.nick, "avatar", url(u.avatar), "follow", follow(viewer, u));
	}
}
