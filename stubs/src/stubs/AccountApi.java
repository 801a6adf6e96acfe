// Stand-in for the app's backend, for tests and local runs: accounts and the user's own data.
// api/auth.php (register, login, logout, me, profile, handle_check), api/data.php (likes, get,
// recent, fav/like/repost/prog/hist_remove/privacy, catprog, catprog_set, touch),
// api/session.php (one playing device per account), api/pay.php (plans, buy, status) and the
// /checkout page, api/avatar.php (multipart upload and GET of the stored image), api/taste.php,
// api/push.php and api/admin.php (X-Admin-Token).
package stubs;

import static stubs.StubServer.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Handles the account-side actions of a small HTTP server by switching on the request's action
 * string, reading and changing the shared in-memory State (users, sessions, orders), and returning
 * maps built by ok or no, or throwing Fail with an HTTP status for unknown actions and missing
 * records. Signing in creates a session with random hex ids, stores it, and sets a sid cookie that
 * has a thirty-day Max-Age only when remember is set; it also makes the user an owner when their
 * e-mail or handle is in the server's owner list. Handlers for the user's own data, device claims,
 * purchases, taste and push tokens call r.me() to get the signed-in user. A device claim treats
 * another device as live only while its last beat is under 90 seconds old by State.now(). Avatar
 * uploads go through a byte-level multipart scan that keeps only the first part with a filename,
 * and admin actions run only when the X-Admin-Token header equals the server's configured token.
 */
final class AccountApi {
  private final StubServer srv;
  private final State st;
  private int memberSeq = 1000;

  AccountApi(StubServer srv, State st) { this.srv = srv; this.st = st; }

  static boolean validHandle(String h) { return h != null && h.matches("[a-z0-9_]{3,20}"); }

  static String cleanHandle(String h) {
    if (h == null) return null;
    h = h.trim().toLowerCase(Locale.ROOT);
    return h.startsWith("@") ? h.substring(1) : h;
  }

  boolean handleTaken(String h, State.User self) {
    for (State.User u : st.users.values()) if (u != self && h.equals(u.handle)) return true;
    return false;
  }

  private Map<String, Object> signIn(Req r, State.User u, boolean remember) {
    State.Sess s = new State.Sess();
    s.sid = State.hex(24); s.csrf = State.hex(16); s.uid = u.id; s.created = State.now(); s.remember = remember;
    st.sessions.put(s.sid, s);
    r.sess = s; r.seen(u);
    if (srv.owners.contains(u.email) || srv.owners.contains(u.handle)) u.role = "owner";
    r.setCookie("sid=" + s.sid + "; Path=/; HttpOnly" + (remember ? "; Max-Age=2592000" : ""));
    return ok("user", st.userJson(u, s));
  }

