// Stand-in for the app's backend, for tests and local runs: the catalogue side.
// Serves the catalogue data files of stubs/data (see StubServer for the list), computes trending,
// health, episode sources (dorama.php, serie.php), the media of play.php (a WAV or PNG generated in
// code, with Range support), the notices of api/avisos.php and the reports of api/report.php.
package stubs;

import static stubs.StubServer.*;

import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

final class Catalog {
  static final List<String> KINDS = List.of("doramas", "animes", "filmes", "series", "novelas", "canais");
  private static final Set<String> STATIC = Set.of("big_catalog.json", "categories.json", "changelog.json",
      "app/version.json");

  final Path dir;
  final State st;
  final JsonObject big, episodes;
  private final JsonArray plans;
  final Map<String, JsonObject> kinds = new LinkedHashMap<>();
  /** episode id to {kind, slug, ep json}. */
  final Map<Integer, Object[]> epIndex = new HashMap<>();
  private final Map<String, byte[]> generated = new HashMap<>();

  Catalog(Path dir, State st) throws IOException {
    this.dir = dir;
    this.st = st;
    big = load("big_catalog.json");
    episodes = load("episodes.json");
    Path pp = dir.resolve("plans.json");
    plans = Files.exists(pp) ? JsonParser.parseString(Files.readString(pp)).getAsJsonArray() : new JsonArray();
    for (String k : KINDS) {
      JsonObject cat = load(k + ".json");
      kinds.put(k, cat);
      for (String slug : cat.keySet())
        for (JsonElement s : arr(cat.getAsJsonObject(slug), "seasons"))
          for (JsonElement e : arr(s.getAsJsonObject(), "eps"))
            epIndex.put(e.getAsJsonObject().get("id").getAsInt(), new Object[]{k, slug, e.getAsJsonObject()});
    }
  }

  private JsonObject load(String name) throws IOException {
    Path p = dir.resolve(name);
    if (!Files.exists(p)) return new JsonObject();
    return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
  }

