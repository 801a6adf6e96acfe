// Stand-in for the app's backend, for tests and local runs: api/groups.php.
// Groups with an owner, moderators, members, muted members, public/private privacy, who may post
// or add members ("all" / "mods"), an invite code, and a feed of posts.
package stubs;

import static stubs.StubServer.*;

import java.util.*;

final class GroupsApi {
  private final State st;

  GroupsApi(State st) { this.st = st; }

  private boolean canMod(State.Group g, State.User u) {
    return u != null && (g.owner == u.id || g.mods.contains(u.id) || "owner".equals(u.role));
  }

  private Map<String, Object> card(State.Group g, State.User me) {
    boolean member = me != null && g.members.containsKey(me.id);
    return m("id", g.id, "name", g.name, "desc", g.desc, "privacy", g.privacy, "members", g.members.size(),
        "owner", g.owner, "i_am_member", member, "i_can_mod", canMod(g, me),
        "i_am_owner", me != null && g.owner == me.id, "post_perm", g.postPerm, "add_perm", g.addPerm,
        "photo_v", g.photoV, "created", g.created);
  }

  private Map<String, Object> author(int uid, State.User viewer) {
    State.User u = st.user(uid);
    return u == null ? m("uid", uid) : st.view(u, viewer, State.AUTHOR);
  }

  private Map<String, Object> post(State.Post p, State.User viewer) {
    return m("id", p.id, "uid", p.uid, "text", p.text, "ts", p.ts, "author", author(p.uid, viewer));
  }

  private State.Group group(Req r) {
    State.Group g = st.groups.get(r.s("g", ""));
    if (g == null) throw new Fail(404, "group not found");
    return g;
  }

  private boolean visible(State.Group g, State.User me) {
    return g.privacy.equals("public") || (me != null && (g.members.containsKey(me.id) || "owner".equals(me.role)));
  }

  private static String validName(String name) {
    String n = name == null ? "" : name.trim();
    return n.length() < 3 || n.length() > 40 ? null : n;
  }

