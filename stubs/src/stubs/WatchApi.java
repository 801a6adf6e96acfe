// Stand-in for the app's backend, for tests and local runs: api/watch.php (watch rooms).
// A room has a host who syncs the position, members (dropped after 90 s without polling), mods,
// muted and kicked members, an optional password, likes per member and a chat. The chat answer's
// "now" is the chat cursor: the number of the last message, so since = now + 1 asks for newer ones.
package stubs;

import static stubs.StubServer.*;

import java.util.*;

final class WatchApi {
  private final State st;
  private final Catalog catalog;

  WatchApi(State st, Catalog catalog) { this.st = st; this.catalog = catalog; }

  private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

  private void prune() {
    long now = State.now();
    for (State.Room room : st.rooms.values()) room.members.values().removeIf(t -> now - t > 90);
    st.rooms.values().removeIf(room -> room.members.isEmpty());
    for (State.Room room : st.rooms.values())
      if (!room.members.containsKey(room.host)) { room.host = room.members.keySet().iterator().next(); room.mods.remove(room.host); }
  }

  private State.Room room(Req r) {
    prune();
    State.Room room = st.rooms.get(r.s("room", "").trim().toUpperCase(Locale.ROOT));
    if (room == null) throw new Fail(404, "room not found");
    return room;
  }

  private int pos(State.Room room) {
    long p = room.pos + (room.playing ? (System.currentTimeMillis() - room.posAt) / 1000 : 0);
    Integer dur = room.slug == null ? null : st.durations.get(room.slug);
    return (int) (dur != null && dur > 0 ? Math.min(p, dur) : p);
  }

  private void setMedia(State.Room room, String slug, String base) {
    String[] t = catalog.titleOf(slug, base);
    if (t == null) throw new Fail(404, "title not found");
    Object[] kc = catalog.kindAndFirstEp(slug);
    room.slug = slug;
    room.k = kc == null ? null : (String) kc[0];
    room.cid = kc == null ? 0 : (Integer) kc[1];
    room.ep = room.cid;
  }

  private List<Object> members(State.Room room, State.User viewer, boolean topOnly) {
    List<Integer> ids = new ArrayList<>(room.members.keySet());
    if (topOnly) {
      ids.removeIf(id -> room.likes.getOrDefault(id, 0) <= 0);
      ids.sort((a, b) -> room.likes.getOrDefault(b, 0) - room.likes.getOrDefault(a, 0));
      if (ids.size() > 3) ids = ids.subList(0, 3);
    }
    List<Object> out = new ArrayList<>();
    for (int id : ids) {
      State.User u = st.user(id);
      if (u == null) continue;
      Map<String, Object> m = st.view(u, viewer, State.WATCH_MEMBER);
      m.put("likes", room.likes.getOrDefault(id, 0));
      out.add(m);
    }
    return out;
  }

  private int likes(State.Room room) {
    int n = 0;
    for (int v : room.likes.values()) n += v;
    return n;
  }

  private Map<String, Object> state(Req r, State.Room room) {
    State.User me = r.user;
    String[] t = catalog.titleOf(room.slug, r.base);
    return ok("room", room.code, "host", room.host, "is_host", me != null && me.id == room.host, "slug", room.slug,
        "ep", room.ep, "pos", pos(room), "playing", room.playing, "created", room.created, "name", room.name,
        "members", members(room, me, false), "count", room.members.size(),
        "is_mod", me != null && (room.mods.contains(me.id) || me.id == room.host), "muted", new ArrayList<>(room.muted),
        "open", room.open, "locked", !room.pass.isEmpty(), "likes", likes(room), "likes_top", members(room, me, true),
        "sys", 0, "next_in", 0, "k", room.k, "cid", room.cid, "ctitle", t == null ? null : t[0], "now", State.now());
  }

  private Map<String, Object> listed(Req r, State.Room room) {
    State.User host = st.user(room.host);
    String[] t = catalog.titleOf(room.slug, r.base);
    return m("room", room.code, "slug", room.slug, "count", room.members.size(), "name", room.name,
        "host", host == null ? null : host.display(),
        "host_avatar", host == null ? null : host.avatar, "host_uid", room.host, "locked", !room.pass.isEmpty(),
        "likes", likes(room), "likes_top", members(room, r.user, true), "sys", 0, "next_in", 0, "k", room.k,
        "cid", room.cid, "poster", t == null ? null : t[1], "title", t == null ? null : t[0]);
  }

