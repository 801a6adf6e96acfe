/*
 * Robolectric tests for the social screens reached from MainActivity: friends, discovery, public
 * and own profiles, follow, liker and visitor lists, conversations and the notification center.
 * Each test creates users on the TestServer and then sets up follows and messages, either through
 * the app's own ApiService (follow, send) or by writing the server's State records directly (st).
 * The last account created or logged in acts, so the order of user(), AppSteps.login and follow
 * calls decides who follows whom. open() pumps until the wanted activity start appears, then
 * builds it, and the assertions check view text, activity fields and the server's records after
 * taps.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.net.User;
import unnamed.TitleCatalog;
import stubs.State;

/** Friends, follow lists, public profiles, conversations list and notifications, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    static User user(String name) throws Exception {
        return AppSteps.newUser(name).getUser();
    }

    /** The logged-in user follows uid through the app's ApiService. */
    static void follow(int uid) throws Exception {
        // Calls the suspend follow endpoint synchronously, with the CSRF token and a JSON body
        // holding uid.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> Api.INSTANCE.getService()
                .follow("follow", Api.INSTANCE.getCsrf(), Api.INSTANCE.json(Map.of("uid", uid)), c));
    }

    /** The logged-in user sends a direct message to uid through the app's ApiService. */
    static void send(int uid, String text) throws Exception {
        // Same pattern as follow(), with "to_uid" and "text" in the body.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> Api.INSTANCE.getService()
                .sendMsg("send", Api.INSTANCE.getCsrf(), Api.INSTANCE.json(Map.of("to_uid", uid, "text", text)), c));
    }

    static MainActivity home(User u) throws Exception {
        AppSteps.login(u.getEmail());
        return AppSteps.startHome();
    }

    static State.User st(User u) {
        // The live server record; tests change it directly to set up status, likes, favorites and
        // privacy.
        return TestServer.get().state().users.get(u.getId());
    }

    static int count(RecyclerView l) {
        // Zero until the screen has set an adapter, so pump conditions can poll before data
        // arrives.
        return l.getAdapter() == null ? 0 : l.getAdapter().getItemCount();
    }

    /** Lays a list out so that its rows exist, and returns row i. */
    static View row(RecyclerView l, int i) {
        // Exact 1080×4000 specs give the list real bounds; without a layout findViewByPosition
        // returns null.
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 4000);
        return l.getLayoutManager().findViewByPosition(i);
    }

    /** Starts the activity of the given class that from asked to start (other starts, like permission requests, are skipped). */
    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        // A one-slot array because the lambda below cannot assign a local variable.
        Intent[] hit = new Intent[1];
        AppSteps.pump(() -> {
            // Drains starts until one targets cls; earlier ones are consumed and dropped, and a
            // match stops the draining.
            for (Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) hit[0] = i;
            return hit[0] != null;
        });
        // Reached when pump gives up without a matching start.
        if (hit[0] == null) throw new AssertionError("no start of " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, hit[0]).setup().get();
    }

    static FriendsActivity friends(User u) throws Exception {
        MainActivity m = home(u);
        m.findViewById(R.id.btnFriends).performClick();
        return open(m, FriendsActivity.class);
    }

    static PublicProfileActivity profile(User viewer, User owner) throws Exception {
        FriendsActivity f = friends(viewer);
        ((EditText) f.findViewById(R.id.fSearch)).setText(owner.getHandle());
        f.findViewById(R.id.fSearchBtn).performClick();
        PublicProfileActivity p = open(f, PublicProfileActivity.class);
        // Waits until the profile has loaded the searched user and filled the nickname.
        AppSteps.pump(() -> p.userId == owner.getId() && ((TextView) p.findViewById(R.id.ppNick)).getText().length() > 0);
        return p;
    }

    @Test
    public void friendsShowsFollowingFollowersCountsAndFollowsBack() throws Exception {
        User a = user("ana"), b = user("bia"), c = user("cid");
        // c follows a, then a follows b, so a has one following (b) and one follower (c).
        AppSteps.login(c.getEmail());
        follow(a.getId());
        AppSteps.login(a.getEmail());
        follow(b.getId());
        FriendsActivity f = friends(a);
        RecyclerView l = f.findViewById(R.id.fList);
        TextView tabFollowing = f.findViewById(R.id.fTabFriends), tabFollowers = f.findViewById(R.id.fTabRequests);
        AppSteps.pump(() -> count(l) == 1 && tabFollowers.getText().toString().endsWith("1"));
        // The tab labels put two spaces before the count.
        assertEquals("Seguindo  1", tabFollowing.getText().toString());
        assertEquals("Seguidores  1", tabFollowers.getText().toString());
        assertEquals(b.getId(), f.items.get(0).getUid());
        tabFollowers.performClick();
        // The followers tab lists c, whom a does not follow yet, so the row offers a follow back.
        AppSteps.pump(() -> count(l) == 1 && f.items.get(0).getUid() == c.getId());
        TextView action = row(l, 0).findViewById(R.id.ifAction);
        assertEquals("➕  Seguir de volta", action.getText().toString());
        action.performClick();
        // Following back raises a's following count to 2, and since c already follows a, the toast
        // calls them friends.
        AppSteps.pump(() -> tabFollowing.getText().toString().equals("Seguindo  2"));
        assertTrue(st(a).following.containsKey(c.getId()));
        assertEquals("Agora vocês são amigos 🎉", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsOfANewUserShowTheEmptyState() throws Exception {
        FriendsActivity f = friends(user("eva"));
        TextView empty = f.findViewById(R.id.fEmpty);
        AppSteps.pump(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A user who follows nobody gets the empty message instead of a list.
        assertTrue(empty.getText().toString().startsWith("Você ainda não segue ninguém."));
    }

    @Test
    public void searchOpensTheProfileOrSaysWhyNot() throws Exception {
        User a = user("gil"), b = user("hugo");
        PublicProfileActivity p = profile(a, b);
        assertEquals(b.getId(), p.getIntent().getIntExtra("uid", 0));
        FriendsActivity f = friends(a);
        EditText q = f.findViewById(R.id.fSearch);
        // A handle that matches nobody gives a toast and opens no profile.
        q.setText("nobody-" + b.getHandle());
        f.findViewById(R.id.fSearchBtn).performClick();
        AppSteps.pump(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Não achei"));
        assertEquals("Não achei esse usuário.", ShadowToast.getTextOfLatestToast());
        // Searching one's own handle is refused with its own toast.
        q.setText(a.getHandle());
        f.findViewById(R.id.fSearchBtn).performClick();
        AppSteps.pump(() -> "Esse é você 😄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Esse é você 😄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoverListsSuggestionsToFollow() throws Exception {
        User a = user("ivo");
        user("jon");
        FriendsActivity f = friends(a);
        f.findViewById(R.id.fDiscoverBtn).performClick();
        FollowListActivity s = open(f, FollowListActivity.class);
        assertEquals("Descobrir pessoas", ((TextView) s.findViewById(R.id.flTitle)).getText().toString());
        AppSteps.pump(() -> !s.items.isEmpty());
        // Suggestions never include the viewer.
        assertFalse(s.items.stream().anyMatch(u -> u.getUid() == a.getId()));
        int first = s.items.get(0).getUid();
        TextView btn = row(s.findViewById(R.id.flList), 0).findViewById(R.id.ifAction);
        assertEquals("Seguir", btn.getText().toString());
        btn.performClick();
        AppSteps.pump(() -> st(a).following.containsKey(first));
        assertTrue(st(a).following.containsKey(first));
    }

    @Test
    public void profileFollowsAndUnfollows() throws Exception {
        User a = user("kai"), b = user("lia"), c = user("leo");
        // c, the last user created, follows b, so b starts with one follower.
        follow(b.getId());
        // Written straight into the server record, which the profile shows in its bubble.
        st(b).statusText = "Maratonando 🍿";
        PublicProfileActivity p = profile(a, b);
        TextView btn = p.findViewById(R.id.ppFriendBtn), followers = p.findViewById(R.id.ppFav);
        assertEquals("＋  Seguir", btn.getText().toString());
        assertEquals("1", followers.getText().toString());
        // the status message shows in the profile's bubble
        assertEquals("Maratonando 🍿", ((TextView) ((ViewGroup) p.findViewById(R.id.ppBubbleWrap)).getChildAt(0)).getText().toString());
        btn.performClick();
        AppSteps.pump(() -> btn.getText().toString().contains("Seguindo"));
        assertTrue(st(a).following.containsKey(b.getId()));
        // Following raises the shown follower count from 1 to 2; the second tap unfollows.
        assertEquals("2", followers.getText().toString());
        btn.performClick();
        AppSteps.pump(() -> btn.getText().toString().equals("＋  Seguir"));
        assertFalse(st(a).following.containsKey(b.getId()));
        assertEquals("Deixou de seguir", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileLikeIsSavedAndListedAmongTheLikers() throws Exception {
        User a = user("max"), b = user("noa");
        PublicProfileActivity p = profile(a, b);
        TextView like = p.findViewById(R.id.ppLikeProfileBtn);
        like.performClick();
        // The label changes right on the click; the server record is awaited afterwards.
        assertEquals("❤  Curtido (1)", like.getText().toString());
        AppSteps.pump(() -> st(b).profileLikers.containsKey(a.getId()));
        assertTrue(st(b).profileLikers.containsKey(a.getId()));
        // b's own liker list must name a, after a liked b's profile.
        FollowListActivity l = ownList(b, R.id.pfLikers);
        assertEquals("likers", l.mode);
        AppSteps.pump(() -> !l.items.isEmpty());
        assertEquals(1, l.items.size());
        assertEquals(a.getId(), l.items.get(0).getUid());
    }

    @Test
    public void visitorsListWhoOpenedTheProfile() throws Exception {
        User a = user("oto"), b = user("pia");
        // Only opening b's profile, with no other action, is what puts a on b's visitor list.
        profile(a, b);
        FollowListActivity l = ownList(b, R.id.pfVisitors);
        AppSteps.pump(() -> !l.items.isEmpty());
        assertEquals(a.getId(), l.items.get(0).getUid());
        // A new user's visitor list shows the empty message.
        FollowListActivity none = ownList(user("quim"), R.id.pfVisitors);
        TextView empty = none.findViewById(R.id.flEmpty);
        AppSteps.pump(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("👀\n\nNinguém visitou seu perfil ainda.", empty.getText().toString());
    }

    /** The user's own profile screen (home's profile button), then one of its list buttons. */
    static FollowListActivity ownList(User u, int button) throws Exception {
        MainActivity m = home(u);
        m.findViewById(R.id.btnProfile).performClick();
        // open() consumes the profile start, so the next open() sees only starts made by the
        // profile screen.
        ProfileActivity pr = open(m, ProfileActivity.class);
        pr.findViewById(button).performClick();
        return open(pr, FollowListActivity.class);
    }

    @Test
    public void profileFollowerAndFollowingListsOfThatUser() throws Exception {
        User a = user("rui"), b = user("sol"), c = user("teo");
        // b follows c, then a follows b, so b's followers list holds a and b's following list
        // holds c.
        AppSteps.login(b.getEmail());
        follow(c.getId());
        AppSteps.login(a.getEmail());
        follow(b.getId());
        PublicProfileActivity p = profile(a, b);
        p.findViewById(R.id.ppStatFollowers).performClick();
        FollowListActivity l = open(p, FollowListActivity.class);
        assertEquals("Seguidores", ((TextView) l.findViewById(R.id.flTitle)).getText().toString());
        AppSteps.pump(() -> !l.items.isEmpty());
        assertEquals(a.getId(), l.items.get(0).getUid());
        p.findViewById(R.id.ppStatFollowing).performClick();
        FollowListActivity g = open(p, FollowListActivity.class);
        AppSteps.pump(() -> !g.items.isEmpty());
        assertEquals(c.getId(), g.items.get(0).getUid());
    }

    @Test
    public void profileCollectionTabsShowTitlesOrTheEmptyOrLockedState() throws Exception {
        User a = user("uli"), b = user("val");
        home(a);
        // Waits for the catalog so that the slug written below is a real title.
        AppSteps.pump(() -> !TitleCatalog.INSTANCE.getTitlesBySlug().isEmpty());
        String slug = TitleCatalog.INSTANCE.getTitlesBySlug().keySet().iterator().next();
        // The server's threads read these sets, so they are changed under the state's lock.
        synchronized (TestServer.get().state()) {
            st(b).likes.add(slug);
            st(b).favorites.add(slug);
        }
        PublicProfileActivity p = profile(a, b);
        RecyclerView grid = p.findViewById(R.id.ppCollGrid);
        // The default tab shows the one title b liked and favorited.
        AppSteps.pump(() -> count(grid) == 1 && grid.getVisibility() == View.VISIBLE);
        assertEquals(1, count(grid));
        // b has no reposts, so that tab shows the empty state and hides the grid.
        p.findViewById(R.id.ppTabReposts).performClick();
        AppSteps.pump(() -> p.findViewById(R.id.ppCollEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        // With privacy "followers" and a not following b, the favorites tab is locked.
        st(b).colPrivacy = "followers";
        p.findViewById(R.id.ppTabFavs).performClick();
        TextView locked = p.findViewById(R.id.ppCollLocked);
        AppSteps.pump(() -> locked.getVisibility() == View.VISIBLE);
        assertEquals("🔒 Só quem segue vê essa coleção", locked.getText().toString());
    }

    @Test
    public void profileOfFriendsOpensTheChatAndSharesTheLink() throws Exception {
        User a = user("wes"), b = user("xia");
        // b follows a and then a follows b, which makes them mutual and shows the chat button.
        follow(a.getId());
        AppSteps.login(a.getEmail());
        follow(b.getId());
        PublicProfileActivity p = profile(a, b);
        View chat = p.findViewById(R.id.ppChatBtn);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        ChatActivity c = open(p, ChatActivity.class);
        assertEquals(b.getId(), c.getIntent().getIntExtra("uid", 0));
        p.findViewById(R.id.ppShareBtn).performClick();
        Intent share = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text sits in the chooser's wrapped intent and ends with the profile link's
        // "?u=" and b's id.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("?u=" + b.getId()));
    }

    @Test
    public void aProfileLinkTheServerRefusesShowsItsErrorAndCloses() throws Exception {
        User a = user("yan");
        AppSteps.login(a.getEmail());
        AppSteps.rooted(false);
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bragaflix://perfil/987654"))).setup().get();
        PublicProfileActivity p = open(link, PublicProfileActivity.class);
        AppSteps.pump(p::isFinishing);
        assertTrue(p.isFinishing());
        assertEquals("Usuário não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListsConversationsAndOpensTheChat() throws Exception {
        User a = user("zoe"), b = user("abel");
        AppSteps.login(a.getEmail());
        // a messages b, so b's conversation list gets one row with one unread message.
        send(b.getId(), "oi, tudo bem?");
        MainActivity m = home(b);
        // Bottom item 3 opens the messages screen.
        m.onBottomItem(3);
        MessagesActivity ms = open(m, MessagesActivity.class);
        RecyclerView l = ms.findViewById(R.id.mgList);
        AppSteps.pump(() -> count(l) == 1);
        View r = row(l, 0);
        // The row shows a's request prefix followed by the last message.
        assertEquals("Quer falar com você • oi, tudo bem?", ((TextView) r.findViewById(R.id.cvLast)).getText().toString());
        assertEquals("1", ((TextView) r.findViewById(R.id.cvUnread)).getText().toString());
        r.performClick();
        ChatActivity c = open(ms, ChatActivity.class);
        assertEquals(a.getId(), c.getIntent().getIntExtra("uid", 0));
        MainActivity m2 = home(user("caio"));
        m2.onBottomItem(3);
        // A user with no conversations sees the empty view.
        MessagesActivity empty = open(m2, MessagesActivity.class);
        AppSteps.pump(() -> empty.findViewById(R.id.mgEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.mgEmpty).getVisibility());
    }

    static NotificationCenterActivity notifications(User u) throws Exception {
        MainActivity m = home(u);
        m.findViewById(R.id.btnNotif).performClick();
        NotificationCenterActivity n = open(m, NotificationCenterActivity.class);
        // Returns once the list has rows or the empty view shows, whichever the data gives.
        AppSteps.pump(() -> count(n.list) > 0 || n.findViewById(R.id.notifEmpty).getVisibility() == View.VISIBLE);
        return n;
    }

    @Test
    public void notificationsListOpenAndAreMarkedRead() throws Exception {
        User a = user("dan"), b = user("edu");
        AppSteps.login(a.getEmail());
        follow(b.getId());
        send(b.getId(), "olá");
        NotificationCenterActivity n = notifications(b);
        // b has two notifications: the follow and the message.
        assertEquals(2, count(n.list));
        View top = row(n.list, 0);
        // The message, sent after the follow, is row 0.
        assertEquals("olá", ((TextView) top.findViewById(R.id.inBody)).getText().toString());
        // Opening the center marks all of b's notifications read on the server.
        AppSteps.pump(() -> TestServer.get().state().notifs.stream().filter(x -> x.to == b.getId()).allMatch(x -> x.read));
        assertTrue(TestServer.get().state().notifs.stream().filter(x -> x.to == b.getId()).allMatch(x -> x.read));
        n.findViewById(R.id.notifReadAll).performClick();
        // "Read all" marks the local list too, and the unread dot is hidden.
        AppSteps.pump(() -> n.notifications.get(0).getRead() == 1);
        assertEquals(View.GONE, row(n.list, 0).findViewById(R.id.inDot).getVisibility());
        TextView back = row(n.list, 1).findViewById(R.id.inAction);
        // The follow notification offers to follow a back.
        assertEquals("➕  Seguir de volta", back.getText().toString());
        back.performClick();
        AppSteps.pump(() -> st(b).following.containsKey(a.getId()));
        assertTrue(st(b).following.containsKey(a.getId()));
        // Tapping the message notification opens the chat with its sender.
        top.performClick();
        ChatActivity c = open(n, ChatActivity.class);
        assertEquals(a.getId(), c.getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void notificationsAreDeletedOneByOneOrCleared() throws Exception {
        User a = user("fia"), b = user("gus");
        AppSteps.login(a.getEmail());
        follow(b.getId());
        send(b.getId(), "um");
        NotificationCenterActivity n = notifications(b);
        row(n.list, 0).performLongClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The popup's first item deletes the notification, locally and on the server.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        AppSteps.pump(() -> n.notifications.size() == 1);
        assertEquals(1, TestServer.get().state().notifs.stream().filter(x -> x.to == b.getId()).count());
        n.findViewById(R.id.notifClear).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.pump(() -> n.notifications.isEmpty());
        assertEquals(View.VISIBLE, n.findViewById(R.id.notifEmpty).getVisibility());
        assertEquals(0, TestServer.get().state().notifs.stream().filter(x -> x.to == b.getId()).count());
    }
}