  // ---------------------------------------------------------------- auth.php
  Object auth(Req r) {
    switch (String.valueOf(r.action)) {
      case "register": {
        String email = r.s("email", "").trim().toLowerCase(Locale.ROOT), pw = r.s("password", "");
        String handle = cleanHandle(r.s("handle"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return no("E-mail inválido.");
        if (pw.length() < 6) return no("A senha precisa ter pelo menos 6 caracteres.");
        for (State.User u : st.users.values()) if (email.equals(u.email)) return no("Esse e-mail já tem conta.");
        if (handle != null && !handle.isEmpty()) {
          if (!validHandle(handle)) return no("Use 3 a 20 letras minúsculas, números ou _.");
          if (handleTaken(handle, null)) return no("@" + handle + " já está em uso.");
        } else handle = null;
        State.User u = new State.User();
        u.id = (int) st.next();
        u.memberId = ++memberSeq;
        u.email = email;
        u.setPassword(pw);
        u.handle = handle;
        u.nick = handle != null ? handle : email.substring(0, email.indexOf('@'));
        u.name = u.nick;
        u.created = State.now();
        st.users.put(u.id, u);
        return signIn(r, u, r.i("remember") == 1);
      }
      case "login": {
        State.User u = st.findUser(r.s("login", r.s("email", "")));
        if (u == null || !u.checkPassword(r.s("password", ""))) return no("E-mail ou senha incorretos.");
        if (u.banned) return no("Conta banida.");
        return signIn(r, u, r.i("remember") == 1);
      }
      case "logout":
        if (r.sess != null) st.sessions.remove(r.sess.sid);
        r.setCookie("sid=; Path=/; Max-Age=0");
        return ok();
      case "me":
        return ok("user", r.user == null ? null : st.userJson(r.user, r.sess));
      case "profile":
        return profile(r, r.me());
      case "handle_check": {
        String h = cleanHandle(r.need("h"));
        boolean valid = validHandle(h);
        return ok("handle", h, "valid", valid, "free", valid && !handleTaken(h, r.user));
      }
      default: throw new Fail(400, "unknown action");
    }
  }

  private static final Set<String> STATUSES = Set.of("online", "busy", "away", "offline");

  private Object profile(Req r, State.User u) {
    JsonObject b = r.body;
    if (b.has("name")) {
      String n = r.s("name", "").trim();
      if (n.isEmpty() || n.length() > 40) return no("Nome precisa ter de 1 a 40 letras.");
      u.name = n;
    }
    if (b.has("bio")) {
      String bio = r.s("bio", "").trim();
      if (bio.length() > 160) return no("Bio com no máximo 160 letras.");
      u.bio = bio.isEmpty() ? null : bio;
    }
    if (b.has("birthdate")) {
      String d = r.s("birthdate", "");
      try {
        java.time.LocalDate ld = java.time.LocalDate.parse(d);
        if (ld.isAfter(java.time.LocalDate.now()) || ld.getYear() < 1900) return no("Data de nascimento inválida.");
      } catch (Exception e) { return no("Data de nascimento inválida."); }
      u.birthdate = d;
    }
    if (b.has("handle")) {
      String h = cleanHandle(r.s("handle", ""));
      if (!validHandle(h)) return no("Use 3 a 20 letras minúsculas, números ou _.");
      if (handleTaken(h, u)) return no("@" + h + " já está em uso.");
      u.handle = h;
    }
    if (b.has("avatar")) {
      String a = r.s("avatar", "");
      if (a.equals("photo") && u.avatarBytes == null) return no("Envie uma foto primeiro.");
      if (!a.matches("[a-z0-9_]{1,24}")) return no("Avatar inválido.");
      u.avatar = a;
    }
    if (b.has("status")) {
      String s = r.s("status", "");
      if (!STATUSES.contains(s)) return no("Status inválido.");
      u.status = s;
    }
    if (b.has("status_text")) u.statusText = limit(r.s("status_text"), 80);
    if (b.has("status_bubble")) u.statusBubble = limit(r.s("status_bubble"), 40);
    if (b.has("frame")) u.frame = limit(r.s("frame"), 40);
    if (b.has("cover")) u.cover = limit(r.s("cover"), 40);
    if (b.has("vip_icon")) {
      String icon = limit(r.s("vip_icon"), 40);
      if (icon != null && !u.premium()) return no("Só VIP pode usar emblemas 👑");
      u.vipIcon = icon;
    }
    return ok("user", st.userJson(u, r.sess));
  }

  static String limit(String s, int max) {
    if (s == null || s.isBlank()) return null;
    s = s.trim();
    return s.length() > max ? s.substring(0, max) : s;
  }

  // ---------------------------------------------------------------- data.php
  static String slug(Req r) {
    String s = r.need("slug");
    if (s.length() > 200) throw new Fail(400, "slug too long");
    return s;
  }

  Object data(Req r) {
    switch (String.valueOf(r.action)) {
      case "likes": {
        Map<String, Object> likes = new LinkedHashMap<>();
        JsonElement slugs = r.body.get("slugs");
        if (slugs != null && slugs.isJsonArray())
          for (JsonElement e : slugs.getAsJsonArray()) {
            String s = e.getAsString();
            int n = 0;
            for (State.User u : st.users.values()) if (u.likes.contains(s)) n++;
            likes.put(s, n);
          }
        return ok("likes", likes);
      }
      case "get": {
        State.User u = r.me();
        List<String> hist = new ArrayList<>(u.history.keySet());
        Collections.reverse(hist);
        Map<String, Object> prog = new LinkedHashMap<>();
        u.progress.forEach((k, v) -> prog.put(k, m("p", v[0], "d", v[1], "t", v[2])));
        return m("favorites", u.favorites, "likes", u.likes, "reposts", u.reposts, "history", hist,
            "progress", prog, "col_privacy", u.colPrivacy);
      }
      case "recent": {
        State.User u = r.me();
        List<Map.Entry<String, long[]>> l = new ArrayList<>(u.progress.entrySet());
        l.sort((a, b) -> Long.compare(b.getValue()[2], a.getValue()[2]));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : l) {
          long[] p = e.getValue();
          out.add(m("slug", e.getKey(), "pos", p[0], "dur", p[1], "pct", p[1] > 0 ? Math.min(100, p[0] * 100 / p[1]) : 0, "t", p[2]));
        }
        return ok("recent", out);
      }
      case "fav": case "like": case "repost": {
        State.User u = r.me();
        Set<String> set = r.action.equals("fav") ? u.favorites : r.action.equals("like") ? u.likes : u.reposts;
        String s = slug(r);
        if (r.b("on")) set.add(s); else set.remove(s);
        return ok("on", set.contains(s));
      }
      case "prog": {
        State.User u = r.me();
        String s = slug(r);
        long pos = Math.max(0, r.l("pos", 0)), dur = Math.max(0, r.l("dur", 0));
        u.progress.remove(s);
        u.progress.put(s, new long[]{pos, dur, State.now()});
        u.history.remove(s);
        u.history.put(s, State.now());
        return ok();
      }
      case "hist_remove": {
        State.User u = r.me();
        String s = slug(r);
        u.history.remove(s);
        u.progress.remove(s);
        return ok();
      }
      case "privacy": {
        String p = r.s("col_privacy", "");
        if (!Set.of("all", "followers", "private").contains(p)) return no("Privacidade inválida.");
        r.me().colPrivacy = p;
        return ok("col_privacy", p);
      }
      case "catprog":
        return ok("prog", r.me().catprog);
      case "catprog_set": {
        State.User u = r.me();
        JsonElement p = r.body.get("prog");
        if (p == null || !p.isJsonObject()) return no("prog vazio.");
        int n = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
          String v = e.getValue().getAsString(), old = u.catprog.get(e.getKey());
          if (old == null || updatedAt(v) >= updatedAt(old)) { u.catprog.put(e.getKey(), v); n++; }
        }
        return ok("saved", n);
      }
      case "touch": {
        State.User u = r.me();
        String s = slug(r);
        u.history.remove(s);
        u.history.put(s, State.now());
        return ok();
      }
      default: throw new Fail(400, "unknown action");
    }
  }