  Object handle(Req r) {
    String a = String.valueOf(r.action);
    switch (a) {
      case "list": {
        prune();
        List<State.Room> l = new ArrayList<>();
        for (State.Room room : st.rooms.values()) if (room.open) l.add(room);
        l.sort((x, y) -> y.members.size() - x.members.size() != 0 ? y.members.size() - x.members.size() : Long.compare(y.created, x.created));
        List<Object> out = new ArrayList<>();
        for (State.Room room : l) out.add(listed(r, room));
        return ok("rooms", out, "now", State.now());
      }
      case "create": {
        State.User me = r.me();
        prune();
        st.rooms.values().removeIf(x -> x.host == me.id);
        State.Room room = new State.Room();
        StringBuilder code;
        do {
          code = new StringBuilder();
          for (int i = 0; i < 6; i++) code.append(CODE_CHARS.charAt(State.RND.nextInt(CODE_CHARS.length())));
        } while (st.rooms.containsKey(code.toString()));
        room.code = code.toString();
        String slug = r.s("slug", "").trim();
        if (!slug.isEmpty()) setMedia(room, slug, r.base);
        String[] t = catalog.titleOf(room.slug, r.base);
        room.name = t != null ? t[0] : "Sala de " + me.display();
        room.host = me.id; room.open = r.e("open") == null || r.b("open");
        room.pass = r.s("pass", "").trim(); room.max = Math.max(0, r.i("max"));
        room.created = State.now(); room.posAt = System.currentTimeMillis(); room.playing = true;
        room.members.put(me.id, State.now());
        st.rooms.put(room.code, room);
        return state(r, room);
      }
      case "state": {
        State.Room room = room(r);
        if (r.user != null && room.members.containsKey(r.user.id)) room.members.put(r.user.id, State.now());
        return state(r, room);
      }
      case "chat": {
        State.Room room = room(r);
        if (!room.pass.isEmpty() && (r.user == null || !room.members.containsKey(r.user.id)))
          return no("Sala fechada 🔒", "msgs", List.of(), "now", 0);
        long since = r.l("since", 0), last = Math.max(0, since - 1);
        List<Object> msgs = new ArrayList<>();
        for (State.Chat c : room.chat) {
          if (c.id < since) continue;
          State.User u = st.user(c.uid);
          Map<String, Object> m = u == null ? m("uid", c.uid) : st.view(u, r.user, State.CHAT_AUTHOR);
          m.put("id", Long.toString(c.id));
          m.put("text", c.text);
          m.put("ts", c.ts);
          msgs.add(m);
          last = c.id;
        }
        return ok("msgs", msgs, "now", last);
      }
      case "dur": {
        r.me();
        String slug = r.need("slug");
        int dur = r.i("dur");
        if (dur <= 0) return no("Duração inválida.");
        st.durations.put(slug, dur);
        return ok();
      }
      default: break;
    }
    if (!Set.of("join", "sync", "chat_send", "like", "leave", "invite", "promote", "kick", "mute_user").contains(a))
      throw new Fail(400, "unknown action");
    State.User me = r.me();
    prune();
    State.Room room = st.rooms.get(r.s("room", "").trim().toUpperCase(Locale.ROOT));
    if (room == null) return no("Sala não encontrada.");
    boolean member = room.members.containsKey(me.id), host = room.host == me.id, mod = host || room.mods.contains(me.id);
    if (member) room.members.put(me.id, State.now());
    switch (a) {
      case "join": {
        if (room.kicked.contains(me.id)) return no("Você foi removido dessa sala.");
        if (!member) {
          if (!room.pass.isEmpty() && !room.pass.equals(r.s("pass", ""))) return no("Senha errada 🔒");
          if (room.max > 0 && room.members.size() >= room.max) return no("Sala cheia.");
          room.members.put(me.id, State.now());
        }
        return state(r, room);
      }
      case "sync": {
        if (!mod) return no("Só o host controla o vídeo.");
        String slug = r.s("slug");
        if (slug != null && !slug.isBlank() && !slug.equals(room.slug)) setMedia(room, slug.trim(), r.base);
        if (r.e("pos") != null) room.pos = Math.max(0, r.i("pos"));
        else room.pos = pos(room);
        room.posAt = System.currentTimeMillis();
        if (r.e("playing") != null) room.playing = r.b("playing");
        return ok("room", room.code);
      }
      case "chat_send": {
        if (!member) return no("Entre na sala pra conversar.");
        if (me.muted || room.muted.contains(me.id)) return no("Você está silenciado nesta sala.");
        String text = r.s("text", "").trim();
        if (text.isEmpty() || text.length() > 500) return no("Mensagem precisa ter de 1 a 500 letras.");
        State.Chat c = new State.Chat();
        c.id = st.next(); c.uid = me.id; c.text = text; c.ts = State.now();
        room.chat.add(c);
        if (room.chat.size() > 300) room.chat.remove(0);
        return ok("room", room.code);
      }
      case "like": {
        if (!member) return no("Entre na sala pra curtir.");
        room.likes.merge(me.id, Math.max(1, Math.min(50, r.i("n"))), Integer::sum);
        return ok("room", room.code, "likes", likes(room));
      }
      case "leave":
        room.members.remove(me.id);
        room.mods.remove(me.id);
        prune();
        return ok("room", room.code);
      case "invite": {
        State.User t = st.user(r.i("uid"));
        if (!member) return no("Entre na sala pra convidar.");
        if (t == null) return no("Usuário não encontrado.");
        st.notify(t.id, "wp_invite", me.display() + " chamou você pra assistir junto na sala " + room.code, me, room.slug, 0);
        return ok("room", room.code);
      }
      case "promote": case "kick": case "mute_user": {
        State.User t = st.user(r.i("uid"));
        if (t == null || !room.members.containsKey(t.id)) return no("Essa pessoa não está na sala.");
        if (a.equals("promote") ? !host : !mod) return no("Sem permissão.");
        if (t.id == room.host) return no("Não dá pra mexer no host.");
        if (a.equals("promote")) room.mods.add(t.id);
        else if (a.equals("kick")) { room.members.remove(t.id); room.mods.remove(t.id); room.kicked.add(t.id); }
        else if (r.b("on")) room.muted.add(t.id);
        else room.muted.remove(t.id);
        return ok("room", room.code);
      }
      default: throw new Fail(400, "unknown action");
    }
  }
}
