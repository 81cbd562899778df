/*
 * Stand-in for the app's REST backend (the servers behind BaseApi_ ".../api" and BaseApp_ ".../app"), for runs and tests.
 * A small in-memory HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1: every endpoint the app calls answers the
 * envelope {"success":bool,"data":...,"message":...} that bean.Response reads, working on real state (Store) that starts
 * from seed.json: sign-in and registration make users and access tokens, writes change what later reads return, and
 * uploaded pictures are served back under /files/NAME; the app's web pages (/app/rules, /app/user_agreement, /app/zuche,
 * /app/wifi, /app/apply) are HTML.
 * Point the app's "paipai.server" setting at url().
 * Run alone: java -cp <classes with gson> backend.BackendServer [port]   (default port 8080).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import backend.Store.*;

import static backend.Store.m;

public class BackendServer {

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Store store = Store.load();
	private final Map<String, Route> routes = new HashMap<>();
	private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

	interface Route {
		Object on(Req r);
	}

	static class Part {
		String name, filename;
		byte[] data;
	}

	/** One request: query and body fields, uploaded files, and the user its access_token names. */
	class Req {
		final Map<String, String> query = new HashMap<>(), body = new LinkedHashMap<>();
		final List<Part> files = new ArrayList<>();

		String s(String key) {
			String v = body.get(key);
			return Store.unescape(v != null ? v : query.get(key));
		}

		long l(String key) {
			try {
				return (long) Double.parseDouble(s(key).trim());
			} catch (RuntimeException e) {
				return 0;
			}
		}

		int i(String key, int otherwise) {
			String v = s(key);
			return Store.empty(v) ? otherwise : (int) l(key);
		}

		double d(String key) {
			try {
				return Double.parseDouble(s(key).trim());
			} catch (RuntimeException e) {
				return 0;
			}
		}

		String need(String key, String message) {
			String v = s(key);
			if (Store.empty(v)) throw new Fail(message);
			return v.trim();
		}

		User viewer() {
			return store.byToken(query.get("access_token"));
		}

		User me() {
			User u = viewer();
			if (u == null) throw new Fail("invalid token");
			return u;
		}

		Part file(String name) {
			for (Part p : files) if (p.name.equals(name)) return p;
			return null;
		}

		/** Page "page" (from 1) of "limit" items (default 20); an empty page fails with emptyMessage where one is given. */
		<T> List<T> page(List<T> all, String emptyMessage) {
			int size = Math.max(1, i("limit", 20)), from = (Math.max(1, i("page", 1)) - 1) * size;
			List<T> out = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
			if (out.isEmpty() && emptyMessage != null) throw new Fail(emptyMessage);
			return out;
		}
	}

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		store.base = url();
		routes();
	}

	public static BackendServer start(int port) {
		try {
			BackendServer server = new BackendServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
	}

	// ---------------------------------------------------------------- transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] data;
				synchronized (store) {
					data = store.files.get(path.substring(7));
				}
				String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
				send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, type);
				return;
			}
			String page = path.startsWith("/app/") ? store.pages.get(path.substring(5)) : null;
			if (page != null) {
				send(ex, 200, page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
				return;
			}
			Req r = parse(ex);
			String key = ex.getRequestMethod() + " " + (path.startsWith("/api/") ? path.substring(4) : path);
			Route route = routes.get(key);
			Map<String, Object> reply = new LinkedHashMap<>();
			int status = 200;
			if (route == null) {
				status = 404;
				reply.put("success", false);
				reply.put("message", "no such endpoint: " + key);
			} else {
				try {
					Object data;
					synchronized (store) {
						data = route.on(r);
					}
					reply.put("success", true);
					reply.put("data", data);
					reply.put("message", "ok");
				} catch (Fail f) {
					reply.put("success", false);
					reply.put("message", f.getMessage());
				}
			}
			send(ex, status, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, gson.toJson(m("success", false, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(ex.getRequestURI().getRawQuery(), r.query, StandardCharsets.UTF_8);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
		String text = new String(body, charset(type));
		if (type.startsWith("multipart/")) {
			multipart(body, param(type, "boundary"), r);
		} else if (type.contains("json") || text.trim().startsWith("{")) {
			JsonElement json = text.trim().isEmpty() ? null : JsonParser.parseString(text);
			if (json != null && json.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
					JsonElement v = e.getValue();
					if (!v.isJsonNull()) r.body.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
				}
			}
		} else {
			form(text, r.body, charset(type));
		}
		return r;
	}

	private static String param(String header, String name) {
		for (String part : header.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(name)) return kv[1].trim().replaceAll("^\"|\"$", "");
		}
		return null;
	}

	private static Charset charset(String contentType) {
		try {
			String c = param(contentType, "charset");
			return c == null ? StandardCharsets.UTF_8 : Charset.forName(c);
		} catch (RuntimeException e) {
			return StandardCharsets.UTF_8;
		}
	}

	private static void form(String text, Map<String, String> into, Charset charset) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], charset), kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
		}
	}

	/** multipart/form-data: text parts become fields, parts with a filename become files. */
	private static void multipart(byte[] body, String boundary, Req r) {
		if (boundary == null) return;
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, mark, start);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String disposition = "", partType = "";
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
				if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
			}
			Part p = new Part();
			p.name = param(disposition, "name");
			p.filename = param(disposition, "filename");
			p.data = data;
			if (p.name != null) {
				if (p.filename != null) {
					r.files.add(p);
				} else {
					r.body.put(p.name, new String(data, charset(partType)));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- routes

	private void on(String key, Route route) {
		routes.put(key, route);
	}

	private static final String EMPTY = "数据为空";

	private void routes() {
		Store s = store;
		on("GET /banner", r -> s.banners.stream().map(b -> m("id", b.id, "title", b.title, "image", s.url(b.image), "desc", b.desc,
				"redirect_url", s.url(b.redirect_url), "created_at", b.created_at)).collect(Collectors.toList()));
		on("GET /bulk_follow", r -> {
			User me = r.me();
			List<Object> out = new ArrayList<>();
			for (String id : Store.split(r.s("followed_ids"))) out.add(follow(me, s.needUser((long) Double.parseDouble(id)), true));
			return out;
		});
		on("POST /check_nick", r -> {
			String nick = r.need("nick", "昵称为空");
			if (s.users.stream().anyMatch(u -> nick.equals(u.nick))) throw new Fail("昵称已存在");
			return true;
		});
		on("GET /check_oauth", r -> {
			String id = r.need("open_id", "open_id为空");
			return signedIn(s.users.stream().filter(x -> x.binds.containsValue(id)).findFirst().orElseThrow(() -> new Fail("该账号未绑定")));
		});
		on("GET /city", r -> s.cities(r.i("region_id", 0)).stream().map(c -> s.regionBean(c, true)).collect(Collectors.toList()));
		on("GET /comment", r -> r.page(s.commentsOf(s.feed(r.l("feed_id"))), null).stream().map(s::comment).collect(Collectors.toList()));
		on("POST /comment/re", r -> {
			Comment to = s.comment(r.l("comment_id"));
			return comment(r.me(), s.feed(to.feed_id), to, r.need("content", "评论内容为空"));
		});
		on("GET /country_local", r -> s.level(1).stream().map(c -> s.regionBean(c, true)).collect(Collectors.toList()));
		on("GET /exchange_detail", r -> {
			User me = r.me();
			List<Exchange> list = s.exchanges.stream().filter(e -> e.user_id == me.id).collect(Collectors.toList());
			Collections.reverse(list);
			return r.page(list, null).stream().map(e -> m("user_id", e.user_id, "type", e.type, "amount", e.amount, "desc", e.desc,
					"created_at", e.created_at)).collect(Collectors.toList());
		});
		on("POST /face_upload", r -> {
			Part p = r.file("avatar");
			if (p == null) throw new Fail("头像为空");
			String name = s.save(p.filename, p.data, null);
			if (r.viewer() != null) r.viewer().avatar = name;
			return m("avatar", s.url(name));
		});
		on("POST /feed", r -> post(r.me(), r, false));
		on("POST /v2/feed", r -> post(r.me(), r, true));
		on("POST /feed/comment", r -> comment(r.me(), s.feed(r.l("feed_id")), null, r.need("content", "评论内容为空")));
		on("POST /feed/digg", r -> {
			User me = r.me();
			Feed f = s.feed(r.l("feed_id"));
			if (f.diggs.add(me.id)) s.notify(f.user_id, me.id, 1, f.id, 0);
			return m("feed_id", f.id, "digg_count", f.diggs.size());
		});
		on("POST /feed/del_digg", r -> {
			User me = r.me();
			Feed f = s.feed(r.l("feed_id"));
			f.diggs.remove(me.id);
			return m("feed_id", f.id, "digg_count", f.diggs.size());
		});
		on("POST /feed/delete", r -> {
			User me = r.me();
			Feed f = s.feed(r.l("feed_id"));
			if (f.user_id != me.id) throw new Fail("只能删除自己的分享");
			s.feeds.remove(f);
			s.comments.removeIf(c -> c.feed_id == f.id);
			s.messages.removeIf(x -> x.feed_id == f.id);
			s.wishes.removeIf(w -> w.feed_id == f.id);
			return m("feed_id", f.id);
		});
		on("GET /feed/digg", r -> {
			User viewer = r.viewer();
			List<Long> ids = new ArrayList<>(s.feed(r.l("feed_id")).diggs);
			Collections.reverse(ids);
			return r.page(ids, null).stream().map(s::user).filter(Objects::nonNull).map(u -> m("user_id", u.id, "nick", u.nick,
					"avatar", s.url(u.avatar), "digg_count", s.feeds.stream().filter(f -> f.diggs.contains(u.id)).count(),
					"follow", s.follow(viewer, u))).collect(Collectors.toList());
		});
		on("GET /feed/tag", r -> {
			int tag = r.i("tag_id", 0), region = r.i("region_id", 0);
			return s.feedList(r.page(s.feeds(f -> (tag == 0 || f.tags.contains(tag)) && s.inRegion(f, region)), EMPTY), r.viewer());
		});
		on("GET /follow", r -> follow(r.me(), s.needUser(r.l("followed_id")), true));
		on("GET /unfollow", r -> follow(r.me(), s.needUser(r.l("followed_id")), false));
		on("POST /gmap/autocomplete", r -> {
			String input = r.need("input", "input为空");
			List<Object> out = new ArrayList<>();
			for (Place p : s.places) if (Store.has(p.name, input) || Store.has(p.vicinity, input)) out.add(gmap(p));
			for (Region c : s.level(3)) {
				if (Store.has(c.name, input) || Store.has(c.ename, input)) {
					Region country = s.up(c.id, 1);
					out.add(m("id", "region" + c.id, "reference", "region" + c.id, "name", c.name, "lat", c.lat, "lng", c.lng,
							"vicinity", country == null ? c.ename : country.name + " " + c.ename));
				}
			}
			return out;
		});
		on("GET /gmap/nearbysearch", r -> {
			double lat = r.d("lat"), lng = r.d("lng");
			locate(r.viewer(), lat, lng);
			List<Place> list = new ArrayList<>(s.places);
			list.sort(Comparator.comparingDouble(p -> Store.distance(lat, lng, p.lat, p.lng)));
			return list.stream().limit(20).map(this::gmap).collect(Collectors.toList());
		});
		Route hot = r -> {
			int region = r.i("region_id", 0);
			List<Object> out = new ArrayList<>();
			for (Topic t : s.topics) {
				List<Feed> list = s.feeds(f -> f.topics.contains(t.id) && s.inRegion(f, region));
				if (list.isEmpty()) continue;
				List<Object> pics = new ArrayList<>(), people = new ArrayList<>();
				Set<Long> seen = new LinkedHashSet<>();
				int count = 0;
				for (Feed f : list) {
					for (Attach a : f.attaches) {
						count++;
						String path = s.url(a.file);
						if (pics.size() < 6) pics.add(m("save_path_large", path, "save_path_middle", path, "save_path_small", path, "color", a.color));
					}
					if (seen.add(f.user_id) && seen.size() <= 6) people.add(m("user_id", f.user_id, "avatar", s.url(s.user(f.user_id).avatar)));
				}
				out.add(m("topic_id", t.id, "name", t.name, "attach_counts", count, "is_recommend", t.recommend, "feed_count", list.size(),
						"desc", t.desc, "icon", s.url(t.icon), "attaches", pics, "users", people));
			}
			out.sort(Comparator.comparingInt(o -> -(Integer) ((Map<?, ?>) o).get("feed_count")));
			return out;
		};
		on("GET /hottopic", hot);
		on("POST /location/wish", r -> wish(r, true));
		on("POST /location/wish/delete", r -> wish(r, false));
		on("POST /login", r -> {
			String name = r.need("username", "用户名为空"), password = r.s("password");
			User u = s.users.stream().filter(x -> name.equals(x.mobile) || name.equals(x.nick)).findFirst().orElse(null);
			if (u == null || u.password == null || !u.password.equals(password)) throw new Fail("用户名或密码错误");
			return signedIn(u);
		});
		on("POST /oauth_login", r -> {
			String type = r.need("type", "type为空"), openId = r.need("open_id", "open_id为空");
			User u = s.users.stream().filter(x -> openId.equals(x.binds.get(type))).findFirst().orElse(null);
			if (u == null) {
				u = newUser(r.s("nick"), r.s("mobile"), null);
				u.binds.put(type, openId);
				u.avatar = r.s("avatar");
				u.gender = r.s("gender");
			}
			return signedIn(u);
		});
		on("POST /signup", r -> {
			String mobile = r.need("mobile", "手机号为空"), nick = r.need("nick", "昵称为空"), password = r.need("password", "密码为空");
			if (s.users.stream().anyMatch(x -> mobile.equals(x.mobile))) throw new Fail("该手机号已注册");
			if (s.users.stream().anyMatch(x -> nick.equals(x.nick))) throw new Fail("昵称已存在");
			User u = newUser(nick, mobile, password);
			u.gender = r.s("gender");
			Part avatar = r.file("avatar");
			if (avatar != null) u.avatar = s.save(avatar.filename, avatar.data, null);
			return signedIn(u);
		});
		on("POST /send_sms", r -> {
			String mobile = r.need("mobile", "手机号为空");
			if (s.users.stream().anyMatch(x -> mobile.equals(x.mobile))) throw new Fail("该手机号已注册");
			s.outbox.add(m("mobile", mobile, "country", r.s("country"), "content", r.need("content", "短信内容为空"), "sent_at", Store.now()));
			return true;
		});
		on("GET /message", r -> {
			User me = r.me();
			List<Msg> list = s.messages.stream().filter(x -> x.to == me.id).collect(Collectors.toList());
			Collections.reverse(list);
			List<Object> out = new ArrayList<>();
			for (Msg x : r.page(list, null)) {
				out.add(s.message(x, me));
				x.status = 1;
			}
			return out;
		});
		on("GET /message/check_unread", r -> {
			User me = r.me();
			return String.valueOf(s.messages.stream().filter(x -> x.to == me.id && x.status == 0).count());
		});
		on("POST /message/im_bind", r -> {
			User me = r.me();
			if (me.im_password == null) me.im_password = s.nonce().substring(0, 12);
			return m("username", "pp" + me.id, "password", me.im_password);
		});
		on("POST /message/push_bind", r -> {
			User me = r.me();
			me.bind_id = r.need("bind_id", "bind_id为空");
			me.channel_id = r.s("channel_id");
			return me.bind_id;
		});
		on("GET /region/feed_country", r -> s.level(1).stream().filter(c -> s.feeds.stream().anyMatch(f -> s.inRegion(f, c.id)))
				.map(c -> s.regionBean(c, false)).collect(Collectors.toList()));
		on("GET /region/full", r -> {
			List<Object> continents = new ArrayList<>();
			for (Region c : s.level(0)) {
				List<Object> countries = new ArrayList<>();
				for (Region co : s.children(c.id)) {
					List<Object> states = new ArrayList<>();
					for (Region st : s.children(co.id)) {
						states.add(m("id", st.id, "name", st.name, "ename", st.ename, "code", st.code, "cities", s.children(st.id).stream()
								.map(ci -> m("id", ci.id, "name", ci.name, "ename", ci.ename, "lng", ci.lng, "lat", ci.lat)).collect(Collectors.toList())));
					}
					countries.add(m("id", co.id, "name", co.name, "ename", co.ename, "code", co.code, "states", states));
				}
				continents.add(m("id", c.id, "name", c.name, "ename", c.ename, "code", c.code, "countries", countries));
			}
			return m("continents", continents, "update", false);
		});
		on("GET /region_feed", r -> m("feeds", s.regionFeeds(r.i("region_id", 0), r.viewer())));
		on("GET /region_group", r -> r.page(s.regionFeeds(r.i("region_id", 0), r.viewer()), null));
		on("POST /report", r -> {
			s.reports.add(new LinkedHashMap<>(r.body));
			return "ok";
		});
		on("POST /stamp/search", r -> {
			String key = r.need("content", "内容为空");
			return s.stamps.stream().filter(t -> Store.has(t.content, key)).map(t -> m("content", t.content, "type", t.type, "recordCount", s.feeds.stream()
					.filter(f -> f.attaches.stream().anyMatch(a -> a.stamps.stream().anyMatch(k -> k.stamp_id == t.id))).count()))
					.collect(Collectors.toList());
		});
		on("GET /topic/banner_topic", r -> s.topics.stream().filter(t -> t.recommend > 0).map(s::topicBanner).collect(Collectors.toList()));
		on("POST /topic/search", r -> {
			String key = r.need("content", "search_empty");
			List<Object> out = s.topics.stream().filter(t -> Store.has(t.name, key) || Store.has(t.desc, key))
					.map(t -> s.topicBean(t, r.viewer())).collect(Collectors.toList());
			if (out.isEmpty()) throw new Fail("search_empty");
			return out;
		});
		on("GET /topic/user", r -> {
			List<User> people = s.topicFeeds(s.needTopic(r.l("topic_id"))).stream().map(f -> f.user_id).distinct().map(s::user)
					.collect(Collectors.toList());
			return m("total", people.size(), "users", s.users(r.page(people, null), r.viewer()));
		});
		on("GET /user/avatar", r -> {
			String uuid = r.need("uuid", "uuid为空");
			User u = s.users.stream().filter(x -> uuid.equals("pp" + x.id)).findFirst().orElseThrow(() -> new Fail("用户不存在"));
			return s.user(u, r.viewer(), false);
		});
		on("GET /user/followers", r -> {
			User who = r.l("user_id") > 0 ? s.needUser(r.l("user_id")) : r.me();
			return s.users(r.page(s.followers(who), null), r.viewer());
		});
		on("GET /user/followings", r -> {
			User who = r.l("user_id") > 0 ? s.needUser(r.l("user_id")) : r.me();
			return s.users(r.page(s.followings(who), null), r.viewer());
		});
		on("GET /user/local_group", r -> {
			User me = r.me();
			List<Region> list = s.level(3).stream().filter(c -> s.users.stream().anyMatch(u -> s.within(u.region_id, c.id)))
					.collect(Collectors.toList());
			list.sort(Comparator.comparingInt(c -> s.within(me.region_id, c.id) ? 0 : 1));
			return list.stream().map(c -> m("id", String.valueOf(c.id), "name", c.name, "ename", c.ename, "icon", s.url(c.image),
					"pid", c.pid, "region_id", c.id)).collect(Collectors.toList());
		});
		on("GET /user/own_friend", r -> {
			User me = r.me();
			List<User> friends = s.followings(me).stream().filter(u -> u.following.contains(me.id) && !Store.empty(u.mobile))
					.collect(Collectors.toList());
			if (friends.isEmpty()) throw new Fail("通讯录为空");
			return s.users(friends, me);
		});
		on("GET /user/recommend", r -> {
			User me = r.me();
			List<User> list = s.users.stream().filter(u -> u.id != me.id && !me.following.contains(u.id)).collect(Collectors.toList());
			list.sort(Comparator.comparingInt(u -> -s.followers(u).size()));
			return s.users(r.page(list, null), me);
		});
		on("POST /user/search", r -> {
			String nick = r.need("nick", "昵称为空");
			return m("users", s.users(s.users.stream().filter(u -> Store.has(u.nick, nick)).collect(Collectors.toList()), r.viewer()));
		});
		on("GET /user/stamp", r -> {
			User me = r.me();
			Map<Long, List<Object>> byStamp = new LinkedHashMap<>();
			for (Feed f : s.feeds(x -> x.user_id == me.id)) {
				for (Attach a : f.attaches) {
					String path = s.url(a.file);
					for (Mark k : a.stamps) byStamp.computeIfAbsent(k.stamp_id, x -> new ArrayList<>()).add(m("feed_id", f.id, "save_path", path,
							"save_path_middle", path, "save_path_small", path, "save_path_large", path));
				}
			}
			List<Object> out = new ArrayList<>();
			for (Stamp t : s.stamps) {
				if (byStamp.containsKey(t.id)) out.add(m("stamp_id", t.id, "content", t.content, "type", t.type, "feeds", byStamp.get(t.id)));
			}
			return r.page(out, "empty");
		});
		on("POST /user/update", r -> {
			User me = r.me();
			String type = r.need("type", "type为空"), openId = r.need("open_id", "open_id为空");
			if (!Arrays.asList("wx", "sina", "fb").contains(type)) throw new Fail("不支持的账号类型");
			if (s.users.stream().anyMatch(u -> u != me && openId.equals(u.binds.get(type)))) throw new Fail("该账号已绑定其他用户");
			me.binds.put(type, openId);
			return s.user(me, me, true);
		});
		on("POST /user/updateFace", r -> {
			User me = r.me();
			Part p = r.file("avatar");
			if (p == null) throw new Fail("头像为空");
			me.avatar = s.save(p.filename, p.data, null);
			me.updated_at = Store.now();
			return s.user(me, me, true);
		});
		on("GET /user/wishlist", r -> {
			User me = r.me();
			List<Object> out = new ArrayList<>();
			for (int i = s.wishes.size() - 1; i >= 0; i--) {
				Wish w = s.wishes.get(i);
				if (w.user_id != me.id) continue;
				Feed f = s.feeds.stream().filter(x -> x.id == w.feed_id).findFirst().orElse(null);
				out.add(m("feed_id", w.feed_id, "save_path", f == null || f.attaches.isEmpty() ? null : s.url(f.attaches.get(0).file),
						"wishlist_count", s.wishes.stream().filter(x -> x.loc == w.loc).count(), "location", s.location(s.place(w.loc), me)));
			}
			return out;
		});
		on("GET /v2/bang", r -> s.bangs.stream().map(b -> m("id", b.id, "name", b.name, "desc", b.desc)).collect(Collectors.toList()));
		on("GET /v2/country_local", r -> s.level(1).stream().map(c -> s.destination(c, r.viewer())).collect(Collectors.toList()));
		on("GET /v2/feed/detail", r -> s.feedInfo(s.feed(r.l("feed_id")), r.viewer()));
		on("GET /v2/feed/feed_sub", r -> {
			User me = r.me();
			return s.feedList(r.page(s.feeds(f -> f.user_id == me.id || me.following.contains(f.user_id)
					|| f.topics.stream().anyMatch(me.topics::contains) || me.countries.stream().anyMatch(c -> s.inRegion(f, c))), null), me);
		});
		on("GET /v2/feed/global", r -> {
			int region = r.i("region_id", 0), tag = r.i("tag_id", 0);
			String key = r.s("action");
			return s.feedList(r.page(s.feeds(f -> s.inRegion(f, region) && (tag == 0 || f.tags.contains(tag))
					&& (Store.empty(key) || Store.has(f.content, key))), r.query.containsKey("action") ? EMPTY : null), r.viewer());
		});
		on("GET /v2/feed/nearby", r -> {
			double lat = r.d("lat"), lng = r.d("lng");
			locate(r.viewer(), lat, lng);
			List<Feed> list = s.feeds(f -> s.place(f.loc) != null);
			list.sort(Comparator.comparingDouble(f -> Store.distance(lat, lng, s.place(f.loc).lat, s.place(f.loc).lng)));
			return s.feedList(r.page(list, null), r.viewer());
		});
		on("GET /v2/feed/region", r -> {
			List<Map<String, Object>> out = s.level(1).stream().map(c -> s.destination(c, r.viewer())).collect(Collectors.toList());
			out.sort(Comparator.comparingInt(o -> -(Integer) o.get("feed_count")));
			return out;
		});
		on("GET /v2/feed/search_all", r -> {
			String key = r.s("name");
			User viewer = r.viewer();
			return m("country", r.page(s.regions.stream().filter(c -> c.level > 0 && (Store.has(c.name, key) || Store.has(c.ename, key)))
							.collect(Collectors.toList()), null).stream().map(c -> s.destination(c, viewer)).collect(Collectors.toList()),
					"user", s.users(r.page(s.users.stream().filter(u -> Store.has(u.nick, key)).collect(Collectors.toList()), null), viewer),
					"topic", r.page(s.topics.stream().filter(t -> Store.has(t.name, key)).collect(Collectors.toList()), null).stream()
							.map(t -> s.topicsBean(t, viewer)).collect(Collectors.toList()),
					"feed", s.feedList(r.page(s.feeds(f -> Store.has(f.content, key) || s.place(f.loc) != null && Store.has(s.place(f.loc).name, key)),
							null), viewer));
		});
		on("GET /v2/feed/timeline", r -> {
			User me = r.me();
			return s.feedList(r.page(s.feeds(f -> f.user_id == me.id || me.following.contains(f.user_id)), EMPTY), me);
		});
		on("GET /v2/feed/top", r -> {
			int region = r.i("region_id", 0);
			long before = r.l("min_feed_id");
			List<Feed> list = s.feeds(f -> s.inRegion(f, region) && (before <= 0 || f.id < before));
			if (before > 0) r.query.put("page", "1");
			return s.feedList(r.page(list, EMPTY), r.viewer());
		});
		on("GET /v2/feed/topic", r -> {
			Topic t = s.needTopic(r.l("topic_id"));
			List<Feed> list = s.topicFeeds(t);
			return m("topic_id", t.id, "topic_name", t.name, "desc", t.desc, "icon", s.url(t.icon),
					"user_total", list.stream().map(f -> f.user_id).distinct().count(), "feed_total", list.size(),
					"is_sub", s.sub(t, r.viewer()), "feeds", s.feedList(r.page(list, null), r.viewer()));
		});
		on("GET /v2/region/address", r -> s.level(1).stream().map(c -> m("name", c.name, "ename", c.ename, "region_id", c.id,
				"city", s.cities(c.id).stream().map(ci -> m("id", ci.id, "name", ci.name, "ename", ci.ename, "code", ci.code))
						.collect(Collectors.toList()))).collect(Collectors.toList()));
		on("GET /v2/region/info", r -> s.destination(s.needRegion(r.i("region_id", 0)), r.viewer()));
		on("GET /v2/topic", r -> r.page(s.topics, "search_empty").stream().map(t -> s.topicBean(t, r.viewer())).collect(Collectors.toList()));
		on("GET /v2/topic/guide", r -> {
			List<Topic> list = new ArrayList<>(s.topics);
			list.sort(Comparator.comparingInt(t -> -t.recommend));
			return list.stream().map(t -> m("topic_id", t.id, "name", t.name, "desc", t.desc, "icon", s.url(t.icon), "icon_small", s.url(t.icon),
					"feed_count", s.topicFeeds(t).size(), "is_recommend", t.recommend)).collect(Collectors.toList());
		});
		on("GET /v2/topic/latest", r -> {
			List<Topic> list = s.topics.stream().filter(t -> !s.topicFeeds(t).isEmpty()).collect(Collectors.toList());
			list.sort(Comparator.comparingLong(t -> -s.topicFeeds(t).get(0).id));
			return list.stream().map(s::topicBanner).collect(Collectors.toList());
		});
		on("GET /v2/user/address", r -> {
			int region = r.i("region_id", 0);
			return s.users(r.page(s.users.stream().filter(u -> region != 0 && s.within(u.region_id, region)).collect(Collectors.toList()), EMPTY), r.viewer());
		});
		on("POST /v2/user/bang/update", r -> {
			User me = r.me();
			int id = r.i("bang_id", 0);
			Bang kind = s.bangs.stream().filter(b -> b.id == id).findFirst().orElseThrow(() -> new Fail("帮帮不存在"));
			me.bangbang.removeIf(b -> b.id == id);
			Bang mine = new Bang();
			mine.id = id;
			mine.name = kind.name;
			mine.desc = r.s("desc") != null ? r.s("desc") : kind.desc;
			me.bangbang.add(mine);
			return s.user(me, me, true).get("bangbang");
		});
		on("POST /v2/user/bang/delete", r -> {
			User me = r.me();
			int id = r.i("bang_id", 0);
			if (!me.bangbang.removeIf(b -> b.id == id)) throw new Fail("帮帮不存在");
			return s.user(me, me, true).get("bangbang");
		});
		on("POST /withdrawal", r -> withdraw(r.me(), r));
		on("POST /v2/user/sub_one", r -> subscribe(r, true));
		on("POST /v2/user/cancel_one", r -> subscribe(r, false));
		on("POST /v2/user/subscribe", r -> subscribe(r, true));
		on("POST /v2/user/sub_all", r -> subscribe(r, true));
		on("GET /v2/user/sub_all", r -> {
			User me = r.me();
			List<Object> topicList = new ArrayList<>(), countries = new ArrayList<>();
			for (long id : me.topics) {
				Topic t = s.topic(id);
				if (t != null) topicList.add(m("id", t.id, "name", t.name, "icon", s.url(t.icon), "desc", t.desc, "sort", 0, "created_at", t.created_at,
						"is_recommend", t.recommend, "is_essence", 0, "is_up", 0, "attach", s.latestPicture(s.topicFeeds(t))));
			}
			for (int id : me.countries) {
				Region c = s.region(id);
				String path = c == null ? null : s.url(c.image);
				if (c != null) countries.add(m("sub_id", c.id, "region_id", c.id, "name", c.name, "ename", c.ename, "save_path_large", path,
						"save_path_middle", path, "save_path_small", path));
			}
			return m("topic", topicList, "country", countries, "user", s.user(me, me, true));
		});
		on("GET /v2/user/come", r -> {
			int region = r.i("region_id", 0);
			s.needRegion(region);
			List<User> people = s.feeds(f -> s.inRegion(f, region)).stream().map(f -> f.user_id).distinct().map(s::user).collect(Collectors.toList());
			return m("counts", people.size(), "users", s.users(r.page(people, null), r.viewer()));
		});
		on("GET /v2/user/detail", r -> {
			User viewer = r.viewer();
			User u = r.l("user_id") > 0 ? s.needUser(r.l("user_id")) : r.me();
			return s.user(u, viewer, u == viewer);
		});
		on("GET /v2/user/feed", r -> {
			long id = r.l("user_id") > 0 ? r.l("user_id") : r.me().id;
			return s.feedList(r.page(s.feeds(f -> f.user_id == id), null), r.viewer());
		});
		on("GET /v2/user/guide", r -> {
			User viewer = r.viewer();
			return m("users", s.users(ranking(viewer).stream().limit(10).collect(Collectors.toList()), viewer));
		});
		on("GET /v2/user/guide_man", r -> s.users(r.page(ranking(r.viewer()), EMPTY), r.viewer()));
		on("GET /v2/user/nearby", r -> {
			User viewer = r.viewer();
			double lat = r.d("lat"), lng = r.d("lng");
			locate(viewer, lat, lng);
			List<User> list = s.users.stream().filter(u -> u != viewer && Store.located(u.lat, u.lng)).collect(Collectors.toList());
			list.sort(Comparator.comparingDouble(u -> Store.distance(lat, lng, u.lat, u.lng)));
			return s.users(r.page(list, EMPTY), viewer);
		});
		on("POST /v2/user/region_bangs", r -> {
			User me = r.me();
			Region city = s.needRegion(r.i("region_id", 0));
			me.apply = m("id", s.next(), "region_id", city.id, "name", city.name, "user_id", me.id, "status", 0, "created_at", Store.now());
			return s.user(me, me, true);
		});
		on("POST /v2/user/update", r -> {
			User me = r.me();
			String nick = r.s("nick");
			if (nick != null) {
				if (Store.empty(nick)) throw new Fail("昵称为空");
				if (s.users.stream().anyMatch(u -> u != me && nick.equals(u.nick))) throw new Fail("昵称已存在");
				me.nick = nick;
			}
			String gender = r.s("gender");
			if (gender != null) me.gender = gender;
			if (r.s("signature") != null) me.signature = r.s("signature");
			if (r.s("title") != null) me.title = r.s("title");
			if (r.s("email") != null) me.email = r.s("email");
			if (r.s("lang") != null) me.lang = r.s("lang");
			if (r.s("region_id") != null) me.region_id = s.needRegion(r.i("region_id", 0)).id;
			me.updated_at = Store.now();
			return s.user(me, me, true);
		});
		on("GET /app/reward", r -> {
			User from = s.needUser(r.l("from")), to = s.needUser(r.l("to"));
			int price = r.i("price", 0);
			if (price <= 0) throw new Fail("金额错误");
			if (from == to) throw new Fail("不能打赏自己");
			String appid = s.pay.getOrDefault("appid", ""), partner = s.pay.getOrDefault("partnerid", "");
			String prepay = "wx" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.next();
			String nonce = s.nonce(), time = String.valueOf(System.currentTimeMillis() / 1000);
			String sign = Store.md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay
					+ "&timestamp=" + time + "&key=" + s.pay.getOrDefault("key", ""));
			s.orders.add(m("prepayid", prepay, "from", from.id, "to", to.id, "price", price, "paid", false, "created_at", Store.now()));
			return m("appid", appid, "partnerid", partner, "prepayid", prepay, "package", "Sign=WXPay", "package1", "Sign=WXPay",
					"noncestr", nonce, "timestamp", time, "sign", sign);
		});
	}

	// ---------------------------------------------------------------- writes and shared reads

	private Map<String, Object> signedIn(User u) {
		if (u.token == null) u.token = "tk" + u.id + store.nonce();
		return store.user(u, u, true);
	}

	private User newUser(String nick, String mobile, String password) {
		User u = new User();
		u.id = store.next();
		u.nick = Store.empty(nick) ? "user" + u.id : nick;
		u.mobile = Store.empty(mobile) ? null : mobile;
		u.password = password;
		u.created_at = u.updated_at = Store.now();
		store.users.add(u);
		return u;
	}

	private void locate(User u, double lat, double lng) {
		if (u != null && Store.located(lat, lng)) {
			u.lat = lat;
			u.lng = lng;
		}
	}

	private List<User> ranking(User viewer) {
		List<User> list = store.users.stream().filter(u -> u != viewer && store.feeds.stream().anyMatch(f -> f.user_id == u.id))
				.collect(Collectors.toList());
		list.sort(Comparator.comparingLong(u -> -(store.feeds.stream().filter(f -> f.user_id == u.id).count() * 10 + store.followers(u).size())));
		return list;
	}

	private Map<String, Object> gmap(Place p) {
		return m("id", p.place_id, "reference", p.place_id, "name", p.name, "lat", p.lat, "lng", p.lng, "vicinity", p.vicinity, "icon", p.icon);
	}

	private Map<String, Object> follow(User me, User target, boolean on) {
		if (me == target) throw new Fail("不能关注自己");
		if (on && me.following.add(target.id)) store.notify(target.id, me.id, 4, 0, 0);
		if (!on) me.following.remove(target.id);
		return store.follow(me, target);
	}

	private Map<String, Object> comment(User me, Feed f, Comment to, String content) {
		Comment c = new Comment();
		c.id = store.next();
		c.feed_id = f.id;
		c.user_id = me.id;
		c.content = content;
		c.created_at = Store.now();
		if (to != null) {
			c.to_comment_id = to.id;
			c.to_user_id = to.user_id;
		}
		store.comments.add(c);
		store.notify(to != null ? to.user_id : f.user_id, me.id, 2, f.id, c.id);
		return store.comment(c);
	}

	private Object wish(Req r, boolean on) {
		User me = r.me();
		Feed f = store.feed(r.l("feed_id"));
		long loc = r.l("location_id") != 0 ? r.l("location_id") : f.loc;
		if (store.place(loc) == null) throw new Fail("地点不存在");
		boolean had = store.wishes.removeIf(w -> w.user_id == me.id && w.loc == loc);
		if (on) {
			Wish w = new Wish();
			w.user_id = me.id;
			w.loc = loc;
			w.feed_id = f.id;
			store.wishes.add(w);
			if (!had) store.notify(f.user_id, me.id, 3, f.id, 0);
		}
		return true;
	}

	private Object subscribe(Req r, boolean on) {
		User me = r.me();
		String key = r.need("key", "key为空");
		List<String> ids = Store.split(r.need("value", "value为空"));
		for (String id : ids) {
			long n = (long) Double.parseDouble(id);
			if ("topic".equals(key)) {
				store.needTopic(n);
				if (on) me.topics.add(n); else me.topics.remove(n);
			} else if ("country".equals(key)) {
				store.needRegion((int) n);
				if (on) me.countries.add((int) n); else me.countries.remove((int) n);
			} else {
				throw new Fail("key错误");
			}
		}
		return true;
	}

	private Object withdraw(User me, Req r) {
		int amount = r.i("amount", 0);
		if (amount <= 0) throw new Fail("金额错误");
		String card = r.need("card_no", "卡号为空"), holder = r.need("card_holder", "持卡人为空");
		if (amount > store.balance(me)) throw new Fail("余额不足");
		Exchange e = new Exchange();
		e.user_id = me.id;
		e.type = 2;
		e.amount = amount;
		e.desc = "提现到 " + holder + " 尾号" + card.substring(Math.max(0, card.length() - 4));
		e.created_at = Store.now();
		store.exchanges.add(e);
		return m("amount", amount, "balance", store.balance(me));
	}

	/** POST /feed (locations, stamps, tags, topics as comma text) and /v2/feed (one location, stamps, words as JSON, its "topics" the tag names). */
	private Map<String, Object> post(User me, Req r, boolean v2) {
		List<Part> images = r.files.stream().filter(p -> p.name.startsWith("images")).collect(Collectors.toList());
		if (images.isEmpty()) throw new Fail("图片为空");
		Feed f = new Feed();
		f.id = store.next();
		f.user_id = me.id;
		f.type = Optional.ofNullable(r.s("type")).orElse("postimage");
		f.content = Optional.ofNullable(r.s("content")).orElse("");
		f.device = r.s("device");
		f.created_at = Store.now();
		List<JsonObject> locations = Store.objects(r.body.get(v2 ? "location" : "locations"));
		List<JsonObject> stamps = Store.objects(r.body.get("stamps")), words = Store.objects(r.body.get("words"));
		Place first = null;
		for (Part p : images) {
			Attach a = new Attach();
			a.id = store.next();
			a.file = store.save(p.filename, p.data, a);
			String photo = p.filename == null ? "" : p.filename;
			for (JsonObject w : words) {
				if (photo.equals(Store.str(w, "photoname")) || String.valueOf(Store.str(w, "photopath")).endsWith("/" + photo)) {
					a.content = Store.unescape(Store.str(w, "content"));
				}
			}
			for (JsonObject o : stamps) {
				String on = Store.str(o, "photoname");
				String text = Store.unescape(Store.str(o, "content"));
				if (Store.empty(text) || !(photo.equals(on) || Store.empty(on) && images.size() == 1
						|| String.valueOf(Store.str(o, "photopath")).endsWith("/" + photo))) continue;
				Mark k = new Mark();
				k.type = (int) Store.num(o, "type");
				k.stamp_id = store.stampFor(text, k.type).id;
				k.content = text;
				k.pos_x = Store.num(o, "pos_x");
				k.pos_y = Store.num(o, "pos_y");
				k.direction = (int) Store.num(o, "direction");
				a.stamps.add(k);
			}
			for (JsonObject o : locations) {
				if (v2 || photo.equals(Store.str(o, "photoname")) || locations.size() == 1) {
					Place place = store.placeFor(o);
					if (place != null) {
						a.loc = place.id;
						if (first == null) first = place;
					}
					break;
				}
			}
			f.attaches.add(a);
		}
		if (first == null && !locations.isEmpty()) first = store.placeFor(locations.get(0));
		f.loc = first == null ? 0 : first.id;
		// The topics sent (to /feed), and those written as #name# in the text (a topic's "join" prefills it).
		List<String> topics = v2 ? new ArrayList<>() : Store.names(r.body.get("topics"));
		java.util.regex.Matcher named = java.util.regex.Pattern.compile("#([^#]+?)#").matcher(f.content);
		while (named.find()) topics.add(named.group(1).trim());
		for (String name : topics) {
			long id = store.topicFor(name).id;
			if (!f.topics.contains(id)) f.topics.add(id);
		}
		for (String name : Store.names(r.body.get(v2 ? "topics" : "tags"))) {
			for (Tag t : store.tags) if ((t.name.equals(name) || String.valueOf(t.id).equals(name)) && !f.tags.contains(t.id)) f.tags.add(t.id);
		}
		store.feeds.add(f);
		return store.feed(f, me);
	}
}
