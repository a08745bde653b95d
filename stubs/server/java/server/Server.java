// Stand-in for the app's server: state in memory, seeded from seed.json; HTTP on 127.0.0.1:80, HTTPS on :443.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Every request runs through the one synchronized handle method, which parses query, urlencoded or
 * multipart fields into P and builds the reply in route. Accounts, articles, tags, comments,
 * projects and records live only in the static maps and lists that load fills from seed.json, so
 * reset() or a restart drops every change.
 */
public class Server {
	static final Gson G = new Gson();
	static final SecureRandom RND = new SecureRandom();
	static final String[] INFO = {"UserName", "truename", "CompanyName", "depart", "Add", "Mobile", "Email", "weixin",
			"weibo", "img", "cityname", "company_level"};
	static final String[] PROJECT = {"pname", "project_info", "start_time", "end_time", "unit", "reg_num", "ethics_num",
			"template_id"};
	static HttpServer http, https;
	static SSLContext ssl;
	static JsonObject seed;
	static int seq, uidSeq, status;
	static boolean remote;
	static Map<String, String> P, tokens, codes, oauth;
	static Map<String, byte[]> files, uploads;
	static Map<String, Integer> views;
	static Map<String, JsonObject> users, articles, catalogue, guides, templates, projects, records;
	static List<JsonObject> comments, collections, utags, messages, rows;
	static Set<String> follows, likes, signs, redeemed;

	public static void main(String[] a) throws Exception {
		start();
		System.out.println("Server stand-in listening on http://127.0.0.1:80 and https://127.0.0.1:443");
	}

