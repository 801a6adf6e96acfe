// Stand-in for the app's backend, for tests and local runs: the in-memory model.
// Everything the server knows lives here, in public fields, so test code can read it and change it
// directly (for example mark an order paid: state.orders.get(id).paid = true). Nothing is saved.
// Callers must hold the monitor of this object (the server does it for every request; tests
// should do `synchronized (server.state()) { ... }` when they change it while requests run).
package stubs;

import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class State {
  public static final long DAY = 86400;
  static final SecureRandom RND = new SecureRandom();

  public final Map<Integer, User> users = new LinkedHashMap<>();
  public final Map<String, Sess> sessions = new HashMap<>();
  public final Map<String, Order> orders = new LinkedHashMap<>();
  public final List<Notif> notifs = new ArrayList<>();
  public final List<Comment> comments = new ArrayList<>();
  public final List<Msg> messages = new ArrayList<>();
  public final Map<String, Convo> convos = new HashMap<>();
  public final Map<String, Group> groups = new LinkedHashMap<>();
  public final Map<String, Room> rooms = new LinkedHashMap<>();
  public final List<Story> stories = new ArrayList<>();
  /** Episode problem reports (report.php without a), key "kind|id|ep". */
  public final Map<String, Problem> problems = new HashMap<>();
  /** Abuse reports sent with report.php?a=send: the body plus "from" and "ts". */
  public final List<Map<String, Object>> reports = new ArrayList<>();
  /** Durations reported by watch-room hosts (watch.php a=dur), slug to seconds. */
  public final Map<String, Integer> durations = new HashMap<>();
  /** Integrity strikes reported by a device (sec_ban.php): its X-Sec and X-Device headers. */
  public final List<Map<String, Object>> secBans = new ArrayList<>();
  /** The published app version (app/version.json); null serves the data file. */
  public Map<String, Object> appVersion;
  public boolean devMode;
  /** While set, every request is answered 503: the server is out of reach. */
  public volatile boolean down;
  private long seq;

  public static long now() { return System.currentTimeMillis() / 1000; }
  long next() { return ++seq; }
  static String hex(int bytes) {
    byte[] b = new byte[bytes]; RND.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  // ---------------------------------------------------------------- model
  public static final class User {
    public int id, memberId;
    public String email, name, nick, handle, bio, avatar = "star", role = "user", status = "online",
        statusText, birthdate, frame, cover, statusBubble, vipIcon, plan, colPrivacy = "all",
        lastIp, lastUa, topKind;
    String salt, hash;
    public byte[] avatarBytes, bannerBytes;
    public String avatarType, bannerType;
    public long avatarV, bannerV, created, lastSeen, premiumUntil;
    public boolean vipLifetime, muted, banned, ceoClaimed;
    public int vipDays;
    public final Map<String, String> socials = new LinkedHashMap<>();
    public final LinkedHashSet<String> favorites = new LinkedHashSet<>(), likes = new LinkedHashSet<>(),
        reposts = new LinkedHashSet<>();
    /** slug to last time seen (touch / progress). */
    public final LinkedHashMap<String, Long> history = new LinkedHashMap<>();
    /** slug to {pos, dur, t}. */
    public final LinkedHashMap<String, long[]> progress = new LinkedHashMap<>();
    public final Map<String, String> catprog = new LinkedHashMap<>();
    /** uid I follow to when. */
    public final LinkedHashMap<Integer, Long> following = new LinkedHashMap<>();
    /** friend requests I sent (uid to when), and accepted friends. */
    public final LinkedHashMap<Integer, Long> friendReqs = new LinkedHashMap<>(), friends = new LinkedHashMap<>();
    /** who visited my profile (uid to last visit), who liked my profile. */
    public final LinkedHashMap<Integer, Long> visitors = new LinkedHashMap<>(), profileLikers = new LinkedHashMap<>();
    public final Map<String, Object> taste = new LinkedHashMap<>();
    public final List<String> pushTokens = new ArrayList<>();
    /** single active playback device (session.php). */
    public String deviceSid, deviceLabel;
    public long deviceBeat;

    public boolean premium() { return vipLifetime || premiumUntil > now(); }
    public boolean online() { return now() - lastSeen < 120; }
    public void setPassword(String pw) { salt = hex(16); hash = pbkdf2(pw, salt); }
    boolean checkPassword(String pw) { return hash != null && hash.equals(pbkdf2(pw, salt)); }
    public String display() { return name != null ? name : nick != null ? nick : "user" + id; }
    int age() {
      try { return Period.between(LocalDate.parse(birthdate), LocalDate.now()).getYears(); }
      catch (Exception e) { return 0; }
    }
  }

  static String pbkdf2(String pw, String salt) {
    try {
      KeySpec spec = new PBEKeySpec(pw.toCharArray(), salt.getBytes(), 20000, 256);
      byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
      return Base64.getEncoder().encodeToString(h);
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  public static final class Sess {
    public String sid, csrf;
    public int uid;
    public long created;
    public boolean remember;
  }

  /** A purchase. This server never marks one paid: only a test may set paid = true. */
  public static final class Order {
    public String id, plan, titulo, via, brl;
    public int uid, cents, dias;
    public long created;
    public volatile boolean paid;
    /** when the paid order was turned into VIP time (0 = not yet). */
    public long applied;
  }

  public static final class Notif {
    public String id, type, text, slug;
    public int to, from, days;
    public long ts;
    public boolean read;
  }

  public static final class Comment {
    public long id, parent, ts;
    public String slug, text;
    public int uid;
    public final Set<Integer> likers = new LinkedHashSet<>();
  }

  public static final class Msg {
    public long id, ts, edited;
    public int from, to;
    public String text;
    public Object attach, replyTo, fwd;
  }

  public static final class Convo {
    public int a, b, initiator;
    public String state = "pending";
    public final Map<Integer, Long> readAt = new HashMap<>(), typingAt = new HashMap<>(), clearedAt = new HashMap<>();
  }

  public static final class Group {
    public String id, name, desc = "", privacy = "public", postPerm = "all", addPerm = "all", invite;
    public int owner, photoV;
    public long created;
    public final LinkedHashMap<Integer, Long> members = new LinkedHashMap<>();
    public final Set<Integer> mods = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
    public final List<Post> posts = new ArrayList<>();
  }

  public static final class Post {
    public String id, text;
    public int uid;
    public long ts;
  }

  public static final class Room {
    public String code, slug, name, pass = "", k;
    public int host, ep, pos, max, cid;
    public long posAt, created;
    public boolean playing, open = true;
    /** uid to last poll (seconds). */
    public final LinkedHashMap<Integer, Long> members = new LinkedHashMap<>();
    public final Set<Integer> mods = new LinkedHashSet<>(), muted = new LinkedHashSet<>(), kicked = new HashSet<>();
    /** likes sent, per uid. */
    public final Map<Integer, Integer> likes = new HashMap<>();
    public final List<Chat> chat = new ArrayList<>();
  }

  public static final class Chat {
    public long id, ts;
    public int uid;
    public String text;
  }

  public static final class Story {
    public String id, slug, caption, kind;
    public int uid, start, dur, ep;
    public long ts;
    public final Set<Integer> viewers = new HashSet<>();
  }

  public static final class Problem {
    public int n;
    public String st = "aberto", note;
    public final List<String> reasons = new ArrayList<>();
  }

  // ---------------------------------------------------------------- helpers
  User user(int id) { return users.get(id); }

  User findUser(String q) {
    if (q == null || q.isBlank()) return null;
    String s = q.trim();
    if (s.startsWith("@")) s = s.substring(1);
    if (s.matches("\\d+")) { User u = users.get(Integer.parseInt(s)); if (u != null) return u; }
    for (User u : users.values())
      if (s.equalsIgnoreCase(u.handle) || s.equalsIgnoreCase(u.email)) return u;
    return null;
  }

  List<Integer> followersOf(int uid) {
    List<Integer> out = new ArrayList<>();
    for (User u : users.values()) if (u.following.containsKey(uid)) out.add(u.id);
    return out;
  }

  boolean isCeo(User u) { return "owner".equals(u.role) || "ceo".equals(u.role); }

  /** Turns paid orders into VIP time. Runs before every request, so a test's change shows at once. */
  void applyPaidOrders() {
    for (Order o : orders.values()) {
      if (!o.paid || o.applied != 0) continue;
      o.applied = now();
      User u = users.get(o.uid);
      if (u == null) continue;
      grantDays(u, o.dias);
      u.plan = o.plan;
      notify(u.id, "reward", "Pagamento confirmado: " + o.titulo + " liberado 👑", null, null, o.dias);
    }
  }

  void grantDays(User u, int days) {
    if (days >= 36500) { u.vipLifetime = true; u.vipDays += days; return; }
    long base = Math.max(now(), u.premiumUntil);
    u.premiumUntil = Math.max(0, base + days * DAY);
    u.vipDays = Math.max(0, u.vipDays + days);
  }

  void notify(int to, String type, String text, User from, String slug, int days) {
    if (from != null && from.id == to) return;
    if (!users.containsKey(to)) return;
    Notif n = new Notif();
    n.id = "n" + next(); n.to = to; n.type = type; n.text = text; n.ts = now();
    n.from = from == null ? 0 : from.id; n.slug = slug; n.days = days;
    notifs.add(n);
  }

  void deleteUser(User u) {
    int id = u.id;
    users.remove(id);
    sessions.values().removeIf(s -> s.uid == id);
    for (User o : users.values()) {
      o.following.remove(id); o.friendReqs.remove(id); o.friends.remove(id);
      o.visitors.remove(id); o.profileLikers.remove(id);
    }
    notifs.removeIf(n -> n.to == id || n.from == id);
    comments.removeIf(c -> c.uid == id);
    messages.removeIf(m -> m.from == id || m.to == id);
    convos.values().removeIf(c -> c.a == id || c.b == id);
    stories.removeIf(s -> s.uid == id);
    for (Group g : groups.values()) { g.members.remove(id); g.mods.remove(id); g.posts.removeIf(p -> p.uid == id); }
    groups.values().removeIf(g -> g.owner == id);
    for (Room r : rooms.values()) r.members.remove(id);
    rooms.values().removeIf(r -> r.host == id);
  }

  // ---------------------------------------------------------------- JSON views
  // Field lists of the app's data classes that describe a user.
  static final String USER = "id,email,nick,name,avatar,avatar_v,handle,bio,premium,role,can_capture,status,"
      + "status_text,birthdate,age,sign,adult,can_adult,frame,vip_months,member_id,banner_v,cover,status_bubble,"
      + "vip_icon,vip_lifetime";
  static final String FRIEND_USER = "uid,nick,name,role,frame,premium,vip_months,handle,avatar,avatar_v,"
      + "member_id,status,status_text,vip_icon,vip_lifetime,i_follow";
  static final String NOTIF_FROM = "uid,nick,name,handle,avatar,avatar_v,frame,premium,i_follow";
  static final String AUTHOR = "uid,name,avatar,avatar_v,role,premium,vip_months,frame,status";
  static final String COMMENT_AUTHOR = "uid,nick,name,premium,role,frame,status,vip_months,avatar,avatar_v";
  static final String WATCH_MEMBER = "uid,nick,name,avatar,avatar_v,role,frame,premium,vip_months";
  static final String CHAT_AUTHOR = "uid,nick,name,avatar,avatar_v,role,frame";
  static final String STORY_USER = "uid,nick,name,handle,avatar,avatar_v,status,role,frame,premium";
  static final String CEO = "uid,nick,name,handle,avatar,avatar_v,frame,role,premium,vip_months,bio,"
      + "followers_count,i_follow,is_me";
  static final String PROFILE = "uid,nick,name,role,frame,vip_months,handle,avatar,avatar_v,bio,status,"
      + "status_text,premium,member_id,banner_v,cover,status_bubble,vip_icon,vip_lifetime,stats,profile_likes,"
      + "i_liked,following_count,followers_count,i_follow,follows_me,mutual,self,age,sign,visitors_count,socials";
  static final String CARD = "uid,name,handle,member_id,email,vip,vitalicio,premium_until,valido_ate,plan,banned,"
      + "role,last,created";

  Map<String, Object> view(User u, User viewer, String fields) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (String f : fields.split(",")) m.put(f, field(u, viewer, f));
    return m;
  }

  private Object field(User u, User v, String f) {
    boolean me = v != null && v.id == u.id;
    switch (f) {
      case "id": case "uid": return u.id;
      case "email": return u.email;
      case "nick": return u.nick;
      case "name": return u.name;
      case "handle": return u.handle;
      case "bio": return u.bio;
      case "avatar": return u.avatar;
      case "avatar_v": return u.avatarV;
      case "banner_v": return u.bannerV == 0 ? null : u.bannerV;
      case "role": return u.role;
      case "frame": return u.frame;
      case "cover": return u.cover;
      case "premium": case "vip": return u.premium();
      case "vitalicio": case "vip_lifetime": return u.vipLifetime;
      case "vip_months": return u.vipDays / 30;
      case "vip_icon": return u.vipIcon;
      case "member_id": return u.memberId;
      case "status": return u.online() || me ? u.status : "offline";
      case "status_text": return u.statusText;
      case "status_bubble": return u.statusBubble;
      case "birthdate": return u.birthdate;
      case "age": return u.age();
      case "sign": return sign(u.birthdate);
      case "adult": case "can_adult": return u.age() >= 18;
      case "can_capture": return u.premium();
      case "i_follow": return v != null && v.following.containsKey(u.id);
      case "follows_me": return v != null && u.following.containsKey(v.id);
      case "mutual": return v != null && v.following.containsKey(u.id) && u.following.containsKey(v.id);
      case "self": case "is_me": return me;
      case "i_liked": return v != null && u.profileLikers.containsKey(v.id);
      case "profile_likes": return u.profileLikers.size();
      case "following_count": return u.following.size();
      case "followers_count": return followersOf(u.id).size();
      case "visitors_count": return u.visitors.size();
      case "socials": return new LinkedHashMap<>(u.socials);
      case "stats": return StubServer.m("watched", u.history.size(), "favorites", u.favorites.size(),
          "likes", u.likes.size());
      case "premium_until": return u.premiumUntil;
      case "valido_ate": return u.vipLifetime ? "vitalício" : u.premiumUntil > 0 ? date(u.premiumUntil) : null;
      case "plan": return u.plan;
      case "banned": return u.banned;
      case "last": return u.lastSeen;
      case "created": return u.created;
      default: throw new IllegalArgumentException(f);
    }
  }

  Map<String, Object> userJson(User u, Sess s) {
    Map<String, Object> m = view(u, u, USER);
    if (s != null) m.put("csrf", s.csrf);
    return m;
  }

  Map<String, Object> friendUser(User u, User viewer, long ts) {
    Map<String, Object> m = view(u, viewer, FRIEND_USER);
    if (ts > 0) m.put("ts", ts);
    return m;
  }

  static String date(long sec) {
    return new java.text.SimpleDateFormat("dd/MM/yyyy").format(new Date(sec * 1000));
  }

  static String sign(String birthdate) {
    try {
      LocalDate d = LocalDate.parse(birthdate);
      int md = d.getMonthValue() * 100 + d.getDayOfMonth();
      int[] ends = {120, 219, 320, 420, 520, 620, 722, 822, 922, 1022, 1121, 1221, 1231};
      String[] names = {"Capricórnio", "Aquário", "Peixes", "Áries", "Touro", "Gêmeos", "Câncer", "Leão",
          "Virgem", "Libra", "Escorpião", "Sagitário", "Capricórnio"};
      for (int i = 0; i < ends.length; i++) if (md <= ends[i]) return names[i];
    } catch (Exception ignored) { }
    return null;
  }
}
