// Stand-in for the app's backend, for tests and local runs: people and their conversations.
// api/friends.php (follow/unfollow, friend requests, lists, counts, suggestions, public profiles,
// visitors, profile likes, collections, CEOs, socials, presence), api/notifications.php,
// api/stories.php, api/messages.php (direct messages) and api/comments.php.
package stubs;

import static stubs.StubServer.*;

import com.google.gson.*;
import java.util.*;

final class SocialApi {
  private final State st;

  SocialApi(State st) { this.st = st; }

  private State.User other(Req r, String key) {
    State.User t = st.user(r.i(key));
    return t == null || t.banned ? null : t;
  }

  private List<Object> users(Map<Integer, Long> ids, State.User viewer) {
    List<Map.Entry<Integer, Long>> l = new ArrayList<>(ids.entrySet());
    l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
    List<Object> out = new ArrayList<>();
    for (Map.Entry<Integer, Long> e : l) {
      State.User u = st.user(e.getKey());
      if (u != null && !u.banned) out.add(st.friendUser(u, viewer, e.getValue()));
    }
    return out;
  }

  String friendship(State.User me, State.User t) {
    if (me == null) return "none";
    if (me.id == t.id) return "self";
    if (me.friends.containsKey(t.id)) return "friends";
    if (t.friendReqs.containsKey(me.id)) return "pending";
    if (me.friendReqs.containsKey(t.id)) return "sent";
    return "none";
  }