	/**
	 * Starts both listeners once per JVM and trusts the certificate made for them. When the ports are taken (a copy of
	 * this class in another Robolectric sandbox, or a run of main), this copy talks to that one.
	 */
	public static synchronized void start() {
		if (http != null || remote) return;
		try {
			load();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			if (ssl == null) ssl = tls();
			s.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https = s;
			for (HttpServer h : new HttpServer[] {http, https}) {
				h.createContext("/", Server::handle);
				h.start();
			}
		} catch (BindException e) {
			if (http != null) http.stop(0);
			http = null;
			remote = true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		https.stop(0);
		http = null;
	}

	/** The SMS code last made for this phone (the stand-in sends no SMS), or null. */
	public static synchronized String lastCode(String phone) {
		String c = remote ? local("/stand-in/code?phone=" + phone) : codes.get(phone);
		return c == null || c.isEmpty() ? null : c;
	}

	/** Drops every change and loads seed.json again. */
	public static synchronized void reset() throws IOException {
		if (remote) local("/stand-in/reset");
		else load();
	}

	static String local(String path) {
		try (InputStream in = new URL("http://127.0.0.1" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void load() throws IOException {
		if (seed == null)
			try (Reader r = new InputStreamReader(Server.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
				seed = JsonParser.parseReader(r).getAsJsonObject();
			}
		seq = 5000;
		uidSeq = 0;
		tokens = new HashMap<>(); codes = new HashMap<>(); oauth = new HashMap<>(); files = new HashMap<>();
		uploads = new HashMap<>(); views = new HashMap<>(); users = new LinkedHashMap<>();
		records = new LinkedHashMap<>(); comments = new ArrayList<>(); collections = new ArrayList<>();
		utags = new ArrayList<>(); messages = new ArrayList<>(); rows = new ArrayList<>(); follows = new HashSet<>();
		likes = new HashSet<>(); signs = new HashSet<>(); redeemed = new HashSet<>();
		articles = index("articles", "id");
		catalogue = index("catalogue", "sid");
		guides = index("guides", "guider_id");
		templates = index("templates", "temp_id");
		projects = index("projects", "pid");
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject u = newUser(s(s, "phone"), s(s, "password"), s(s, "UserName"));
			for (String k : INFO) if (s.has(k)) u.addProperty(k, s(s, k));
			u.addProperty("score", s.get("score").getAsInt());
			for (JsonElement t : s.getAsJsonArray("tags")) addTag(u, catalogue.get(t.getAsString()));
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject();
			addComment(c.get("newsid").getAsString(), users.get(s(c, "uid")), s(c, "content"), s(c, "dateandtime"), "127.0.0.1");
		}
		for (JsonObject g : guides.values())
			for (JsonElement f : g.getAsJsonArray("files")) files.put("/guide/files/" + f.getAsString(), pdf(s(g, "entitle")));
	}

	static Map<String, JsonObject> index(String key, String id) {
		Map<String, JsonObject> m = new LinkedHashMap<>();
		for (JsonElement e : seed.getAsJsonArray(key)) m.put(s(e.getAsJsonObject(), id), e.getAsJsonObject().deepCopy());
		return m;
	}

	// ---- plumbing

	static synchronized void handle(HttpExchange x) throws IOException {
		Object r;
		try {
			P = new HashMap<>();
			uploads.clear();
			status = 200;
			form(x.getRequestURI().getRawQuery());
			byte[] body = x.getRequestBody().readAllBytes();
			String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
			else form(new String(body, StandardCharsets.ISO_8859_1));
			r = route(x.getRequestURI().getPath(), x);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			r = o("code", 500, "msg", "服务器错误：" + e);
		}
		if (r == null) {
			status = 404;
			r = o("code", 404, "msg", "not found");
		}
		byte[] out;
		if (r instanceof byte[]) out = (byte[]) r;
		else {
			x.getResponseHeaders().set("Content-Type", (r instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
			out = r.toString().getBytes(StandardCharsets.UTF_8);
		}
		x.sendResponseHeaders(status, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	/** Query or urlencoded body. */
	static void form(String raw) {
		if (raw == null || raw.isEmpty()) return;
		for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			P.put(dec(k), dec(v));
		}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static void multipart(byte[] b, String boundary) {
		byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int i = find(b, d, 0);
		while (i >= 0 && i + d.length + 2 <= b.length && b[i + d.length] != '-') {
			int h = i + d.length + 2, e = find(b, "\r\n\r\n".getBytes(), h), n = find(b, d, e + 4);
			String head = new String(b, h, e - h, StandardCharsets.UTF_8);
			String name = attr(head, "name"), file = attr(head, "filename");
			byte[] v = Arrays.copyOfRange(b, e + 4, n - 2);
			if (file == null) P.put(name, new String(v, StandardCharsets.UTF_8));
			else {
				P.put(name, file);
				uploads.put(name, v);
			}
			i = n;
		}
	}

	static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int find(byte[] b, byte[] d, int from) {
		outer:
		for (int i = from; i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}

	static SSLContext tls() throws Exception {
		File f = File.createTempFile("stand-in", ".p12");
		f.delete();
		char[] pw = "stand-in".toCharArray();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=api.vendor.example", "-ext",
				"SAN=dns:api.vendor.example,dns:shop.example,dns:edu.app.example", "-keystore", f.getPath(), "-storetype", "PKCS12",
				"-storepass", "stand-in").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		KeyStore k = KeyStore.getInstance(f, pw);
		f.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(k, pw);
		KeyStore t = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
		t.setCertificateEntry("stand-in", k.getCertificate("s"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
		tmf.init(t);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		SSLContext.setDefault(c);
		HttpsURLConnection.setDefaultSSLSocketFactory(c.getSocketFactory());
		return c;
	}

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], G.toJsonTree(kv[i + 1]));
		return j;
	}

	static String s(JsonObject j, String k) {
		return j != null && j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
	}

	static String q(String k) {
		String v = P.get(k);
		return v == null ? "" : v;
	}

	static int num(String v, int d) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return d;
		}
	}

	static String next() {
		return String.valueOf(++seq);
	}

	static String now(String f) {
		return new SimpleDateFormat(f).format(new Date());
	}

	static String secs() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static <T> List<T> page(List<T> l, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static JsonArray arr(Collection<?> l) {
		JsonArray a = new JsonArray();
		for (Object e : l) a.add(G.toJsonTree(e));
		return a;
	}

	static <T> List<T> where(Collection<T> l, Predicate<T> p) {
		return l.stream().filter(p).collect(Collectors.toList());
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	/**
	 * Any /img/ path gets a 64×64 PNG filled with one colour picked from the hash of the path, not
	 * a stored picture.
	 */
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * Guide files are made up here as one-page PDFs showing the title. Characters outside
	 * printable ASCII become '?', and backslashes and parentheses are dropped so the text stays a
	 * valid PDF string.
	 */
	static byte[] pdf(String text) {
		String t = text.replaceAll("[^ -~]", "?").replace("\\", "").replace("(", "").replace(")", "");
		String c = "BT /F1 18 Tf 40 780 Td (" + t + ") Tj ET";
		String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		// Offsets are StringBuilder lengths. They equal byte offsets only because every character
		// is ASCII after the replacement above.
		int[] off = new int[obj.length];
		for (int i = 0; i < obj.length; i++) {
			off[i] = b.length();
			b.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
		}
		int x = b.length();
		b.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
		for (int o : off) b.append(String.format("%010d 00000 n \n", o));
		b.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(x).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- state helpers

	static JsonObject newUser(String phone, String password, String name) {
		String uid = String.valueOf(++uidSeq);
		JsonObject u = new JsonObject();
		for (String k : INFO) u.addProperty(k, "");
		u.addProperty("uid", uid);
		u.addProperty("phone", phone);
		u.addProperty("password", password);
		u.addProperty("UserName", name);
		u.addProperty("Mobile", phone);
		// Each new user gets an avatar URL under /img/, which route answers with a generated
		// colour square.
		u.addProperty("img", "http://api.app.example/img/avatar" + uid + ".png");
		u.addProperty("score", 0);
		u.addProperty("nameChange", false);
		u.addProperty("status", "1");
		u.addProperty("code", "DV" + (1000 + uidSeq));
		users.put(uid, u);
		return u;
	}

	static JsonObject byLogin(String name) {
		if (name.isEmpty()) return null;
		for (JsonObject u : users.values()) if (name.equals(s(u, "phone")) || name.equals(s(u, "UserName"))) return u;
		return null;
	}

	static String session(JsonObject u) {
		String t = new java.math.BigInteger(128, RND).toString(16);
		tokens.put(t, s(u, "uid"));
		return t;
	}

	/** The user of a uid + token pair, or null when they do not match a session. */
	static JsonObject auth() {
		String uid = tokens.get(q("token"));
		return uid != null && uid.equals(q("uid")) ? users.get(uid) : null;
	}

	static JsonObject tokenUser() {
		return users.get(tokens.get(q("token")));
	}

	static void addScore(JsonObject u, int n) {
		u.addProperty("score", u.get("score").getAsInt() + n);
	}

	static void addTag(JsonObject u, JsonObject cat) {
		addTag(u, s(cat, "sid"), s(cat, "name"), cat.get("s_type").getAsInt(), "0");
	}

	static JsonObject addTag(JsonObject u, String id, String name, int sType, String type) {
		JsonObject t = o("id", id, "name", name, "s_type", sType, "type", type, "uid", s(u, "uid"), "created_time", secs());
		utags.add(t);
		return t;
	}

	static JsonObject tagJson(JsonObject t) {
		return o("id", s(t, "id"), "sid", s(t, "id"), "name", s(t, "name"), "s_type", t.get("s_type").getAsInt(), "type",
				s(t, "type"), "created_time", s(t, "created_time"));
	}

	static JsonObject friend(JsonObject u) {
		return o("to_user", s(u, "uid"), "img", s(u, "img"), "username", s(u, "UserName"), "address", s(u, "Add"));
	}

	static JsonObject friends(Collection<JsonObject> l, String none) {
		return l.isEmpty() ? o("code", 404, "msg", none) : o("code", 200, "data", arr(l.stream().map(Server::friend).collect(Collectors.toList())));
	}

	static List<JsonObject> articleList() {
		List<JsonObject> l = new ArrayList<>(articles.values());
		l.sort((a, b) -> num(s(b, "id"), 0) - num(s(a, "id"), 0));
		return l;
	}

	static List<JsonObject> commentsOf(String id) {
		List<JsonObject> l = where(comments, c -> id.equals(s(c, "newsid")));
		Collections.reverse(l);
		return l;
	}

	static JsonObject listItem(JsonObject a) {
		return o("id", s(a, "id"), "Title", s(a, "Title"), "UpdateTime", s(a, "UpdateTime"), "Upfiles",
				"http://api.news.example/img/a" + s(a, "id") + ".png", "comment_num", String.valueOf(commentsOf(s(a, "id")).size()));
	}

	static JsonObject addComment(String newsid, JsonObject u, String content, String time, String ip) {
		JsonObject c = o("commentid", next(), "newsid", newsid, "author", s(u, "UserName"), "avatar", s(u, "img"), "dateandtime",
				time, "content", content, "ip", ip, "authorid", s(u, "uid"));
		comments.add(c);
		return c;
	}

	static JsonObject commentJson(JsonObject c) {
		JsonObject j = c.deepCopy();
		j.remove("newsid");
		return j;
	}

	static JsonObject guideJson(JsonObject g) {
		JsonArray files = new JsonArray();
		for (JsonElement f : g.getAsJsonArray("files")) files.add("http://edu.app.example/guide/files/" + f.getAsString());
		JsonObject j = o("guider_id", "", "title", "", "entitle", "", "association_id", "", "association_name", "", "reference", "",
				"intro", "", "upfiles", files, "updatetime", "", "cn_guider", "", "subject_id", "", "news_id", "0", "oldguider_id",
				"0", "hits", "0", "comment_num", "0", "down_hits", "0", "refer_url", "", "editor", "", "abstract", "", "status", "1",
				"tags", "", "qorder", "0", "country", "中国", "file_total", files.size());
		for (String k : j.keySet()) if (g.has(k) && !k.equals("upfiles")) j.add(k, g.get(k));
		j.addProperty("abstract", s(g, "intro"));
		return j;
	}

	static int likesOf(String uid) {
		return where(likes, l -> l.startsWith(uid + ">")).size();
	}

	static JsonObject mine(Map<String, JsonObject> m, String id, JsonObject u) {
		JsonObject j = m.get(id);
		return j != null && s(j, "uid").equals(s(u, "uid")) ? j : null;
	}

	/** The owner and the members (a shared project) see a project; only its owner changes it. */
	static boolean sees(JsonObject p, String uid) {
		return p != null && (s(p, "uid").equals(uid) || p.has("members") && p.getAsJsonArray("members").contains(new JsonPrimitive(uid)));
	}

	static JsonObject row(Predicate<JsonObject> p) {
		for (JsonObject r : rows) if (p.test(r)) return r;
		return null;
	}

	static String store(String name, byte[] data) {
		String path = "/files/" + next() + name.substring(Math.max(0, name.lastIndexOf('.'))).toLowerCase();
		files.put(path, data);
		// Stored files live only in the files map under /files/, keeping just the extension of the
		// given name. Later requests for that path return the bytes from route.
		return "http://api.clinic-platform.example" + path;
	}

	static JsonObject cloudDenied() {
		return o("code", 203, "message", "登录失效，请重新登录");
	}

	// ---- the calls (gaps/api.md)

	static Object route(String path, HttpExchange x) throws Exception {
		// /img/ is checked before stored files, so a generated picture wins over any stored file
		// with the same path.
		if (path.startsWith("/img/")) return png(path);
		if (files.containsKey(path)) return files.get(path);
		JsonObject u;
		switch (path) {
		// These two paths are what lastCode and reset call when another copy owns the ports.
		case "/stand-in/code":
			return codes.getOrDefault(q("phone"), "");
		case "/stand-in/reset":
			load();
			return "ok";
		// account
		case "/api/login":
			u = byLogin(q("username"));
			if (u == null) return o("code", 1, "msg", "用户不存在");
			if (!s(u, "password").equals(q("password"))) return o("code", 2, "msg", "密码错误");
			return o("code", 0, "msg", "登录成功", "token", session(u), "userid", s(u, "uid"), "username", s(u, "UserName"),
					"truename", s(u, "truename"), "score", s(u, "score"), "img", s(u, "img"));
		case "/api/oauthLogin": {
			if (q("openid").isEmpty() || q("oauth_from").isEmpty()) return o("result", "0", "message", "授权信息不完整");
			String key = q("oauth_from") + ":" + q("openid");
			u = users.get(oauth.get(key));
			if (u == null) {
				u = newUser("", "", q("nickname"));
				if (!q("avatar").isEmpty()) u.addProperty("img", q("avatar"));
				u.addProperty("status", "2");
				oauth.put(key, s(u, "uid"));
			}
			return o("result", "1", "account_status", s(u, "status"), "uid", s(u, "uid"), "token", session(u), "nickname",
					s(u, "UserName"), "avatar", s(u, "img"), "message", "登录成功");
		}
		case "/api/bind": {
			u = byLogin(q("account"));
			if (u == null || !s(u, "password").equals(q("password")) || q("openid").isEmpty())
				return o("result", "0", "message", "账号或密码错误");
			String old = oauth.put(q("oauth_from") + ":" + q("openid"), s(u, "uid"));
			if (old != null && !old.equals(s(u, "uid")) && "2".equals(s(users.get(old), "status"))) users.remove(old);
			return o("result", "1", "token", session(u), "uid", s(u, "uid"), "nickname", s(u, "UserName"), "avatar", s(u, "img"));
		}
		case "/api/completeInfo": {
			if ((u = auth()) == null) return o("result", "0", "message", "登录失效，请重新登录");
			JsonObject other = byLogin(q("mobile"));
			if (other != null && other != u) return o("result", "0", "message", "该手机号已被注册");
			other = byLogin(q("nickname"));
			if (other != null && other != u) return o("result", "0", "message", "该昵称已被使用");
			u.addProperty("phone", q("mobile"));
			u.addProperty("Mobile", q("mobile"));
			u.addProperty("Email", q("email"));
			u.addProperty("UserName", q("nickname"));
			u.addProperty("truename", q("truename"));
			if ("2".equals(s(u, "status"))) addScore(u, 10);
			u.addProperty("status", "1");
			return o("result", "1", "nickname", s(u, "UserName"), "avatar", s(u, "img"));
		}
		case "/api/oauthSkip":
			if ((u = auth()) == null) return o("result", "0", "message", "登录失效，请重新登录");
			u.addProperty("status", "1");
			return o("result", "1", "nickname", s(u, "UserName"), "avatar", s(u, "img"));
		case "/api/sendCode": {
			if (!q("phone").matches("1\\d{10}")) {
				status = 400;
				return o("code", 400, "msg", "手机号错误");
			}
			String c = String.format("%06d", RND.nextInt(1000000));
			codes.put(q("phone"), c);
			System.out.println("[server stand-in] SMS code for " + q("phone") + ": " + c);
			return o("code", 200, "msg", "验证码已发送");
		}
		case "/api/register":
			if (byLogin(q("phone")) != null) return o("code", 401, "msg", "该手机号已被注册");
			if (!q("phone").matches("1\\d{10}")) return o("code", 400, "msg", "手机号错误");
			if (!codes.remove(q("phone"), q("code"))) return o("code", 402, "msg", "验证码错误");
			newUser(q("phone"), q("pwd"), q("phone") + "(暂无匿称)");
			return o("code", 200, "msg", "注册成功");
		case "/api/resetPassword": {
			u = byLogin(q("phone"));
			if (u == null || !q("phone").equals(s(u, "phone"))) return o("code", 404, "msg", "该手机号未注册");
			if (!codes.remove(q("phone"), q("code"))) return o("code", 402, "msg", "验证码错误");
			u.addProperty("password", q("pwd"));
			String uid = s(u, "uid");
			tokens.values().removeIf(uid::equals);
			return o("code", 200, "msg", "密码修改成功");
		}
		case "/api/updateName": {
			JsonObject other = byLogin(q("username"));
			status = 400;
			if ((u = auth()) == null) return o("code", "203", "msg", "登录失效，请重新登录");
			if (u.get("nameChange").getAsBoolean()) return o("code", "400", "msg", "用户名只能修改一次");
			if (q("username").trim().isEmpty() || other != null && other != u) return o("code", "400", "msg", "用户名不可用");
			status = 200;
			u.addProperty("UserName", q("username").trim());
			u.addProperty("nameChange", true);
			return o("code", "200", "msg", "保存成功");
		}
		case "/api/updateInfo":
			if ((u = auth()) == null) {
				status = 400;
				return o("code", "203", "msg", "登录失效，请重新登录");
			}
			for (String k : INFO) if (P.containsKey(k) && !k.equals("UserName") && !k.equals("img")) u.addProperty(k, q(k));
			return o("code", "200", "msg", "保存成功");
		// profile, tags, social
		case "/user/info": {
			if ((u = users.get(q("uid"))) == null) return o("code", 404, "msg", "用户不存在");
			JsonObject d = new JsonObject();
			for (String k : INFO) d.addProperty(k, s(u, k));
			String uid = s(u, "uid");
			d.add("score", u.get("score"));
			d.addProperty("fans", where(follows, f -> f.endsWith(">" + uid)).size());
			d.addProperty("follow", where(follows, f -> f.startsWith(uid + ">")).size());
			d.addProperty("message", where(messages, m -> uid.equals(s(m, "uid"))).size());
			d.add("nameChange", u.get("nameChange"));
			return o("code", 200, "data", d);
		}
		case "/user/tags": {
			String uid = q("uid");
			if (!users.containsKey(uid)) return o("code", 404, "msg", "用户不存在");
			// with s_type: the user's own (custom) tags of that kind, for CustomTagActivity
			String st = q("s_type");
			return o("code", 200, "data", arr(where(utags, t -> uid.equals(s(t, "uid")) && (st.isEmpty()
					|| s(t, "type").equals("1") && s(t, "s_type").equals(st))).stream().map(Server::tagJson).collect(Collectors.toList())));
		}
		case "/user/tagList": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : catalogue.values())
				if (s(c, "s_type").equals(q("s_type")))
					l.add(tagJson(o("id", s(c, "sid"), "name", s(c, "name"), "s_type", c.get("s_type"), "type", "0", "created_time",
							"1451577600")));
			return o("code", 200, "data", arr(l));
		}
		case "/user/saveTags": {
			if ((u = users.get(q("uid"))) == null) return o("code", "404", "msg", "用户不存在");
			String uid = q("uid");
			int st = num(q("type"), 0);
			Set<String> keep = new HashSet<>(), kinds = new HashSet<>();
			for (JsonElement e : JsonParser.parseString(q("person")).getAsJsonArray()) {
				JsonObject j = e.getAsJsonObject();
				String kind = s(j, "type"), sid = s(j, "sid");
				kinds.add(kind);
				JsonObject have = null;
				for (JsonObject t : utags) if (uid.equals(s(t, "uid")) && s(t, "id").equals(sid)) have = t;
				if (have != null) keep.add(sid);
				else if (kind.equals("0") && catalogue.containsKey(sid)) {
					addTag(u, catalogue.get(sid));
					keep.add(sid);
				} else if (kind.equals("1") && !s(j, "name").trim().isEmpty()) {
					keep.add(s(addTag(u, next(), s(j, "name").trim(), st, "1"), "id"));
				}
			}
			if (kinds.isEmpty()) kinds.addAll(Arrays.asList("0", "1"));
			utags.removeIf(t -> uid.equals(s(t, "uid")) && kinds.contains(s(t, "type")) && t.get("s_type").getAsInt() == st
					&& !keep.contains(s(t, "id")));
			return o("code", "200", "msg", "保存成功");
		}
		case "/user/addTag":
			if ((u = users.get(q("uid"))) == null) return "保存失败，用户不存在";
			if (q("name").trim().isEmpty()) return "标签不能为空";
			addTag(u, next(), q("name").trim(), 0, "1");
			return "保存成功";
		case "/user/recommend": {
			String name = catalogue.containsKey(q("sid")) ? s(catalogue.get(q("sid")), "name") : null;
			for (JsonObject t : utags) if (name == null && s(t, "id").equals(q("sid"))) name = s(t, "name");
			Set<JsonObject> l = new LinkedHashSet<>();
			for (JsonObject t : utags)
				if (s(t, "name").equals(name) && !s(t, "uid").equals(q("uid"))) l.add(users.get(s(t, "uid")));
			return friends(l, "暂无相同标签的医生");
		}
		case "/user/following":
			return friends(where(users.values(), v -> follows.contains(q("uid") + ">" + s(v, "uid"))), "没有关注的好友");
		case "/user/fans":
			return friends(where(users.values(), v -> follows.contains(s(v, "uid") + ">" + q("uid"))), "还没有人关注你");
		case "/user/followStatus":
			return follows.contains(q("uid") + ">" + q("tid")) ? o("code", "200", "msg", "已关注") : o("code", "404", "msg", "未关注");
		case "/user/follow":
			if (!users.containsKey(q("uid")) || !users.containsKey(q("tid"))) return o("code", "404", "msg", "用户不存在");
			if (q("uid").equals(q("tid"))) return o("code", "400", "msg", "不能关注自己");
			return follows.add(q("uid") + ">" + q("tid")) ? o("code", "200", "msg", "关注成功") : o("code", "201", "msg", "已关注");
		case "/user/unfollow":
			return follows.remove(q("uid") + ">" + q("tid")) ? o("code", "200", "msg", "取消关注") : o("code", "404", "msg", "尚未关注");
		case "/user/visit":
			if (!users.containsKey(q("uid"))) return o("code", 404, "msg", "用户不存在");
			views.merge(q("uid"), 1, Integer::sum);
			return o("code", 200, "msg", "ok");
		case "/user/praiseInfo": {
			if (!users.containsKey(q("uid"))) return o("status", 1, "msg", "用户不存在");
			String uid = q("uid");
			return o("status", 0, "msg", "ok", "digdata", String.valueOf(likesOf(uid)),
					"browsedata", String.valueOf(views.getOrDefault(uid, 0)), "isdig", likes.contains(uid + ">" + q("vid")) ? 4 : 3);
		}
		case "/user/praise":
			if (!users.containsKey(q("uid")) || !users.containsKey(q("vid"))) return o("status", 1, "msg", "用户不存在");
			return likes.add(q("uid") + ">" + q("vid")) ? o("status", 0, "msg", "点赞成功") : o("status", 1, "msg", "已经赞过了");
		case "/user/rank": {
			boolean dig = q("by").equals("dig");
			Map<String, Integer> n = new HashMap<>();
			for (String uid : users.keySet())
				n.put(uid, dig ? likesOf(uid) : views.getOrDefault(uid, 0));
			List<JsonObject> l = new ArrayList<>();
			users.keySet().stream().sorted((a, b) -> n.get(b) - n.get(a)).forEach(uid ->
					l.add(o("uid", uid, "nickname", s(users.get(uid), "UserName"), "avatar", s(users.get(uid), "img"))));
			return o("status", "0", "data", arr(l));
		}
		case "/user/checkSign":
			if (!users.containsKey(q("uid"))) return o("code", 404, "msg", "用户不存在");
			return o("code", 0, "data", o("qiandao_today", signs.contains(q("uid") + "@" + now("yyyy-MM-dd")) ? 1 : 0));
		case "/user/sign":
			if ((u = users.get(q("uid"))) == null) return o("code", "404", "msg", "用户不存在");
			if (!signs.add(q("uid") + "@" + now("yyyy-MM-dd"))) return o("code", "1", "msg", "今天已经签到过了");
			addScore(u, 1);
			return o("code", "0", "msg", "签到成功");
		case "/user/invitation": {
			if ((u = users.get(q("uid"))) == null) return o("status", false, "msg", "用户不存在");
			JsonObject owner = null;
			for (JsonObject v : users.values()) if (s(v, "code").equalsIgnoreCase(q("code").trim())) owner = v;
			if (owner == null) return o("status", false, "msg", "邀请码无效");
			if (owner == u) return o("status", false, "msg", "不能使用自己的邀请码");
			if (!redeemed.add(q("uid"))) return o("status", false, "msg", "您已使用过邀请码");
			addScore(u, 5);
			addScore(owner, 5);
			return o("status", true, "msg", "兑换成功，获得5积分");
		}
		// message board
		case "/message/board": {
			if ((u = users.get(q("uid"))) == null) return page("留言板", "<p>用户不存在</p>");
			StringBuilder b = new StringBuilder();
			for (int i = messages.size() - 1; i >= 0; i--) {
				JsonObject m = messages.get(i);
				if (!s(m, "uid").equals(q("uid"))) continue;
				JsonObject a = users.get(s(m, "user_id"));
				String nick = esc(s(a, "UserName")).replace("\\", "");
				b.append("<div style='border-bottom:1px solid #ddd;padding:6px'><img src='").append(esc(s(a, "img")))
						.append("' width='40' height='40' onclick=\"imagelistener.openTouxiang('").append(s(a, "uid"))
						.append("')\"> <b>").append(nick).append("</b> <small>").append(s(m, "time")).append("</small><p>");
				if (!s(m, "parent").equals("0") && !s(m, "parent").isEmpty()) b.append("回复 ").append(esc(s(m, "parent"))).append("：");
				b.append(esc(s(m, "content"))).append("</p>");
				JsonArray imgs = m.getAsJsonArray("imgs");
				List<String> urls = new ArrayList<>();
				for (JsonElement e : imgs) urls.add(s(e.getAsJsonObject(), "pic_url"));
				for (int k = 0; k < imgs.size(); k++)
					b.append("<img src='").append(esc(urls.get(k))).append("' width='80' onclick=\"imagelistener.openImage('")
							.append(esc(String.join(",", urls))).append("',").append(k).append(")\"> ")
							.append(esc(s(imgs.get(k).getAsJsonObject(), "img_content")));
				b.append("<br><a href=\"javascript:imagelistener.replay('").append(nick).append("')\">回复</a></div>");
			}
			return page(s(u, "UserName") + "的留言板", b.length() == 0 ? "<p>还没有留言</p>" : b.toString());
		}
		case "/message/reply": {
			JsonObject j = JsonParser.parseString(q("liuyan")).getAsJsonObject();
			String parent = s(j, "message_parent");
			if (!users.containsKey(s(j, "uid")) || !users.containsKey(s(j, "user_id"))) return o("code", "404", "msg", "用户不存在");
			if (s(j, "message_content").trim().isEmpty()) return o("code", "400", "msg", "留言内容不能为空");
			messages.add(o("id", next(), "uid", s(j, "uid"), "user_id", s(j, "user_id"), "parent", parent.isEmpty() ? "0" : parent,
					"content", s(j, "message_content"), "time", now("yyyy-MM-dd HH:mm"), "imgs",
					j.has("message_img") ? j.getAsJsonArray("message_img") : new JsonArray()));
			return o("code", "200", "msg", "留言成功");
		}
		case "/edu-api.php": {
			JsonArray out = new JsonArray();
			try {
				for (JsonElement e : JsonParser.parseString(q("upload")).getAsJsonArray()) {
					JsonObject j = e.getAsJsonObject();
					byte[] img = Base64.getMimeDecoder().decode(s(j, "picdata"));
					// The file type is guessed from the first byte only: 0x89 gives .png, and
					// anything else, including an empty picture, gives .jpg.
					out.add(o("position", j.get("position").getAsInt(), "url", store(img.length > 0 && img[0] == (byte) 0x89 ? ".png" : ".jpg", img)));
				}
			} catch (Exception e) {
				return o("code", 400, "msg", "图片数据错误");
			}
			return o("code", 200, "data", out);
		}
		// web pages
		case "/api/invitation/integralStore":
			if ((u = users.get(q("uid"))) == null) return page("积分商城", "<p>请先登录</p>");
			return page("积分商城", "<p>" + esc(s(u, "UserName")) + "，您的积分：" + s(u, "score")
					+ " <a href='http://shop.example/ucenter_rechargeapp/recharge.do'>兑换</a></p><p>我的邀请码：" + s(u, "code")
					+ " <a href='http://account.example/api/invitation?code=" + s(u, "code") + "'>邀请好友</a></p>"
					+ "<p><input id='c' placeholder='输入邀请码'> <a href='#' onclick=\"location.href="
					+ "'http://account.example/api/invitation/getIntegral?code='+document.getElementById('c').value;return false\">领取积分</a></p>");
		case "/ucenter_rechargeapp/recharge.do":
			u = tokenUser();
			return page("积分商城", u == null ? "<p>登录已失效，请重新登录</p>" : "<p>" + esc(s(u, "UserName")) + "，您的积分：" + s(u, "score") + "</p>");
		case "/personcenter/pcenter/index":
		case "/personcenter/pcenter/wenxian":
			if ((u = users.get(q("uid"))) == null) return page("个人主页", "<p>用户不存在</p>");
			if (path.endsWith("wenxian")) return page(q("type").equals("2") ? "英文文献" : "中文文献", "<p>" + esc(s(u, "UserName")) + " 暂无文献</p>");
			return page(s(u, "UserName"), "<p>" + esc(s(u, "CompanyName") + " " + s(u, "depart")) + "</p><p>" + esc(s(u, "Add")) + "</p>");
		// news
		case "/news/NewsList":
		case "/news/important": {
			String cat = q("categoryId"), cls = q("classId"), last = q("lastArticleId");
			List<JsonObject> l = where(articleList(), a -> (cat.isEmpty() || cat.equals("1") || cat.equals(s(a, "category")))
					&& (cls.isEmpty() || cls.equals("0") || cls.equals(s(a, "classId")))
					&& (!articles.containsKey(last) || num(s(a, "id"), 0) < num(last, 0)));
			return arr(page(l, 1, 5).stream().map(Server::listItem).collect(Collectors.toList()));
		}
		case "/news/banner":
			return o("code", "0", "data", seed.getAsJsonArray("banners"));
		case "/news/content": {
			JsonObject a = articles.get(q("id"));
			if (a == null) return o("code", 404, "message", "文章不存在");
			JsonArray rel = new JsonArray();
			for (JsonElement e : a.getAsJsonArray("relation"))
				if (articles.containsKey(e.getAsString())) rel.add(o("id", e.getAsString(), "title", s(articles.get(e.getAsString()), "Title")));
			JsonObject j = listItem(a);
			for (String k : new String[] {"Content", "Author", "tags", "sTitle", "abstract"}) j.addProperty(k, s(a, k));
			j.addProperty("onlineurl", "http://www.company.example/m/article/" + s(a, "id"));
			j.add("relation", rel);
			j.add("comment", arr(page(commentsOf(s(a, "id")), 1, 5).stream().map(Server::commentJson).collect(Collectors.toList())));
			JsonArray r = new JsonArray();
			r.add(j);
			return r;
		}
		case "/news/comments": {
			String last = q("last");
			List<JsonObject> l = where(commentsOf(q("id")), c -> num(last, 0) == 0 || num(s(c, "commentid"), 0) < num(last, 0));
			return arr(page(l, 1, num(q("size"), 10)).stream().map(Server::commentJson).collect(Collectors.toList()));
		}
		case "/news/articleComment1": {
			if ((u = auth()) == null) return o("code", 203, "msg", "登录失效，请重新登录");
			if (!articles.containsKey(q("newsid"))) return o("code", 404, "msg", "文章不存在");
			if (q("content").trim().isEmpty()) return o("code", 400, "msg", "评论内容不能为空");
			addComment(q("newsid"), u, q("content").trim(), now("yyyy-MM-dd HH:mm:ss"), x.getRemoteAddress().getAddress().getHostAddress());
			addScore(u, 2);
			return o("code", 0, "msg", "评论成功", "data", o("get_score", "2"));
		}
		case "/news/search": {
			String w = q("q").trim(), last = q("last");
			List<JsonObject> l = where(articleList(), a -> !w.isEmpty() && (s(a, "Title") + s(a, "tags") + s(a, "abstract") + s(a, "Content")).contains(w)
					&& (num(last, 0) == 0 || num(s(a, "id"), 0) < num(last, 0)));
			return arr(page(l, 1, 10).stream().map(a -> o("id", s(a, "id"), "Title", s(a, "Title"), "tags", s(a, "tags"), "abstract",
					s(a, "abstract"), "UpdateTime", s(a, "UpdateTime"), "comment_num", commentsOf(s(a, "id")).size())).collect(Collectors.toList()));
		}
		case "/news/collections": {
			if ((u = tokenUser()) == null) return o("code", 203, "msg", "登录失效，请重新登录");
			String uid = s(u, "uid"), last = q("last");
			List<JsonObject> l = where(collections, c -> uid.equals(s(c, "uid")) && (last.isEmpty() || num(s(c, "cid"), 0) < num(last, 0)));
			Collections.reverse(l);
			if (l.isEmpty()) return last.isEmpty() ? o("code", 311, "msg", "暂无收藏") : o("code", 1, "msg", "没有更多了");
			List<JsonObject> d = new ArrayList<>();
			for (JsonObject c : page(l, 1, 5)) {
				JsonObject j = listItem(articles.get(s(c, "id")));
				j.addProperty("cid", s(c, "cid"));
				d.add(j);
			}
			return o("code", 0, "msg", "ok", "data", arr(d));
		}
		case "/news/cancelCollection": {
			if ((u = tokenUser()) == null) return o("code", "203", "msg", "登录失效，请重新登录");
			String uid = s(u, "uid");
			return collections.removeIf(c -> uid.equals(s(c, "uid")) && q("id").equals(s(c, "id")))
					? o("code", "1", "msg", "取消成功") : o("code", "404", "msg", "未收藏该文章");
		}
		case "/news/favorite": {
			if ((u = tokenUser()) == null) return o("code", "203", "msg", "登录过期，请重新登录");
			if (!articles.containsKey(q("id"))) return o("code", "404", "msg", "文章不存在");
			String uid = s(u, "uid");
			if (!where(collections, c -> uid.equals(s(c, "uid")) && q("id").equals(s(c, "id"))).isEmpty())
				return o("code", "207", "msg", "已收藏，请不要重复添加");
			collections.add(o("cid", next(), "uid", uid, "id", q("id")));
			return o("code", "0", "msg", "收藏成功");
		}
		// guides
		case "/guide/subjects":
			return seed.getAsJsonArray("subjects");
		case "/guide/list": {
			String pid = q("pid");
			boolean all = seed.getAsJsonArray("subjects").asList().stream().noneMatch(e -> s(e.getAsJsonObject(), "id").equals(pid));
			List<JsonObject> l = where(guides.values(), g -> all || pid.equals(s(g, "subject_id")));
			l = page(l, num(q("page"), 1), 4);
			return l.isEmpty() ? o("code", 1, "msg", "没有更多内容")
					: o("code", 0, "data", arr(l.stream().map(Server::guideJson).collect(Collectors.toList())));
		}
		// cloud
		case "/cloud/projects": {
			if ((u = auth()) == null) return cloudDenied();
			List<JsonObject> l = where(projects.values(), p -> sees(p, q("uid")));
			Collections.reverse(l);
			if (!q("page").isEmpty()) l = page(l, num(q("page"), 1), 10);
			if (l.isEmpty()) return o("code", 1, "message", num(q("page"), 1) > 1 ? "没有更多项目了" : "当前没有项目");
			return o("code", 0, "message", "ok", "result", arr(l));
		}
		case "/cloud/templates": {
			if ((u = auth()) == null) return cloudDenied();
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : templates.values()) l.add(o("temp_id", s(t, "temp_id"), "temp_name", s(t, "temp_name")));
			return o("code", 0, "message", "ok", "result", arr(l));
		}
		case "/cloud/createProject":
		case "/cloud/updateProject": {
			if ((u = auth()) == null) return cloudDenied();
			boolean create = path.contains("create");
			JsonObject p = create ? o("pid", next(), "created_time", secs(), "uid", s(u, "uid")) : mine(projects, q("pid"), u);
			if (p == null) return o("code", 1, "message", "无权修改该项目");
			if (q("pname").trim().isEmpty()) return o("code", 1, "message", "项目名称不能为空");
			if (!templates.containsKey(q("template_id"))) return o("code", 1, "message", "请选择模板");
			for (String k : PROJECT) p.addProperty(k, q(k).equals("null") ? "" : q(k));
			p.addProperty("template_name", s(templates.get(q("template_id")), "temp_name"));
			projects.put(s(p, "pid"), p);
			return o("code", 0, "message", create ? "创建成功" : "保存成功");
		}
		case "/cloud/addPatient": {
			if ((u = auth()) == null) return cloudDenied();
			JsonObject p = projects.get(q("pid"));
			if (!sees(p, s(u, "uid"))) return o("code", 1, "message", "项目不存在");
			if (q("patient_name").trim().isEmpty()) return o("code", 1, "message", "请输入患者姓名");
			String id = next();
			records.put(id, o("id", id, "pid", s(p, "pid"), "tmid", s(p, "template_id"), "patient_name", q("patient_name").trim(),
					"sex", q("sex"), "created_time", secs(), "uid", s(u, "uid")));
			return o("code", 0, "message", "添加成功");
		}
		case "/cloud/patients": {
			if ((u = auth()) == null) return cloudDenied();
			String pid = q("pid"), name = q("patient_name");
			List<JsonObject> l = where(records.values(), r -> s(r, "uid").equals(q("uid")) && (pid.isEmpty() || pid.equals(s(r, "pid")))
					&& s(r, "patient_name").contains(name));
			Collections.reverse(l);
			l = page(l, num(q("page"), 1), 10);
			if (l.isEmpty()) return o("code", 404, "message", num(q("page"), 1) > 1 ? "没有更多患者了" : "当前没有患者");
			return o("code", 0, "message", "ok", "result", arr(l.stream().map(r -> o("id", s(r, "id"), "patient_name",
					s(r, "patient_name"), "created_time", s(r, "created_time"))).collect(Collectors.toList())));
		}
		case "/cloud/deletePatient":
			if ((u = auth()) == null) return cloudDenied();
			if (mine(records, q("id"), u) == null) return o("code", 1, "message", "删除失败，病历不存在");
			records.remove(q("id"));
			rows.removeIf(r -> s(r, "paid").equals(q("id")));
			return o("code", 0, "message", "删除成功");
		case "/cloud/record": {
			if ((u = auth()) == null) return cloudDenied();
			JsonObject r = mine(records, q("paid"), u);
			if (r == null) return o("code", "404", "message", "病历不存在");
			JsonArray list = new JsonArray();
			JsonArray steps = templates.get(s(r, "tmid")).getAsJsonArray("steps");
			for (int i = 0; i < steps.size(); i++) {
				int step = i + 1;
				JsonObject row = row(w -> s(w, "paid").equals(s(r, "id")) && w.get("step").getAsInt() == step);
				JsonArray fields = row == null ? new JsonArray() : row.getAsJsonArray("texts").deepCopy();
				if (i == 0) {
					fields.add("姓名：" + s(r, "patient_name"));
					if (!s(r, "sex").isEmpty()) fields.add("性别：" + s(r, "sex"));
				}
				list.add(o("name", steps.get(i).getAsString(), "id", row == null ? "0" : s(row, "ch_id"), "step", i + 1, "fields",
						fields, "media", row == null ? new JsonArray() : row.getAsJsonArray("media")));
			}
			return o("code", 0, "message", "ok", "result", o("paid", s(r, "id"), "pid", s(r, "pid"), "tmid", s(r, "tmid"), "list", list));
		}
		case "/cloud/upload": {
			status = 400;
			if ((u = auth()) == null) return cloudDenied();
			JsonObject r = mine(records, q("paid"), u);
			int step = num(q("sid"), 0);
			if (r == null || step < 1 || step > templates.get(s(r, "tmid")).getAsJsonArray("steps").size())
				return o("code", 1, "message", "病历不存在");
			if (!uploads.containsKey("userfile")) return o("code", 1, "message", "请选择文件");
			status = 200;
			JsonObject row = row(w -> s(w, "ch_id").equals(q("id")));
			if (row == null || !s(row, "paid").equals(s(r, "id")))
				row = row(w -> s(w, "paid").equals(s(r, "id")) && w.get("step").getAsInt() == step);
			if (row == null) {
				row = o("ch_id", next(), "paid", s(r, "id"), "step", step, "texts", new JsonArray(), "media", new JsonArray());
				rows.add(row);
			}
			row.getAsJsonArray("media").add(o("path", store(q("userfile"), uploads.get("userfile")), "file_type", num(q("type"), 1),
					"attach_id", next(), "ch_id", s(row, "ch_id"), "step_id", String.valueOf(step)));
			if (!q("img_content").trim().isEmpty()) row.getAsJsonArray("texts").add(q("img_content").trim());
			return o("code", 0, "message", "上传成功", "data", o("id", s(row, "ch_id")));
		}
		case "/cloud/deleteFile": {
			status = 400;
			if ((u = auth()) == null) return cloudDenied();
			JsonObject row = row(w -> s(w, "ch_id").equals(q("id")));
			if (row == null || mine(records, s(row, "paid"), u) == null) return o("code", 1, "message", "文件不存在");
			List<String> ids = Arrays.asList(q("imgIds").split(","));
			JsonArray keep = new JsonArray();
			for (JsonElement m : row.getAsJsonArray("media")) if (!ids.contains(s(m.getAsJsonObject(), "attach_id"))) keep.add(m);
			if (keep.size() == row.getAsJsonArray("media").size()) return o("code", 1, "message", "文件不存在");
			status = 200;
			row.add("media", keep);
			return o("code", 0, "message", "删除成功");
		}
		}
		return null;
	}
}
