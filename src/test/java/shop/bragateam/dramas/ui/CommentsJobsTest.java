/*
 * Robolectric tests of the comments sheet of a feed title, checked both in the sheet and in the
 * shared server state. openSheet starts home and switches to the feed, and comments taps the first
 * title's comments button, then waits until the sheet's loading view is gone, so each test starts
 * from a loaded or failed first page. Tests add comments through the sheet or by writing
 * State.Comment objects directly, and mine finds server comments by exact text. Setting st().down
 * makes server requests fail; it is reset in a finally so later tests see a working server.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bragaflix.bg.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.AuthResp;
import stubs.State;
import unnamed.CommentsSheet;

/** The comments sheet of a vertical title: list with cursor, replies, add, like, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * The single shared State object; every test in this JVM reads and changes the same one.
     */
    private static State st() {
        return TestServer.get().state();
    }

    /** Home, the bottom bar's Feed, then the comments button of the first title. */
    private static CommentsSheet openSheet() throws Exception {
        MainActivity home = AppSteps.startHome();
        ((ViewGroup) home.binding.bottomBar).getChildAt(1).performClick();
        return comments(AppSteps.follow(home, FeedActivity.class));
    }

    /** The comments button of the feed's first title. */
    private static CommentsSheet comments(FeedActivity feed) throws InterruptedException {
        RecyclerView pages = (RecyclerView) ((ViewPager2) feed.findViewById(R.id.pager)).getChildAt(0);
        // The pager's inner RecyclerView binds its first page asynchronously, so the wait lasts
        // until position 0 has a holder.
        AppSteps.pump(() -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fdShare).performClick();
        AppSteps.pump(() -> feed.getSupportFragmentManager().findFragmentByTag("comments") != null);
        CommentsSheet s = (CommentsSheet) feed.getSupportFragmentManager().findFragmentByTag("comments");
        // The sheet's view exists and its loading view is gone, whether the first page loaded or
        // failed.
        AppSteps.pump(() -> s.getView() != null && s.loadingView.getVisibility() == View.GONE);
        return s;
    }

    private static View row(CommentsSheet s, int pos) {
        // Robolectric does no real layout here, so the list is measured and laid out at a fixed
        // 1080 by 1920 to bind the holder at pos; an unbound position gives a null holder and a
        // NullPointerException.
        s.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        s.list.layout(0, 0, 1080, 1920);
        return s.list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void send(CommentsSheet s, String text) throws InterruptedException {
        s.input.setText(text);
        s.getView().findViewById(R.id.cSend).performClick();
        // Waits until the comment is both on the server and in the sheet's list, so callers can
        // assert on either right away.
        AppSteps.pump(() -> mine(text) != null && s.getComments().stream().anyMatch(c -> c.getText().equals(text)));
    }

    private static State.Comment mine(String text) {
        // First server comment with exactly this text, or null; tests add the user's id to their
        // texts so they don't collide across tests sharing the state.
        for (State.Comment c : st().comments) if (c.text.equals(text)) return c;
        return null;
    }

    @Test
    public void addReplyLikeAndDeleteAComment() throws Exception {
        AuthResp u = AppSteps.newUser("com");
        CommentsSheet s = openSheet();
        int before = s.getComments().size();
        send(s, "first words " + u.getUser().getId());
        assertEquals(before + 1, s.getComments().size());
        assertEquals(View.GONE, s.emptyView.getVisibility());
        State.Comment top = mine("first words " + u.getUser().getId());
        assertEquals(u.getUser().getId(), top.uid);

        // Row 0 is taken to be the comment just sent; its reply button turns the input into a
        // reply, shown by the hint.
        row(s, 0).findViewById(R.id.cReply).performClick();
        assertTrue(s.input.getHint().toString().startsWith("Respondendo @"));
        send(s, "a reply " + u.getUser().getId());
        // The reply's parent is the top comment's id, and the sheet lists it right below its
        // parent.
        assertEquals(top.id, mine("a reply " + u.getUser().getId()).parent);
        assertEquals("a reply " + u.getUser().getId(), s.getComments().get(1).getText());

        row(s, 0).findViewById(R.id.cLike).performClick();
        AppSteps.pump(() -> top.likers.contains(u.getUser().getId()));
        assertTrue(top.likers.contains(u.getUser().getId()));
        // A liked comment shows a filled heart.
        assertEquals("❤", ((TextView) row(s, 0).findViewById(R.id.cLike)).getText().toString());

        row(s, 0).findViewById(R.id.cRoot).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem del = menu.getMenu().getItem(1);
        assertEquals("🗑  Apagar", del.getTitle().toString());
        // The popup's item is invoked by reflection through its public invoke method, which runs
        // the item's click handling as a tap would.
        del.getClass().getMethod("invoke").invoke(del);
        AppSteps.pump(() -> mine("first words " + u.getUser().getId()) == null && s.getComments().size() == before + 1);
        assertNull(mine("first words " + u.getUser().getId()));
        // Deleting the top comment also takes its reply off the server.
        assertNull(mine("a reply " + u.getUser().getId()));
    }

    @Test
    public void listPagesByCursorAndOpensReplies() throws Exception {
        AuthResp u = AppSteps.newUser("page");
        CommentsSheet probe = openSheet();
        String slug = probe.getSlug();
        State.Comment parent = null;
        for (int i = 1; i <= 25; i++) {
            State.Comment c = new State.Comment();
            // Ids start at 9,000,000 plus the index plus 100 times the user id; for user 7 the
            // seeds get 9,000,701 to 9,000,725. Each loop pass overwrites parent, so it ends as
            // "seed 25".
            c.id = 9_000_000 + i + 100L * u.getUser().getId(); c.slug = slug; c.uid = u.getUser().getId(); c.text = "seed " + i; c.ts = State.now();
            st().comments.add(c);
            parent = c;
        }
        State.Comment reply = new State.Comment();
        // A single reply under "seed 25", given an id 50 above its parent's.
        reply.id = parent.id + 50; reply.slug = slug; reply.uid = u.getUser().getId(); reply.parent = parent.id; reply.text = "seed reply";
        st().comments.add(reply);
        // All top-level comments on the slug, including any left by other tests, which is the
        // total the sheet should reach after paging.
        long tops = st().comments.stream().filter(c -> c.slug.equals(slug) && c.parent == 0).count();

        CommentsSheet s = openSheet();
        // The first page holds 20 comments, newest first, so "seed 25" is at the top.
        assertEquals(20, s.getComments().size());
        assertEquals("seed 25", s.getComments().get(0).getText());
        TextView more = row(s, 0).findViewById(R.id.cViewReplies);
        // The reply count link on "seed 25" reads in the singular for one reply and expands it
        // into the list at index 1.
        assertEquals("Ver 1 resposta", more.getText().toString());
        more.performClick();
        AppSteps.pump(() -> s.getComments().size() == 21);
        assertEquals("seed reply", s.getComments().get(1).getText());

        // Lays out the list so the scroll below has rows to move.
        row(s, 0);
        // a page that fails to load is asked again on the next scroll
        st().down = true;
        try {
            // Scrolling far down asks for the next page while the server is down; that request
            // fails and the list stays at 21.
            s.list.scrollBy(0, 100_000);
            AppSteps.pump(() -> !s.getLoading());
        } finally {
            st().down = false;
        }
        assertEquals(21, s.getComments().size());
        // A further small scroll with the server back up asks for the page again, which brings
        // every top-level comment plus the one open reply.
        s.list.scrollBy(0, -1);
        AppSteps.pump(() -> s.getComments().size() == tops + 1);
        assertEquals(tops + 1, s.getComments().size());

        // a first page that fails says so, and the title keeps its count
        FeedActivity feed = (FeedActivity) s.requireActivity();
        s.dismissNow();
        // The feed's stored comment count for the slug before the failed load.
        Integer count = feed.commentCounts.get(slug);
        st().down = true;
        CommentsSheet failed;
        try {
            failed = comments(feed);
        } finally {
            st().down = false;
        }
        // A failed first page puts the error text in the empty view and leaves the title's count
        // unchanged.
        assertEquals("Não deu pra carregar os comentários.", failed.emptyView.getText().toString());
        assertEquals(count, feed.commentCounts.get(slug));
    }

    @Test
    public void emptyListAndRefusedComment() throws Exception {
        AuthResp u = AppSteps.newUser("mute");
        // Muting the new user on the server makes it refuse that user's comments.
        st().users.get(u.getUser().getId()).muted = true;
        CommentsSheet s = openSheet();
        // Only when the slug has no comments should the empty view be visible.
        if (s.getComments().isEmpty()) assertEquals(View.VISIBLE, s.emptyView.getVisibility());
        int before = s.getComments().size();
        s.input.setText("let me talk");
        s.getView().findViewById(R.id.cSend).performClick();
        AppSteps.pump(() -> "Você está silenciado.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Você está silenciado.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, s.getComments().size());
        assertNull(mine("let me talk"));
    }

    @Test
    public void loggedOutSendAsksToSignIn() throws Exception {
        // Session.logout is a suspend function, so it is run to completion with runBlocking,
        // passing the continuation as the lambda's second argument.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> shop.bragateam.dramas.net.Session.INSTANCE.logout(cont));
        CommentsSheet s = openSheet();
        s.input.setText("anonymous words");
        s.getView().findViewById(R.id.cSend).performClick();
        // Runs queued main-looper work so the sign-in fragment is added before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Sending while logged out opens the "auth" fragment and stores nothing.
        assertNotNull(s.getParentFragmentManager().findFragmentByTag("auth"));
        assertNull(mine("anonymous words"));
    }
}