  static JsonArray arr(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  private JsonElement readFile(String rel, Req r) throws IOException {
    Path p = dir.resolve(rel).normalize();
    if (!p.startsWith(dir.normalize()) || !Files.isRegularFile(p)) throw new Fail(404, "not found");
    return JsonParser.parseString(Files.readString(p).replace("{base}", r.base));
  }

  // ---------------------------------------------------------------- non-api paths
  Object route(Req r) throws IOException {
    String p = r.path.substring(1);
    if (p.equals("app/version.json") && st.appVersion != null) return st.appVersion;
    if (STATIC.contains(p) || p.matches("avail/[a-z]+\\.json")
        || (p.endsWith(".json") && KINDS.contains(p.substring(0, p.length() - 5))))
      return readFile(p, r);
    switch (p) {
      case "trending.json": return trending(r);
      case "serie.php": return serie(r);
      case "dorama.php": return episode(r);
      case "health.php": return health(r);
      case "play.php": return play(r);
      default: return null;
    }
  }

  private Object trending(Req r) throws IOException {
    JsonObject t = readFile("trending.json", r).getAsJsonObject();
    t.addProperty("generated", State.now());
    t.addProperty("count", big.size());
    Map<String, Integer> liked = new HashMap<>(), faved = new HashMap<>();
    for (State.User u : st.users.values()) {
      for (String s : u.likes) if (big.has(s)) liked.merge(s, 1, Integer::sum);
      for (String s : u.favorites) if (big.has(s)) faved.merge(s, 1, Integer::sum);
    }
    if (!liked.isEmpty()) t.add("top_liked", GSON.toJsonTree(top(liked)));
    if (!faved.isEmpty()) t.add("top_faved", GSON.toJsonTree(top(faved)));
    return t;
  }

  private static List<String> top(Map<String, Integer> counts) {
    List<String> l = new ArrayList<>(counts.keySet());
    l.sort((a, b) -> counts.get(b) - counts.get(a) != 0 ? counts.get(b) - counts.get(a) : a.compareTo(b));
    return l.subList(0, Math.min(20, l.size()));
  }

  /** serie.php?slug= : the media file of a vertical title. */
  private Object serie(Req r) {
    String slug = r.need("slug");
    JsonObject s = episodes.has("series") ? episodes.getAsJsonObject("series") : new JsonObject();
    if (!big.has(slug) || !s.has(slug)) throw new Fail(404, "unknown slug");
    return m("f", s.getAsJsonObject(slug).get("file").getAsString());
  }

  private JsonArray servers() { return arr(episodes, "servers"); }

  private JsonObject media(int epId) {
    JsonObject eps = episodes.has("eps") ? episodes.getAsJsonObject("eps") : new JsonObject();
    return eps.has(Integer.toString(epId)) ? eps.getAsJsonObject(Integer.toString(epId)) : null;
  }

  Set<Integer> bad(String kind) {
    Set<Integer> out = new HashSet<>();
    Path p = dir.resolve("avail/" + kind + ".json");
    try {
      if (Files.exists(p))
        for (JsonElement e : arr(JsonParser.parseString(Files.readString(p)).getAsJsonObject(), "bad"))
          out.add(e.getAsInt());
    } catch (IOException | RuntimeException ignored) { }
    return out;
  }

  /** dorama.php?a=ep&id=&n=&force=&k= : the playable source of one episode on server n. */
  private Object episode(Req r) {
    if (!"ep".equals(r.action)) throw new Fail(400, "unknown action");
    int id = r.i("id");
    Object[] e = epIndex.get(id);
    String k = r.s("k");
    JsonObject media = media(id);
    if (e == null || media == null || (k != null && !k.isBlank() && !k.equals(e[0]))) throw new Fail(404, "episode not found");
    String kind = (String) e[0];
    JsonObject ep = (JsonObject) e[2], title = kinds.get(kind).getAsJsonObject((String) e[1]);
    if (bad(kind).contains(id) && r.i("force") != 1) return no("episódio indisponível", "ep", id, "busy", 0);
    JsonArray servers = servers();
    int n = Math.max(0, Math.min(r.i("n"), servers.size() - 1));
    String file = media.get("file").getAsString();
    String src = r.base + "play.php?f=" + file;
    String lang = ep.has("lang") ? ep.get("lang").getAsString() : null;
    List<Object> sources = new ArrayList<>();
    for (int i = 0; i < servers.size(); i++) {
      JsonObject s = servers.get(i).getAsJsonObject();
      sources.add(m("n", i, "label", s.get("label").getAsString(), "lang", lang, "ok", true,
          "fam", s.get("fam").getAsString()));
    }
    String label = servers.size() == 0 ? "Servidor" : servers.get(n).getAsJsonObject().get("label").getAsString();
    int dur = media.has("dur") ? media.get("dur").getAsInt() : 2;
    return ok("ep", id, "n", n, "kind", "mp4", "label", label, "lang", lang, "src", src,
        "qualities", List.of(m("i", 0, "label", "HD", "size", mediaBytes(file).length, "src", src)),
        "sources", sources, "bg", title.has("p") ? title.get("p").getAsString().replace("{base}", r.base) : null,
        "dur", dur, "direct", 1, "live", kind.equals("canais") ? 1 : 0, "busy", 0);
  }

  private Object health(Req r) {
    Map<String, Object> counts = new LinkedHashMap<>(), kindCounts = new LinkedHashMap<>();
    for (String k : KINDS) {
      JsonObject cat = kinds.get(k);
      int eps = 0;
      for (Object[] e : epIndex.values()) if (e[0].equals(k)) eps++;
      counts.put(k, m("t", cat.size(), "e", eps));
      kindCounts.put(k, cat.size());
    }
    return ok("t", State.now(), "counts", counts,
        "sources", m("local", m("ok", 1, "code", 200, "ms", 0, "base", r.base)), "kinds", kindCounts);
  }

  // ---------------------------------------------------------------- media
  private Object play(Req r) throws IOException {
    String f = r.need("f");
    if (f.contains("/") || f.contains("..")) throw new Fail(404, "not found");
    Path p = dir.resolve("media").resolve(f);
    String type = f.endsWith(".png") ? "image/png" : f.endsWith(".mp4") ? "video/mp4" : "audio/wav";
    byte[] bytes;
    if (Files.isRegularFile(p)) bytes = Files.readAllBytes(p);
    else if (f.endsWith(".png") || knownMedia(f) != null) bytes = mediaBytes(f);
    else throw new Fail(404, "not found");
    Raw raw = new Raw(200, type, bytes);
    raw.range = true;
    return raw;
  }

  private JsonObject knownMedia(String f) {
    for (String group : List.of("eps", "series"))
      if (episodes.has(group))
        for (Map.Entry<String, JsonElement> e : episodes.getAsJsonObject(group).entrySet())
          if (f.equals(e.getValue().getAsJsonObject().get("file").getAsString())) return e.getValue().getAsJsonObject();
    return null;
  }

  /** Generated bytes: a solid 8x8 PNG for *.png, else a short mono mu-law WAV tone:
   * no renderer of the host takes mu-law, so the player plays it by the host's clock. Cached per name. */
  synchronized byte[] mediaBytes(String f) {
    return generated.computeIfAbsent(f, name -> {
      int h = name.hashCode();
      if (name.endsWith(".png")) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, h & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
      }
      JsonObject m = knownMedia(name);
      int secs = Math.max(1, Math.min(10, m != null && m.has("dur") ? m.get("dur").getAsInt() : 2));
      int rate = 8000, n = rate * secs;
      double freq = 220 + Math.floorMod(h, 440);
      ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
      DataOutputStream d = new DataOutputStream(out);
      try {
        d.writeBytes("RIFF"); d.writeInt(Integer.reverseBytes(36 + n)); d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16)); d.writeShort(Short.reverseBytes((short) 7));
        d.writeShort(Short.reverseBytes((short) 1)); d.writeInt(Integer.reverseBytes(rate));
        d.writeInt(Integer.reverseBytes(rate)); d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 8)); d.writeBytes("data"); d.writeInt(Integer.reverseBytes(n));
        for (int i = 0; i < n; i++) d.writeByte((int) (128 + 60 * Math.sin(2 * Math.PI * freq * i / rate)));
      } catch (IOException e) { throw new UncheckedIOException(e); }
      return out.toByteArray();
    });
  }

  // ---------------------------------------------------------------- titles
  /** Name and poster of a slug: a vertical slug, "k:kind:slug" or a bare per-kind slug. */
  String[] titleOf(String slug, String base) {
    if (slug == null) return null;
    JsonObject t = null;
    if (big.has(slug)) t = big.getAsJsonObject(slug);
    else {
      String[] p = slug.split(":", 3);
      if (p.length == 3 && p[0].equals("k") && kinds.containsKey(p[1]) && kinds.get(p[1]).has(p[2]))
        t = kinds.get(p[1]).getAsJsonObject(p[2]);
      else for (JsonObject cat : kinds.values()) if (cat.has(slug)) t = cat.getAsJsonObject(slug);
    }
    if (t == null) return null;
    String poster = t.has("p") ? t.get("p").getAsString().replace("{base}", base) : null;
    if (poster != null && !poster.startsWith("http")) poster = base + "play.php?f=" + poster;
    return new String[]{t.has("t") ? t.get("t").getAsString() : slug, poster};
  }

  /** For "k:kind:slug": {kind, first episode id}; null for other slugs. */
  Object[] kindAndFirstEp(String slug) {
    String[] p = slug == null ? new String[0] : slug.split(":", 3);
    if (p.length != 3 || !p[0].equals("k") || !kinds.containsKey(p[1]) || !kinds.get(p[1]).has(p[2])) return null;
    for (JsonElement s : arr(kinds.get(p[1]).getAsJsonObject(p[2]), "seasons"))
      for (JsonElement e : arr(s.getAsJsonObject(), "eps")) return new Object[]{p[1], e.getAsJsonObject().get("id").getAsInt()};
    return new Object[]{p[1], 0};
  }

  /** For the admin source view: media file and details of an episode. */
  Map<String, Object> source(String kind, int id) {
    Object[] e = epIndex.get(id);
    JsonObject media = media(id);
    if (e == null || media == null || !e[0].equals(kind)) return null;
    JsonObject ep = (JsonObject) e[2];
    return ok("kind", kind, "id", id, "fonte", media.get("file").getAsString(),
        "detalhe", e[1] + " ep " + ep.get("n").getAsInt() + " · " + (ep.has("lang") ? ep.get("lang").getAsString() : "?")
            + " · " + servers().size() + " servidor(es)" + (bad(kind).contains(id) ? " · indisponível" : ""));
  }

  JsonArray plans() { return plans; }

  JsonObject plan(String id) {
    for (JsonElement e : plans) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
    return null;
  }

  // ---------------------------------------------------------------- api/avisos.php, api/report.php
  Object avisos(Req r) throws IOException {
    if (!"list".equals(r.action)) throw new Fail(400, "unknown action");
    Path p = dir.resolve("avisos.json");
    List<Object> out = new ArrayList<>();
    long now = State.now();
    if (Files.exists(p))
      for (JsonElement e : JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonArray()) {
        JsonObject a = e.getAsJsonObject();
        long until = a.has("until") ? a.get("until").getAsLong() : 0;
        if (until == 0 || until > now) out.add(a);
      }
    return ok("avisos", out);
  }

  Object report(Req r) {
    String a = r.action == null ? "" : r.action;
    switch (a) {
      case "": {
        String key = r.need("k") + "|" + r.need("id") + "|" + r.i("ep");
        State.Problem p = st.problems.computeIfAbsent(key, x -> new State.Problem());
        p.n++;
        p.reasons.add(r.s("r", ""));
        return ok("msg", p.n == 1 ? "Valeu! Primeiro aviso desse episódio, nosso robô já vai olhar 💛"
            : "Valeu! Já são " + p.n + " avisos desse episódio 💛");
      }
      case "status": {
        State.Problem p = st.problems.get(r.need("k") + "|" + r.need("id") + "|" + r.i("ep"));
        return p == null ? ok("st", "none", "n", 0) : ok("st", p.st, "note", p.note, "n", p.n);
      }
      case "send": {
        State.User me = r.me();
        if (r.body.size() == 0) return no("Denúncia vazia.");
        Map<String, Object> rep = toMap(r.body);
        rep.put("from", me.id);
        rep.put("ts", State.now());
        st.reports.add(rep);
        return ok();
      }
      default: throw new Fail(400, "unknown action");
    }
  }
}