  private static long updatedAt(String v) {
    try { return Long.parseLong(v.substring(v.lastIndexOf('|') + 1)); } catch (Exception e) { return 0; }
  }

  // ---------------------------------------------------------------- session.php
  Object session(Req r) {
    if (!Set.of("claim", "beat", "release").contains(String.valueOf(r.action))) throw new Fail(400, "unknown action");
    State.User u = r.me();
    String sid = r.need("sid"), label = r.s("label", "aparelho");
    boolean othersLive = u.deviceSid != null && !u.deviceSid.equals(sid) && State.now() - u.deviceBeat < 90;
    switch (String.valueOf(r.action)) {
      case "claim":
        if (othersLive && r.i("takeover") != 1) return no("in_use", "device", u.deviceLabel);
        u.deviceSid = sid; u.deviceLabel = label; u.deviceBeat = State.now();
        return ok("device", label);
      case "beat":
        if (othersLive) return no("taken", "device", u.deviceLabel);
        u.deviceSid = sid; u.deviceLabel = label; u.deviceBeat = State.now();
        return ok("device", label);
      case "release":
        if (sid.equals(u.deviceSid)) { u.deviceSid = null; u.deviceLabel = null; }
        return ok();
      default: throw new Fail(400, "unknown action");
    }
  }