  Object handle(Req r) {
    String a = String.valueOf(r.action);
    State.User me = r.user;
    switch (a) {
      case "list": case "mine": {
        if (a.equals("mine")) r.me();
        List<Object> out = new ArrayList<>();
        List<State.Group> l = new ArrayList<>(st.groups.values());
        l.sort((x, y) -> y.members.size() - x.members.size());
        for (State.Group g : l) {
          boolean member = me != null && g.members.containsKey(me.id);
          if (a.equals("mine") ? member : g.privacy.equals("public") || member) out.add(card(g, me));
        }
        return ok("groups", out);
      }
      case "info": {
        State.Group g = group(r);
        if (!visible(g, me)) return no("Grupo privado 🔒");
        List<Object> members = new ArrayList<>();
        for (int uid : g.members.keySet()) members.add(author(uid, me));
        return ok("group", card(g, me), "members", members, "owner", g.owner, "mods", new ArrayList<>(g.mods));
      }
      case "feed": {
        State.Group g = group(r);
        if (!visible(g, me)) return no("Grupo privado 🔒");
        List<Object> posts = new ArrayList<>();
        for (int i = g.posts.size() - 1; i >= 0 && posts.size() < 100; i--) posts.add(post(g.posts.get(i), me));
        return ok("posts", posts, "now", State.now(), "is_member", me != null && g.members.containsKey(me.id));
      }
      case "create": {
        State.User u = r.me();
        String name = validName(r.s("name"));
        if (name == null) return no("O nome precisa ter de 3 a 40 letras.");
        String privacy = r.s("privacy", "public");
        if (!privacy.equals("public") && !privacy.equals("private")) return no("Privacidade inválida.");
        State.Group g = new State.Group();
        g.id = "g" + st.next(); g.name = name; g.desc = AccountApi.limit(r.s("desc"), 300);
        if (g.desc == null) g.desc = "";
        g.privacy = privacy; g.owner = u.id; g.created = State.now(); g.invite = State.hex(5);
        g.members.put(u.id, State.now());
        st.groups.put(g.id, g);
        return ok("group", card(g, u));
      }
      case "invite": {
        State.Group g = group(r);
        if (!canMod(g, r.me())) return no("Só moderadores veem o convite.");
        return ok("code", g.invite);
      }
      case "join_invite": {
        State.User u = r.me();
        String code = r.need("invite");
        for (State.Group g : st.groups.values())
          if (code.equals(g.invite)) {
            g.members.putIfAbsent(u.id, State.now());
            return ok("group", card(g, u));
          }
        return no("Convite inválido ou vencido 😕");
      }
      default: break;
    }
    // actions on one group by a logged-in user
    if (!Set.of("edit", "join", "leave", "delete", "invite_new", "post", "del_post", "add", "kick", "promote", "demote",
        "mute", "unmute").contains(a)) throw new Fail(400, "unknown action");
    State.User u = r.me();
    State.Group g = group(r);
    boolean member = g.members.containsKey(u.id), mod = canMod(g, u);
    switch (a) {
      case "edit": {
        if (!mod) return no("Só moderadores podem editar o grupo.");
        if (r.body.has("name")) {
          String name = validName(r.s("name"));
          if (name == null) return no("O nome precisa ter de 3 a 40 letras.");
          g.name = name;
        }
        if (r.body.has("desc")) g.desc = Objects.requireNonNullElse(AccountApi.limit(r.s("desc"), 300), "");
        for (String[] f : new String[][]{{"privacy", "public", "private"}, {"post_perm", "all", "mods"}, {"add_perm", "all", "mods"}}) {
          if (!r.body.has(f[0])) continue;
          String v = r.s(f[0], "");
          if (!v.equals(f[1]) && !v.equals(f[2])) return no("Valor inválido para " + f[0] + ".");
          if (f[0].equals("privacy")) g.privacy = v; else if (f[0].equals("post_perm")) g.postPerm = v; else g.addPerm = v;
        }
        return ok("group", card(g, u));
      }
      case "join":
        if (!member && g.privacy.equals("private")) return no("Grupo fechado: só entra quem os moderadores adicionarem 🔒");
        g.members.putIfAbsent(u.id, State.now());
        return ok("group", card(g, u));
      case "leave":
        if (!member) return no("Você não está no grupo.");
        if (g.owner == u.id) return no("O dono não pode sair; apague o grupo ou passe a posse.");
        g.members.remove(u.id); g.mods.remove(u.id);
        return ok("deleted", 0);
      case "delete":
        if (g.owner != u.id && !"owner".equals(u.role)) return no("Só o dono pode apagar o grupo.");
        st.groups.remove(g.id);
        return ok("deleted", 1);
      case "invite_new":
        if (!mod) return no("Só moderadores geram convites.");
        g.invite = State.hex(5);
        return ok("code", g.invite);
      case "post": {
        if (!member) return no("Entre no grupo pra postar.");
        if (u.muted || g.muted.contains(u.id)) return no("Você está silenciado neste grupo.");
        if (g.postPerm.equals("mods") && !mod) return no("Só moderadores podem postar aqui.");
        String text = r.s("text", "").trim();
        if (text.isEmpty() || text.length() > 2000) return no("O post precisa ter de 1 a 2000 letras.");
        State.Post p = new State.Post();
        p.id = "p" + st.next(); p.uid = u.id; p.text = text; p.ts = State.now();
        g.posts.add(p);
        return ok("post", post(p, u));
      }
      case "del_post": {
        String id = r.need("id");
        State.Post p = g.posts.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (p == null) return no("Post não encontrado.");
        if (p.uid != u.id && !mod) return no("Só dá pra apagar os seus posts.");
        g.posts.remove(p);
        return ok("deleted", 1);
      }
      case "add": case "kick": case "promote": case "demote": case "mute": case "unmute": {
        State.User t = st.user(r.i("uid"));
        if (t == null) return no("Usuário não encontrado.");
        if (a.equals("add")) {
          if (!member || (g.addPerm.equals("mods") && !mod)) return no("Só moderadores podem adicionar membros.");
          if (g.members.putIfAbsent(t.id, State.now()) == null)
            st.notify(t.id, "group", u.display() + " adicionou você ao grupo " + g.name, u, null, 0);
          return ok("deleted", 0);
        }
        if (!mod) return no("Só moderadores podem fazer isso.");
        if (!g.members.containsKey(t.id)) return no("Essa pessoa não está no grupo.");
        if (t.id == g.owner) return no("Não dá pra mexer no dono do grupo.");
        if ((a.equals("promote") || a.equals("demote")) && g.owner != u.id) return no("Só o dono escolhe moderadores.");
        switch (a) {
          case "kick": g.members.remove(t.id); g.mods.remove(t.id); g.muted.remove(t.id); break;
          case "promote": g.mods.add(t.id); break;
          case "demote": g.mods.remove(t.id); break;
          case "mute": g.muted.add(t.id); break;
          default: g.muted.remove(t.id);
        }
        return ok("deleted", 0);
      }
      default: throw new Fail(400, "unknown action");
    }
  }
}