  // ---------------------------------------------------------------- friends.php
  Object friends(Req r) {
    String a = String.valueOf(r.action);
    switch (a) {
      case "follow": case "unfollow": {
        State.User me = r.me(), t = other(r, "uid");
        if (t == null) return no("Usuário não encontrado.");
        if (t.id == me.id) return no("Você não pode seguir você mesmo.");
        Object reward = null;
        if (a.equals("follow")) {
          if (me.following.putIfAbsent(t.id, State.now()) == null)
            st.notify(t.id, "follow", me.display() + " começou a seguir você", me, null, 0);
          if (st.isCeo(t) && !me.ceoClaimed && followsAllCeos(me)) {
            me.ceoClaimed = true;
            st.grantDays(me, 7);
            st.notify(me.id, "reward", "Você ganhou 7 dias de VIP por seguir os CEOs 🎁", null, null, 7);
            reward = m("days", 7, "until", me.premiumUntil);
          }
        } else me.following.remove(t.id);
        return ok("i_follow", me.following.containsKey(t.id),
            "mutual", me.following.containsKey(t.id) && t.following.containsKey(me.id), "reward", reward);
      }
      case "request": case "accept": case "decline": case "cancel": case "remove": {
        State.User me = r.me(), t = other(r, "uid");
        if (t == null) return no("Usuário não encontrado.");
        if (t.id == me.id) return no("Esse é você 😄");
        String status = a;
        if (a.equals("request")) {
          if (me.friends.containsKey(t.id)) status = "friends";
          else if (me.friendReqs.containsKey(t.id)) status = "sent";
          else if (t.friendReqs.containsKey(me.id)) { befriend(me, t); status = "friends"; }
          else {
            me.friendReqs.put(t.id, State.now());
            st.notify(t.id, "friend_request", me.display() + " quer ser seu amigo", me, null, 0);
            status = "sent";
          }
        } else if (a.equals("accept")) {
          if (t.friendReqs.remove(me.id) == null) return no("Nenhum pedido desse usuário.");
          befriend(me, t);
          st.notify(t.id, "friend_accept", me.display() + " aceitou seu pedido", me, null, 0);
          status = "friends";
        } else if (a.equals("decline")) {
          if (t.friendReqs.remove(me.id) == null) return no("Nenhum pedido desse usuário.");
          status = "declined";
        } else if (a.equals("cancel")) {
          if (me.friendReqs.remove(t.id) == null) return no("Nenhum pedido enviado.");
          status = "canceled";
        } else {
          if (me.friends.remove(t.id) == null) return no("Vocês não são amigos.");
          t.friends.remove(me.id);
          status = "removed";
        }
        return ok("status", status, "friendship", friendship(me, t));
      }
      case "list":
        return ok("friends", users(r.me().friends, r.user));
      case "pending": {
        State.User me = r.me();
        Map<Integer, Long> in = new LinkedHashMap<>();
        for (State.User u : st.users.values()) if (u.friendReqs.containsKey(me.id)) in.put(u.id, u.friendReqs.get(me.id));
        List<Object> l = users(in, me);
        return ok("pending", l, "count", l.size());
      }
      case "sent":
        return ok("sent", users(r.me().friendReqs, r.user));
      case "counts": {
        State.User me = r.me();
        int mutual = 0, pending = 0;
        for (int id : me.following.keySet()) { State.User u = st.user(id); if (u != null && u.following.containsKey(me.id)) mutual++; }
        for (State.User u : st.users.values()) if (u.friendReqs.containsKey(me.id)) pending++;
        return ok("following", me.following.size(), "followers", st.followersOf(me.id).size(), "mutual", mutual,
            "friends", me.friends.size(), "pending", pending);
      }
      case "suggest": {
        State.User me = r.me();
        List<State.User> l = new ArrayList<>();
        for (State.User u : st.users.values()) if (u.id != me.id && !u.banned && !me.following.containsKey(u.id)) l.add(u);
        l.sort((x, y) -> st.followersOf(y.id).size() - st.followersOf(x.id).size() != 0
            ? st.followersOf(y.id).size() - st.followersOf(x.id).size() : x.id - y.id);
        List<Object> out = new ArrayList<>();
        for (State.User u : l.subList(0, Math.min(20, l.size()))) out.add(st.friendUser(u, me, 0));
        return ok("suggest", out, "count", out.size());
      }
      case "profile": {
        State.User t = st.findUser(r.need("u")), me = r.user;
        if (t == null || t.banned) return no("Usuário não encontrado.", "friendship", "none");
        if (me != null && me.id != t.id) { t.visitors.remove(me.id); t.visitors.put(me.id, State.now()); }
        return ok("profile", st.view(t, me, State.PROFILE), "friendship", friendship(me, t));
      }
      case "visitors": {
        List<Object> l = users(r.me().visitors, r.user);
        return ok("visitors", l, "count", l.size());
      }
      case "followers": case "following": {
        State.User t = r.q.containsKey("u") ? st.user(r.i("u")) : r.me();
        if (t == null) throw new Fail(404, "user not found");
        Map<Integer, Long> ids = new LinkedHashMap<>();
        if (a.equals("following")) ids.putAll(t.following);
        else for (int id : st.followersOf(t.id)) ids.put(id, st.user(id).following.get(t.id));
        List<Object> l = users(ids, r.user);
        return ok(a, l, "count", l.size());
      }
      case "like_profile": {
        State.User me = r.me(), t = other(r, "uid");
        if (t == null) return no("Usuário não encontrado.");
        if (t.id == me.id) return no("Não dá pra curtir o próprio perfil.");
        if (r.b("on")) {
          if (t.profileLikers.putIfAbsent(me.id, State.now()) == null)
            st.notify(t.id, "like_profile", me.display() + " curtiu seu perfil ❤", me, null, 0);
        } else t.profileLikers.remove(me.id);
        return ok("likes", t.profileLikers.size(), "i_liked", t.profileLikers.containsKey(me.id));
      }
      case "profile_likers": {
        List<Object> l = users(r.me().profileLikers, r.user);
        return ok("likers", l, "count", l.size());
      }
      case "heartbeat":
        r.me();
        return ok();
      case "online_count": {
        int n = 0;
        for (State.User u : st.users.values()) if (u.online() && !u.banned) n++;
        return ok("online", n);
      }
      case "collection": {
        State.User t = other(r, "u");
        String kind = r.s("kind", "");
        if (t == null) return no("Usuário não encontrado.");
        Set<String> set = kind.equals("likes") ? t.likes : kind.equals("favorites") ? t.favorites
            : kind.equals("reposts") ? t.reposts : null;
        if (set == null) return no("Coleção inválida.");
        State.User me = r.user;
        boolean owner = me != null && me.id == t.id;
        String locked = owner || t.colPrivacy.equals("all") ? null
            : t.colPrivacy.equals("followers") && me != null && me.following.containsKey(t.id) ? null : t.colPrivacy;
        List<String> slugs = locked != null ? List.of() : new ArrayList<>(set);
        if (locked == null) Collections.reverse(slugs);
        return ok("kind", kind, "slugs", slugs, "count", set.size(), "locked", locked);
      }
      case "ceos": {
        State.User me = r.user;
        List<Object> l = new ArrayList<>();
        for (State.User u : st.users.values()) if (st.isCeo(u) && !u.banned) l.add(st.view(u, me, State.CEO));
        return ok("ceos", l, "claimed", me == null || me.ceoClaimed, "reward_days", 7);
      }
      case "socials": {
        State.User me = r.me();
        JsonElement s = r.body.get("socials");
        if (s == null || !s.isJsonObject()) return no("socials vazio.");
        Map<String, String> errors = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject().entrySet()) {
          String k = e.getKey(), v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim();
          if (!k.matches("[a-z0-9_]{2,20}")) { errors.put(k, "rede inválida"); continue; }
          if (v.isEmpty()) me.socials.remove(k);
          else if (v.length() > 100 || v.matches(".*\\s.*")) errors.put(k, "link inválido");
          else if (me.socials.size() >= 10 && !me.socials.containsKey(k)) errors.put(k, "máximo de 10 redes");
          else me.socials.put(k, v);
        }
        return ok("socials", me.socials, "errors", errors);
      }
      default: throw new Fail(400, "unknown action");
    }
  }

  private boolean followsAllCeos(State.User me) {
    for (State.User u : st.users.values()) if (st.isCeo(u) && u.id != me.id && !me.following.containsKey(u.id)) return false;
    return true;
  }

  private void befriend(State.User a, State.User b) {
    a.friendReqs.remove(b.id); b.friendReqs.remove(a.id);
    a.friends.put(b.id, State.now()); b.friends.put(a.id, State.now());
  }

  // ---------------------------------------------------------------- notifications.php
  Object notifications(Req r) {
    if (!Set.of("list", "count", "read", "delete", "clear").contains(String.valueOf(r.action))) throw new Fail(400, "unknown action");
    State.User me = r.me();
    List<State.Notif> mine = new ArrayList<>();
    for (State.Notif n : st.notifs) if (n.to == me.id) mine.add(n);
    int unread = 0;
    for (State.Notif n : mine) if (!n.read) unread++;
    switch (String.valueOf(r.action)) {
      case "list": {
        List<Object> items = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0 && items.size() < 100; i--) {
          State.Notif n = mine.get(i);
          State.User f = st.user(n.from);
          items.add(m("id", n.id, "type", n.type, "text", n.text, "ts", n.ts, "read", n.read ? 1 : 0,
              "from", f == null ? null : st.view(f, me, State.NOTIF_FROM), "slug", n.slug, "days", n.days));
        }
        return ok("items", items, "unread", unread, "now", State.now());
      }
      case "count":
        return ok("unread", unread);
      case "read": {
        String id = r.s("id");
        for (State.Notif n : mine) if (id == null || id.equals(n.id)) n.read = true;
        return ok();
      }
      case "delete": {
        String id = r.need("id");
        return st.notifs.removeIf(n -> n.to == me.id && n.id.equals(id)) ? ok() : no("Notificação não encontrada.");
      }
      case "clear":
        st.notifs.removeIf(n -> n.to == me.id);
        return ok();
      default: throw new Fail(400, "unknown action");
    }
  }

  // ---------------------------------------------------------------- stories.php
  private Map<String, Object> storyItem(State.Story s) {
    return m("id", s.id, "slug", s.slug, "start", s.start, "dur", s.dur, "caption", s.caption, "ts", s.ts,
        "views", s.viewers.size(), "kind", s.kind, "ep", s.ep);
  }

  private List<Object> activeStories(int uid) {
    List<Object> out = new ArrayList<>();
    for (State.Story s : st.stories) if (s.uid == uid && s.ts > State.now() - State.DAY) out.add(storyItem(s));
    return out;
  }

  Object stories(Req r) {
    State.User me = r.user;
    switch (String.valueOf(r.action)) {
      case "feed": {
        Map<Integer, Long> latest = new HashMap<>();
        for (State.Story s : st.stories) if (s.ts > State.now() - State.DAY) latest.merge(s.uid, s.ts, Math::max);
        List<Integer> uids = new ArrayList<>(latest.keySet());
        uids.sort(Comparator.comparingInt((Integer u) -> me != null && u == me.id ? 0 : me != null && me.following.containsKey(u) ? 1 : 2)
            .thenComparing(u -> -latest.get(u)));
        List<Object> feed = new ArrayList<>();
        for (int uid : uids) {
          State.User u = st.user(uid);
          if (u == null || u.banned) continue;
          Map<String, Object> su = st.view(u, me, State.STORY_USER);
          su.put("stories", activeStories(uid));
          su.put("mine", me != null && me.id == uid);
          feed.add(su);
        }
        return ok("feed", feed, "now", State.now());
      }
      case "user": {
        State.User u = st.user(r.i("u"));
        if (u == null || u.banned) return m("ok", 0, "stories", List.of(), "now", State.now());
        if (me != null && me.id != u.id)
          for (State.Story s : st.stories) if (s.uid == u.id) s.viewers.add(me.id);
        Map<String, Object> su = st.view(u, me, State.STORY_USER);
        List<Object> items = activeStories(u.id);
        su.put("stories", items);
        su.put("mine", me != null && me.id == u.id);
        return ok("user", su, "stories", items, "now", State.now());
      }
      case "post": {
        State.User u = r.me();
        String slug = AccountApi.slug(r);
        int dur = (int) r.l("dur", 15);
        String caption = r.s("caption", "").trim();
        if (dur < 1 || dur > 60) return no("Duração inválida.");
        if (caption.length() > 140) return no("Legenda com no máximo 140 letras.");
        if (activeStories(u.id).size() >= 30) return no("Limite de 30 status por dia.");
        State.Story s = new State.Story();
        s.id = "s" + st.next(); s.uid = u.id; s.slug = slug; s.start = Math.max(0, r.i("start")); s.dur = dur;
        s.caption = caption.isEmpty() ? null : caption; s.kind = r.s("kind"); s.ep = r.i("ep"); s.ts = State.now();
        st.stories.add(s);
        return ok("id", s.id);
      }
      case "delete": {
        State.User u = r.me();
        String id = r.need("id");
        return st.stories.removeIf(s -> s.id.equals(id) && s.uid == u.id) ? ok("id", id) : no("Status não encontrado.");
      }
      default: throw new Fail(400, "unknown action");
    }
  }

  // ---------------------------------------------------------------- messages.php
  private static String key(int a, int b) { return Math.min(a, b) + ":" + Math.max(a, b); }

  private State.Convo convo(int a, int b) { return st.convos.get(key(a, b)); }

  private Map<String, Object> dm(State.Msg m) {
    return StubServer.m("id", Long.toString(m.id), "from", m.from, "text", m.text, "attach", m.attach,
        "reply_to", m.replyTo, "fwd", m.fwd, "edited", m.edited, "ts", m.ts);
  }

  /** Messages between me and peer that I have not cleared, oldest first. */
  private List<State.Msg> between(State.User me, int peer, State.Convo c) {
    long cleared = c == null ? 0 : c.clearedAt.getOrDefault(me.id, 0L);
    List<State.Msg> out = new ArrayList<>();
    for (State.Msg m : st.messages)
      if (m.id > cleared && ((m.from == me.id && m.to == peer) || (m.from == peer && m.to == me.id))) out.add(m);
    return out;
  }

  private long readTs(State.Convo c, int uid, List<State.Msg> msgs) {
    long upTo = c == null ? 0 : c.readAt.getOrDefault(uid, 0L), ts = 0;
    for (State.Msg m : msgs) if (m.id <= upTo) ts = Math.max(ts, m.ts);
    return ts;
  }

  private int unread(State.User me, State.Convo c, List<State.Msg> msgs) {
    long upTo = c == null ? 0 : c.readAt.getOrDefault(me.id, 0L);
    int n = 0;
    for (State.Msg m : msgs) if (m.from != me.id && m.id > upTo) n++;
    return n;
  }

  private State.Msg ownMessage(Req r, State.User me) {
    long id = r.l("id", -1);
    for (State.Msg m : st.messages) if (m.id == id) return m.from == me.id ? m : null;
    return null;
  }

  Object messages(Req r) {
    String a = String.valueOf(r.action);
    if (!Set.of("convos", "thread", "send", "read", "delete", "edit", "typing", "delete_convo", "accept_convo").contains(a))
      throw new Fail(400, "unknown action");
    State.User me = r.me();
    switch (a) {
      case "convos": {
        List<Object[]> rows = new ArrayList<>();
        for (State.Convo c : st.convos.values()) {
          if (c.a != me.id && c.b != me.id) continue;
          State.User peer = st.user(c.a == me.id ? c.b : c.a);
          List<State.Msg> msgs = peer == null ? List.of() : between(me, peer.id, c);
          if (msgs.isEmpty()) continue;
          State.Msg last = msgs.get(msgs.size() - 1);
          rows.add(new Object[]{last.id, m("peer", st.friendUser(peer, me, 0), "last", dm(last),
              "unread", unread(me, c, msgs), "state", c.state,
              "incoming", c.state.equals("pending") && c.initiator != me.id, "ts", last.ts)});
        }
        rows.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] row : rows) out.add(row[1]);
        return ok("convos", out);
      }
      case "thread": {
        State.User peer = st.user(r.i("uid"));
        if (peer == null) throw new Fail(404, "user not found");
        State.Convo c = convo(me.id, peer.id);
        List<State.Msg> all = between(me, peer.id, c), page = new ArrayList<>();
        long cursor = r.l("cursor", Long.MAX_VALUE);
        for (State.Msg m : all) if (m.id < cursor) page.add(m);
        boolean more = page.size() > 30;
        if (more) page = page.subList(page.size() - 30, page.size());
        List<Object> msgs = new ArrayList<>();
        for (State.Msg m : page) msgs.add(dm(m));
        Long typing = c == null ? null : c.typingAt.get(peer.id);
        return ok("peer", st.friendUser(peer, me, 0), "state", c == null ? "none" : c.state,
            "incoming", c != null && c.state.equals("pending") && c.initiator != me.id, "messages", msgs,
            "peer_read", readTs(c, peer.id, all), "peer_typing", typing != null && State.now() - typing <= 5,
            "next", more ? page.get(0).id : null);
      }
      case "send": {
        State.User peer = other(r, "to_uid");
        String text = r.s("text", "").trim();
        if (peer == null) return no("Usuário não encontrado.");
        if (peer.id == me.id) return no("Não dá pra mandar mensagem pra você mesmo.");
        if (me.muted) return no("Você está silenciado.");
        JsonElement attach = r.body.get("attach");
        if (text.isEmpty() && (attach == null || !attach.isJsonObject())) return no("Mensagem vazia.");
        if (text.length() > 2000) return no("Mensagem muito longa.");
        State.Convo c = convo(me.id, peer.id);
        if (c == null) {
          c = new State.Convo();
          c.a = me.id; c.b = peer.id; c.initiator = me.id;
          if (peer.following.containsKey(me.id)) c.state = "accepted";
          st.convos.put(key(me.id, peer.id), c);
        } else if (c.state.equals("pending") && c.initiator != me.id) c.state = "accepted";
        State.Msg m = new State.Msg();
        m.id = st.next(); m.from = me.id; m.to = peer.id; m.text = text; m.ts = State.now();
        m.attach = obj(attach, "kind", "slug");
        m.replyTo = obj(r.body.get("reply_to"), "id", "text", "name", "from");
        m.fwd = obj(r.body.get("forward"), "name", "uid");
        st.messages.add(m);
        c.readAt.put(me.id, m.id);
        st.notify(peer.id, "message", text.isEmpty() ? "📎 anexo" : text.length() > 80 ? text.substring(0, 80) + "…" : text, me, null, 0);
        return ok("message", dm(m), "state", c.state);
      }
      default: {
        State.User peer = st.user(r.i("uid"));
        State.Convo c = peer == null ? null : convo(me.id, peer.id);
        switch (a) {
          case "read": case "delete_convo": {
            if (c == null) return no("Conversa não encontrada.");
            long last = 0;
            for (State.Msg m : st.messages) if (key(m.from, m.to).equals(key(me.id, peer.id))) last = Math.max(last, m.id);
            c.readAt.put(me.id, last);
            if (a.equals("delete_convo")) c.clearedAt.put(me.id, last);
            return ok("state", c.state);
          }
          case "typing":
            if (c == null) return no("Conversa não encontrada.");
            c.typingAt.put(me.id, State.now());
            return ok();
          case "accept_convo":
            if (c == null) return no("Conversa não encontrada.");
            if (c.initiator == me.id && c.state.equals("pending")) return no("Aguardando a outra pessoa aceitar.");
            c.state = "accepted";
            return ok("state", c.state);
          case "delete": case "edit": {
            State.Msg m = ownMessage(r, me);
            if (m == null) return no("Só dá pra mexer nas suas mensagens.");
            if (a.equals("delete")) { st.messages.remove(m); return ok(); }
            String text = r.s("text", "").trim();
            if (text.isEmpty() || text.length() > 2000) return no("Texto inválido.");
            m.text = text;
            m.edited = State.now();
            return ok();
          }
          default: throw new Fail(400, "unknown action");
        }
      }
    }
  }

  /** Keeps only the listed keys of a JSON object (null when it is not an object). */
  private static Map<String, Object> obj(JsonElement e, String... keys) {
    if (e == null || !e.isJsonObject()) return null;
    Map<String, Object> out = new LinkedHashMap<>();
    for (String k : keys) {
      JsonElement v = e.getAsJsonObject().get(k);
      if (v != null && v.isJsonPrimitive()) out.put(k, v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsLong() : v.getAsString());
    }
    return out;
  }

  // ---------------------------------------------------------------- comments.php
  private Map<String, Object> comment(State.Comment c, State.User viewer) {
    State.User u = st.user(c.uid);
    Map<String, Object> m = u == null ? m("uid", c.uid) : st.view(u, viewer, State.COMMENT_AUTHOR);
    int replies = 0;
    for (State.Comment x : st.comments) if (x.parent == c.id) replies++;
    m.put("id", Long.toString(c.id));
    m.put("slug", c.slug);
    m.put("parent", c.parent == 0 ? "" : Long.toString(c.parent));
    m.put("replies", replies);
    m.put("text", c.text);
    m.put("ts", c.ts);
    m.put("likes", c.likers.size());
    m.put("liked", viewer != null && c.likers.contains(viewer.id));
    m.put("mine", viewer != null && viewer.id == c.uid);
    return m;
  }

  private int count(String slug) {
    int n = 0;
    for (State.Comment c : st.comments) if (c.slug.equals(slug)) n++;
    return n;
  }

  private State.Comment findComment(Req r) {
    long id = r.l("id", -1);
    for (State.Comment c : st.comments) if (c.id == id) return c;
    return null;
  }

  Object comments(Req r) {
    switch (String.valueOf(r.action)) {
      case "list": {
        String slug = r.need("slug"), parent = r.s("parent");
        List<Object> out = new ArrayList<>();
        Long next = null;
        if (parent != null && !parent.isBlank()) {
          long p = r.l("parent", -1);
          for (State.Comment c : st.comments) if (c.parent == p && c.slug.equals(slug)) out.add(comment(c, r.user));
        } else {
          long cursor = r.l("cursor", Long.MAX_VALUE);
          List<State.Comment> top = new ArrayList<>();
          for (State.Comment c : st.comments) if (c.slug.equals(slug) && c.parent == 0 && c.id < cursor) top.add(c);
          Collections.reverse(top);
          for (State.Comment c : top.subList(0, Math.min(20, top.size()))) out.add(comment(c, r.user));
          if (top.size() > 20) next = top.get(19).id;
        }
        return ok("count", count(slug), "comments", out, "next", next);
      }
      case "add": {
        State.User me = r.me();
        String slug = AccountApi.slug(r), text = r.s("text", "").trim();
        if (me.muted) return no("Você está silenciado.");
        if (text.isEmpty() || text.length() > 1000) return no("Comentário precisa ter de 1 a 1000 letras.");
        long parent = 0;
        if (r.s("parent") != null && !r.s("parent").isBlank()) {
          State.Comment p = null;
          for (State.Comment c : st.comments) if (c.id == r.l("parent", -1)) p = c;
          if (p == null || !p.slug.equals(slug)) return no("Comentário original não existe mais.");
          parent = p.parent != 0 ? p.parent : p.id;
          st.notify(p.uid, "reply", me.display() + " respondeu: " + text, me, slug, 0);
        }
        State.Comment c = new State.Comment();
        c.id = st.next(); c.slug = slug; c.uid = me.id; c.parent = parent; c.text = text; c.ts = State.now();
        st.comments.add(c);
        return ok("count", count(slug), "comments", List.of(comment(c, me)), "id", Long.toString(c.id), "likes", 0);
      }
      case "like": {
        State.User me = r.me();
        State.Comment c = findComment(r);
        if (c == null) return no("Comentário não encontrado.");
        if (r.b("on")) {
          if (c.likers.add(me.id)) st.notify(c.uid, "comment_like", me.display() + " curtiu seu comentário", me, c.slug, 0);
        } else c.likers.remove(me.id);
        return ok("id", Long.toString(c.id), "likes", c.likers.size());
      }
      case "delete": {
        State.User me = r.me();
        State.Comment c = findComment(r);
        if (c == null) return no("Comentário não encontrado.");
        if (c.uid != me.id && !"owner".equals(me.role)) return no("Só dá pra apagar os seus comentários.");
        st.comments.removeIf(x -> x.id == c.id || x.parent == c.id);
        return ok("id", Long.toString(c.id), "count", count(c.slug));
      }
      default: throw new Fail(400, "unknown action");
    }
  }
}