  // ---------------------------------------------------------------- pay.php + /checkout
  Object pay(Req r) {
    switch (String.valueOf(r.action)) {
      case "plans":
        return ok("plans", srv.catalog.plans());
      case "buy": {
        State.User u = r.me();
        JsonObject plan = srv.catalog.plan(r.s("plano"));
        if (plan == null) return no("Plano inválido.");
        String via = r.s("via", "pix");
        if (!via.matches("[a-z_]{2,20}")) return no("Forma de pagamento inválida.");
        State.Order o = new State.Order();
        o.id = "ord" + State.hex(6); o.uid = u.id; o.plan = plan.get("id").getAsString(); o.via = via;
        o.titulo = plan.get("titulo").getAsString(); o.cents = plan.get("cents").getAsInt();
        o.dias = plan.get("dias").getAsInt(); o.brl = plan.has("brl") ? plan.get("brl").getAsString() : null;
        o.created = State.now();
        st.orders.put(o.id, o);
        return ok("url", r.base + "checkout?order=" + o.id, "order", o.id);
      }
      case "status": {
        State.User u = r.me();
        State.Order o = st.orders.get(r.need("order"));
        if (o == null || o.uid != u.id) throw new Fail(404, "order not found");
        return ok("status", o.paid ? "pago" : "pendente", "titulo", o.titulo, "plano", o.plan, "cents", o.cents,
            "brl", o.brl, "dias", o.dias, "order", o.id,
            "data", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(o.created * 1000)),
            "premium_until", o.paid ? u.premiumUntil : null, "vitalicio", o.paid && u.vipLifetime,
            "valido_ate", o.paid ? (u.vipLifetime ? "vitalício" : State.date(u.premiumUntil)) : null);
      }
      default: throw new Fail(400, "unknown action");
    }
  }

  static Object checkout(Req r, State st) {
    State.Order o = st.orders.get(String.valueOf(r.q.get("order")));
    if (o == null) return new Raw(404, "text/html; charset=utf-8", "<!doctype html><p>Pedido não encontrado.</p>");
    String msg = o.paid ? "Pagamento confirmado ✅" : "Aguardando pagamento…";
    String html = "<!doctype html><html><head><meta charset=utf-8><title>Pedido " + o.id + "</title></head><body>"
        + "<h1>" + esc(o.titulo) + "</h1><p>Pedido " + o.id + " · R$ " + esc(o.brl) + " · " + esc(o.via) + "</p>"
        + "<p id=status>" + msg + "</p></body></html>";
    return new Raw(200, "text/html; charset=utf-8", html);
  }

  static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

  // ---------------------------------------------------------------- avatar.php
  Object avatar(Req r) {
    boolean banner = "banner".equals(r.q.get("type"));
    if (r.method.equals("GET")) {
      State.User u = st.user((int) r.l("u", r.l("uid", 0)));
      byte[] b = u == null ? null : banner ? u.bannerBytes : u.avatarBytes;
      if (b == null) throw new Fail(404, "no image");
      return new Raw(200, banner ? u.bannerType : u.avatarType, b);
    }
    State.User u = r.me();
    String ct = String.valueOf(r.header("Content-Type"));
    int bi = ct.indexOf("boundary=");
    if (!ct.startsWith("multipart/form-data") || bi < 0) return no("Envie a imagem como multipart/form-data.");
    String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
    Object[] part = firstFilePart(r.raw, boundary);
    if (part == null) return no("Nenhuma imagem no envio.");
    byte[] bytes = (byte[]) part[1];
    String type = (String) part[0];
    if (bytes.length == 0) return no("Imagem vazia.");
    if (bytes.length > 4_500_000) return no("Imagem muito grande (máx 4MB).");
    if (!type.startsWith("image/")) return no("Envie uma imagem.");
    long v = System.currentTimeMillis();
    if (banner) { u.bannerBytes = bytes; u.bannerType = type; u.bannerV = v; }
    else { u.avatarBytes = bytes; u.avatarType = type; u.avatarV = v; u.avatar = "photo"; }
    String url = r.base + "api/avatar.php?u=" + u.id + "&v=" + v + (banner ? "&type=banner" : "");
    return banner ? ok("type", "banner", "banner_v", v, "url", url)
        : ok("type", "avatar", "avatar", "photo", "avatar_v", v, "url", url);
  }

  /** Minimal multipart/form-data parser: {content type, bytes} of the first part with a file. */
  static Object[] firstFilePart(byte[] body, String boundary) {
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headEnd < 0) return null;
      String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
      int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
      if (next < 0) return null;
      if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
        String type = "application/octet-stream";
        for (String line : head.split("\r\n"))
          if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
        return new Object[]{type, Arrays.copyOfRange(body, headEnd + 4, next)};
      }
      pos = next + 2;
    }
    return null;
  }

  static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }

  // ---------------------------------------------------------------- taste.php, push.php
  Object taste(Req r) {
    if (!"set".equals(r.action)) throw new Fail(400, "unknown action");
    State.User u = r.me();
    JsonElement kinds = r.body.get("kinds");
    if (kinds == null || !kinds.isJsonObject()) return no("kinds vazio.");
    u.taste.clear();
    u.taste.putAll(toMap(kinds));
    u.topKind = r.s("top");
    return ok();
  }

  Object push(Req r) {
    if (!"register".equals(r.action)) throw new Fail(400, "unknown action");
    State.User u = r.me();
    String token = r.need("token");
    if (!u.pushTokens.contains(token)) u.pushTokens.add(token);
    return ok();
  }

  // ---------------------------------------------------------------- admin.php
  private Map<String, Object> card(State.User u) { return st.view(u, null, State.CARD); }

  private Map<String, Object> userResp(State.User u) { return ok("user", card(u), "card", card(u), "muted", u.muted); }

  private State.User target(Req r) {
    State.User u = st.user(r.i("uid"));
    if (u == null) throw new Fail(404, "user not found");
    return u;
  }

  private boolean matches(State.User u, String f, long dayStart) {
    switch (f) {
      case "vip": return u.premium();
      case "online": return u.online();
      case "banned": return u.banned;
      case "hoje": return u.created >= dayStart;
      default: return true;
    }
  }

  Object admin(Req r) {
    if (srv.adminToken == null || !srv.adminToken.equals(r.header("X-Admin-Token"))) throw new Fail(403, "invalid admin token");
    long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    switch (String.valueOf(r.action)) {
      case "devmode":
        if (r.e("on") != null) st.devMode = r.b("on");
        return ok("on", st.devMode);
      case "stats": {
        int vip = 0, online = 0, banned = 0, today = 0;
        for (State.User u : st.users.values()) {
          if (u.premium()) vip++;
          if (u.online()) online++;
          if (u.banned) banned++;
          if (u.created >= dayStart) today++;
        }
        return ok("total", st.users.size(), "vip", vip, "online", online, "banidos", banned, "hoje", today, "now", State.now());
      }
      case "list": {
        String f = r.s("filter", "all"), q = r.s("q", "").toLowerCase(Locale.ROOT);
        int page = Math.max(0, r.i("page")), size = 20;
        List<State.User> l = new ArrayList<>();
        for (State.User u : st.users.values())
          if (matches(u, f, dayStart) && (q.isEmpty() || (u.email + " " + u.handle + " " + u.name + " " + u.id)
              .toLowerCase(Locale.ROOT).contains(q))) l.add(u);
        l.sort((a, b) -> Long.compare(b.created, a.created) != 0 ? Long.compare(b.created, a.created) : b.id - a.id);
        List<Object> users = new ArrayList<>();
        for (int i = page * size; i < Math.min(l.size(), page * size + size); i++) users.add(card(l.get(i)));
        return ok("users", users, "total", l.size(), "page", page, "more", (page + 1) * size < l.size(), "filter", f);
      }
      case "find": {
        String q = r.need("q");
        State.User u = st.findUser(q);
        if (u == null)
          for (State.User x : st.users.values())
            if (x.name != null && x.name.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) { u = x; break; }
        if (u == null) throw new Fail(404, "user not found");
        return userResp(u);
      }
      case "mute": case "unmute": {
        State.User u = target(r);
        u.muted = r.action.equals("mute");
        return userResp(u);
      }
      case "delete": {
        State.User u = target(r);
        if ("owner".equals(u.role)) throw new Fail(403, "the owner cannot be deleted");
        st.deleteUser(u);
        return ok("muted", false);
      }
      case "vip": {
        State.User u = target(r);
        if (r.i("lifetime") == 1) u.vipLifetime = true;
        else {
          int days = r.i("days");
          if (days == 0) return no("Informe os dias.");
          if (days > 0) st.grantDays(u, days);
          else { u.premiumUntil = Math.max(0, u.premiumUntil + days * State.DAY); u.vipDays = Math.max(0, u.vipDays + days); }
          st.notify(u.id, "reward", days > 0 ? "Você ganhou " + days + " dias de VIP 👑" : "Seu VIP foi ajustado.", null, null, Math.max(0, days));
        }
        return userResp(u);
      }
      case "ban": case "unban": {
        State.User u = target(r);
        if ("owner".equals(u.role)) throw new Fail(403, "the owner cannot be banned");
        u.banned = r.action.equals("ban");
        if (u.banned) st.sessions.values().removeIf(s -> s.uid == u.id);
        return userResp(u);
      }
      case "broadcast": {
        String text = r.need("text");
        int sent = 0;
        for (State.User u : st.users.values()) if (!u.banned) { st.notify(u.id, "broadcast", text, null, null, 0); sent++; }
        return ok("sent", sent);
      }
      case "recent": {
        int n = Math.max(1, Math.min(100, r.i("n") == 0 ? 12 : r.i("n")));
        List<State.User> l = new ArrayList<>(st.users.values());
        l.sort((a, b) -> Long.compare(b.created, a.created) != 0 ? Long.compare(b.created, a.created) : b.id - a.id);
        List<Object> users = new ArrayList<>();
        for (State.User u : l.subList(0, Math.min(n, l.size()))) users.add(card(u));
        return ok("users", users);
      }
      case "geo": {
        State.User u = target(r);
        int sessions = 0;
        for (State.Sess s : st.sessions.values()) if (s.uid == u.id) sessions++;
        return ok("uid", u.id, "ip", u.lastIp == null ? "" : u.lastIp, "ua", u.lastUa, "geo", srv.geo(u.lastIp), "sessoes", sessions,
            "last_seen", u.lastSeen, "online", u.online(), "muted", u.muted, "banned", u.banned, "card", card(u));
      }
      case "source": {
        Map<String, Object> s = srv.catalog.source(r.need("kind"), r.i("id"));
        if (s == null) throw new Fail(404, "episode not found");
        return s;
      }
      default: throw new Fail(400, "unknown action");
    }
  }
}
