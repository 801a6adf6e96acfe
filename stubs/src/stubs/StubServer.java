// Stand-in for the app's backend, for tests and local runs: HTTP plumbing and routing.
//
// A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers the calls of
// net/ApiService.kt with the JSON shapes of the app's data classes. Answers are computed from the
// request and from the in-memory State; nothing is saved. It never marks an order paid: a test
// does that by changing the state (server.state().orders.get(id).paid = true).
//
// Sessions: register/login set the cookie "sid"; the answer's user.csrf (also returned by
// auth.php?a=me) is the CSRF token that every POST carrying X-CSRF must echo (wrong: 403).
// Calls that need a login answer 401 without a session (auth.php?a=me answers 200 with no user,
// so the app logs in again with its saved login). Errors: HTTP status + {"error": "..."};
// business refusals the app reads from a 200 answer come as {"ok": 0, "error": "..."}.
// api/admin.php needs the X-Admin-Token given at start (wrong or missing: 403). The owner accounts
// named at start (handles or e-mails) get role "owner" when they register or log in.
//
// Data files (dataDir, default "stubs/data"), "{base}" inside them is replaced by this server's URL:
//   big_catalog.json   vertical titles (net/Title.kt), keyed by slug
//   categories.json    category slug -> title slugs
//   trending.json      trending lists (top_liked/top_faved are recomputed from likes/favourites)
//   changelog.json, app/version.json, avail/{kind}.json   served as they are
//   doramas.json, animes.json, filmes.json, series.json, novelas.json, canais.json
//                      per-kind catalogues (net/Dorama.kt) asked for by catalogFile
//   episodes.json      media of each episode id (dorama.php) and vertical slug (serie.php),
//                      and the list of playback servers
//   plans.json         VIP plans (pay.php?a=plans);  avisos.json  notices (api/avisos.php)
//   geo.json           address ranges (CIDR, IPv4 or IPv6; the first that holds an address wins) and
//                      their place (net/DevGeo.kt), for admin.php?a=geo by the user's last address
//   media/NAME         optional; play.php?f=NAME serves it, otherwise a short WAV (for the media
//                      names of episodes.json) or a small PNG (any NAME.png) is generated in code.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class StubServer {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  interface Handler { Object handle(Req r) throws Exception; }

  private final HttpServer http;
  private final ExecutorService pool;
  private final State state = new State();
  final String adminToken;
  /** Owner accounts named at start: handles and e-mails, lower case, without a leading @. */
  final Set<String> owners = new HashSet<>();
  final Catalog catalog;
  private final JsonArray geo;
  private final Map<String, Handler> scripts = new HashMap<>();

  private StubServer(int port, String adminToken, Path dataDir, String... owners) throws IOException {
    this.adminToken = adminToken;
    for (String o : owners) if (!o.isBlank()) this.owners.add(AccountApi.cleanHandle(o));
    this.catalog = new Catalog(dataDir, state);
    Path geoFile = dataDir.resolve("geo.json");
    geo = Files.exists(geoFile) ? JsonParser.parseString(Files.readString(geoFile)).getAsJsonArray() : new JsonArray();
    AccountApi acc = new AccountApi(this, state);
    SocialApi soc = new SocialApi(state);
    GroupsApi grp = new GroupsApi(state);
    WatchApi wat = new WatchApi(state, catalog);
    scripts.put("auth", acc::auth);
    scripts.put("data", acc::data);
    scripts.put("session", acc::session);
    scripts.put("pay", acc::pay);
    scripts.put("avatar", acc::avatar);
    scripts.put("taste", acc::taste);
    scripts.put("push", acc::push);
    scripts.put("admin", acc::admin);
    scripts.put("friends", soc::friends);
    scripts.put("notifications", soc::notifications);
    scripts.put("stories", soc::stories);
    scripts.put("messages", soc::messages);
    scripts.put("comments", soc::comments);
    scripts.put("report", catalog::report);
    scripts.put("avisos", catalog::avisos);
    scripts.put("groups", grp::handle);
    scripts.put("watch", wat::handle);
    scripts.put("sec_ban", r -> { state.secBans.add(m("sec", r.header("X-Sec"), "device", r.header("X-Device"))); return ok(); });
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::serve);
    http.start();
  }

  public static StubServer start(int port, String adminToken) { return start(port, adminToken, "stubs/data"); }

  public static StubServer start(int port, String adminToken, String dataDir, String... owners) {
    try { return new StubServer(port, adminToken, Paths.get(dataDir), owners); }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public int port() { return http.getAddress().getPort(); }
  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
  public State state() { return state; }
  public void stop() { http.stop(0); pool.shutdownNow(); }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    String token = args.length > 1 ? args[1] : "admin";
    StubServer s = start(port, token, args.length > 2 ? args[2] : "stubs/data",
        args.length > 3 ? args[3].split(",") : new String[0]);
    System.out.println(s.baseUrl());
    Thread.currentThread().join();
  }

  /** The place of an address from geo.json (the entry less its range), or null when no range holds it. */
  Map<String, Object> geo(String ip) {
    if (ip == null || ip.isEmpty()) return null;
    try {
      byte[] a = InetAddress.getByName(ip).getAddress();
      for (JsonElement e : geo) {
        String[] range = e.getAsJsonObject().get("range").getAsString().split("/");
        byte[] net = InetAddress.getByName(range[0]).getAddress();
        int bits = Integer.parseInt(range[1]), i = 0;
        if (net.length != a.length) continue;
        while (i < bits && ((a[i / 8] ^ net[i / 8]) & (0x80 >> (i % 8))) == 0) i++;
        if (i < bits) continue;
        Map<String, Object> place = toMap(e);
        place.remove("range");
        return place;
      }
    } catch (UnknownHostException ignored) { }
    return null;
  }

  // ---------------------------------------------------------------- dispatch
  private void serve(HttpExchange ex) throws IOException {
    Object out;
    Req r = null;
    try {
      r = new Req(ex, this);
      synchronized (state) {
        r.attachSession(state);
        state.applyPaidOrders();
        out = route(r);
      }
    } catch (Fail f) {
      out = new Raw(f.code, "application/json; charset=utf-8", GSON.toJson(m("error", f.getMessage())));
    } catch (Exception e) {
      e.printStackTrace();
      out = new Raw(500, "application/json; charset=utf-8", GSON.toJson(m("error", "internal: " + e)));
    }
    try {
      if (r != null) for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
      if (!(out instanceof Raw)) out = new Raw(200, "application/json; charset=utf-8", GSON.toJson(out));
      ((Raw) out).send(ex);
    } finally { ex.close(); }
  }

  private Object route(Req r) throws Exception {
    if (state.down) throw new Fail(503, "unavailable");
    if (r.path.startsWith("/api/") && r.path.endsWith(".php")) {
      String script = r.path.substring(5, r.path.length() - 4);
      Handler h = scripts.get(script);
      if (h == null) throw new Fail(404, "not found");
      String a = r.action == null ? "" : r.action;
      boolean csrf = r.method.equals("POST") && !Set.of("auth", "session", "admin", "sec_ban").contains(script)
          && !(script.equals("data") && (a.equals("likes") || a.equals("get")));
      if (csrf || (script.equals("auth") && a.equals("profile"))) {
        r.me();
        if (!r.sess.csrf.equals(r.header("X-CSRF"))) throw new Fail(403, "bad csrf token");
      }
      return h.handle(r);
    }
    if (r.path.equals("/checkout")) return AccountApi.checkout(r, state);
    Object o = catalog.route(r);
    if (o == null) throw new Fail(404, "not found");
    return o;
  }

  // ---------------------------------------------------------------- JSON helpers
  static Map<String, Object> m(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static Map<String, Object> toMap(JsonElement e) {
    return GSON.fromJson(e, new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Object>>() { }.getType());
  }

  static Map<String, Object> ok(Object... kv) {
    Map<String, Object> m = m("ok", 1);
    m.putAll(m(kv));
    return m;
  }

  static Map<String, Object> no(String error, Object... kv) {
    Map<String, Object> m = m("ok", 0, "error", error);
    m.putAll(m(kv));
    return m;
  }

  /** An HTTP error: the status code and the text of the {"error": ...} body. */
  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    Fail(int code, String msg) { super(msg); this.code = code; }
  }

  /** A ready answer (bytes + type); range = true honours Range requests. */
  static final class Raw {
    final int status;
    final String type;
    final byte[] body;
    boolean range;
    Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    Raw(int status, String type, String body) { this(status, type, body.getBytes(StandardCharsets.UTF_8)); }

    void send(HttpExchange ex) throws IOException {
      Headers h = ex.getResponseHeaders();
      h.set("Content-Type", type);
      int code = status, from = 0, len = body.length;
      if (range) {
        h.set("Accept-Ranges", "bytes");
        String rh = ex.getRequestHeaders().getFirst("Range");
        if (rh != null && rh.startsWith("bytes=") && !rh.contains(",")) {
          String[] p = rh.substring(6).trim().split("-", -1);
          try {
            long a, b;
            if (p[0].isEmpty()) { a = Math.max(0, body.length - Long.parseLong(p[1])); b = body.length - 1; }
            else { a = Long.parseLong(p[0]); b = p[1].isEmpty() ? body.length - 1 : Math.min(Long.parseLong(p[1]), body.length - 1); }
            if (a >= body.length || a > b) {
              h.set("Content-Range", "bytes */" + body.length);
              ex.sendResponseHeaders(416, -1);
              return;
            }
            code = 206; from = (int) a; len = (int) (b - a + 1);
            h.set("Content-Range", "bytes " + a + "-" + b + "/" + body.length);
          } catch (NumberFormatException ignored) { }
        }
      }
      if (ex.getRequestMethod().equals("HEAD")) {
        h.set("Content-Length", Integer.toString(len));
        ex.sendResponseHeaders(code, -1);
        return;
      }
      ex.sendResponseHeaders(code, len == 0 ? -1 : len);
      if (len > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body, from, len); }
    }
  }

  /** One parsed request: query, body (JSON or form), cookie session, and typed accessors. */
  static final class Req {
    final HttpExchange ex;
    final String method, path, action, base;
    final Map<String, String> q = new LinkedHashMap<>();
    final byte[] raw;
    final JsonObject body;
    final List<String> setCookies = new ArrayList<>();
    final StubServer srv;
    State.Sess sess;
    State.User user;

    Req(HttpExchange ex, StubServer srv) throws IOException {
      this.ex = ex;
      this.srv = srv;
      method = ex.getRequestMethod();
      URI uri = ex.getRequestURI();
      path = uri.getPath();
      parseForm(uri.getRawQuery(), q);
      action = q.get("a");
      String host = ex.getRequestHeaders().getFirst("Host");
      base = "http://" + (host != null ? host : "127.0.0.1:" + srv.port()) + "/";
      raw = ex.getRequestBody().readAllBytes();
      String ct = String.valueOf(header("Content-Type")).toLowerCase();
      JsonObject b = new JsonObject();
      String text = new String(raw, StandardCharsets.UTF_8).trim();
      if (ct.startsWith("application/x-www-form-urlencoded")) {
        Map<String, String> f = new LinkedHashMap<>();
        parseForm(text, f);
        f.forEach(b::addProperty);
      } else if (text.startsWith("{")) {
        try { b = JsonParser.parseString(text).getAsJsonObject(); }
        catch (RuntimeException e) { throw new Fail(400, "invalid json body"); }
      }
      body = b;
    }

    static void parseForm(String s, Map<String, String> into) {
      if (s == null || s.isEmpty()) return;
      for (String kv : s.split("&")) {
        int i = kv.indexOf('=');
        String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
        into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
      }
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    String cookie(String name) {
      List<String> all = ex.getRequestHeaders().get("Cookie");
      if (all == null) return null;
      for (String line : all)
        for (String c : line.split(";")) {
          String[] kv = c.trim().split("=", 2);
          if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
      return null;
    }

    void attachSession(State st) {
      String sid = cookie("sid");
      State.Sess s = sid == null ? null : st.sessions.get(sid);
      State.User u = s == null ? null : st.users.get(s.uid);
      if (u == null || u.banned) return;
      sess = s;
      seen(u);
    }

    /** Notes the user's last visit: time, address and user agent. */
    void seen(State.User u) {
      user = u;
      u.lastSeen = State.now();
      u.lastIp = ex.getRemoteAddress().getAddress().getHostAddress();
      if (header("User-Agent") != null) u.lastUa = header("User-Agent");
    }

    /** The logged-in user, or HTTP 401. */
    State.User me() {
      if (user == null) throw new Fail(401, "login required");
      return user;
    }

    JsonElement e(String k) {
      JsonElement v = body.get(k);
      if (v == null || v.isJsonNull()) v = q.containsKey(k) ? new JsonPrimitive(q.get(k)) : null;
      return v;
    }

    String s(String k) {
      JsonElement v = e(k);
      return v == null || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    String s(String k, String def) { String v = s(k); return v == null ? def : v; }

    long l(String k, long def) {
      String v = s(k);
      if (v == null) return def;
      try { return (long) Double.parseDouble(v.trim()); } catch (NumberFormatException x) { return def; }
    }

    int i(String k) { return (int) l(k, 0); }

    boolean b(String k) {
      String v = s(k);
      return v != null && (v.equals("true") || v.equals("1") || v.equals("on") || v.equals("1.0"));
    }

    /** A required string parameter, or HTTP 400. */
    String need(String k) {
      String v = s(k);
      if (v == null || v.isBlank()) throw new Fail(400, "missing " + k);
      return v.trim();
    }

    void setCookie(String c) { setCookies.add(c); }
  }
}
