/*
 * Robolectric tests that drive the chat thread, the vertical feed and the story viewer through
 * their real views, then check both the screens and the shared server state that TestServer holds
 * in this JVM. Static helpers chain the screens: chat goes from a user's home to the messages tab
 * and into the first conversation, feed goes to the feed tab, and storyFromHome taps a ring in the
 * home header. Each test makes its own users, seeds data with the send and follow helpers or by
 * writing State directly under its lock, then acts through clicks and menus. Asynchronous work is
 * awaited with AppSteps.pump on a condition, and tick advances the main looper's clock for the
 * chat's periodic refresh.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shop.bragateam.dramas.ui.SocialJobsTest.count;
import static shop.bragateam.dramas.ui.SocialJobsTest.follow;
import static shop.bragateam.dramas.ui.SocialJobsTest.home;
import static shop.bragateam.dramas.ui.SocialJobsTest.open;
import static shop.bragateam.dramas.ui.SocialJobsTest.row;
import static shop.bragateam.dramas.ui.SocialJobsTest.send;
import static shop.bragateam.dramas.ui.SocialJobsTest.st;
import static shop.bragateam.dramas.ui.SocialJobsTest.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bragaflix.bg.R;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.User;
import stubs.State;
import unnamed.FavoritesStore;

/** The chat thread and its message actions, the vertical feed and the stories. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeedJobsTest {
    /**
     * Calls TestServer.get() once before any test, so the server already exists when the first
     * screen makes a request.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Home, the messages tab, then the first conversation, loaded. */
    static ChatActivity chat(User me) throws Exception {
        MainActivity m = home(me);
        // Bottom item 3 is the messages tab; the conversation list fills in asynchronously, so the
        // next step waits for at least one row before clicking row 0.
        m.onBottomItem(3);
        MessagesActivity ms = open(m, MessagesActivity.class);
        RecyclerView l = ms.findViewById(R.id.mgList);
        AppSteps.pump(() -> count(l) > 0);
        row(l, 0).performClick();
        ChatActivity c = open(ms, ChatActivity.class);
        // Returns only once the chat has loaded messages, so callers can index rows at once; a
        // thread with no messages never meets this condition.
        AppSteps.pump(() -> !c.getMessages().isEmpty());
        return c;
    }

    /**
     * Collects the messages in either direction between a and b, in the order the server's list
     * holds them, so index 0 is the earliest. Locks on the state object, which server threads also
     * change, and copies into a new list so it can be read after the lock is released.
     */
    static List<State.Msg> between(User a, User b) {
        synchronized (TestServer.get().state()) {
            return TestServer.get().state().messages.stream()
                    .filter(x -> (x.from == a.getId() && x.to == b.getId()) || (x.from == b.getId() && x.to == a.getId())).collect(Collectors.toList());
        }
    }

    /** Long-presses message i and taps the menu item whose label starts with label. */
    static void menu(ChatActivity c, int i, String label) {
        // A long press opens the message's action popup; every child of its content view is cast
        // to TextView, and labels are matched by prefix, so an emoji such as "↩" is enough to pick
        // an entry.
        row(c.list, i).performLongClick();
        ViewGroup items = (ViewGroup) c.actionPopup.getContentView();
        for (int k = 0; k < items.getChildCount(); k++)
            if (((TextView) items.getChildAt(k)).getText().toString().startsWith(label)) { items.getChildAt(k).performClick(); return; }
        throw new AssertionError("no menu item " + label);
    }

    /**
     * Depth-first search from v, parent before children, returning the first view of the given
     * type whose text starts with text, or any such view when text is null. A non-null text casts
     * the view to TextView, so it only works for TextView types. For example, find(box,
     * EditText.class, null) returns the dialog's first EditText.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) return type.cast(v);
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            T t = find(((ViewGroup) v).getChildAt(k), type, text);
            if (t != null) return t;
        }
        return null;
    }

    static String shown(User u) {
        // Picks the label the app shows for a user: the name, else the nick, else "@" and the
        // handle, so a user with neither name nor nick and handle "ada" shows as "@ada".
        return u.getName() != null ? u.getName() : u.getNick() != null ? u.getNick() : "@" + u.getHandle();
    }

    static View dialogView() {
        // The decor view is the root of the newest dialog, so dialogs built in code without ids
        // can still be searched with find.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    @Test
    public void chatLoadsTheThreadAndMarksItRead() throws Exception {
        User a = user("ada"), b = user("ben");
        // Ada sends both messages to ben, then the chat is opened from ben's side, so the peer
        // shown is ada.
        AppSteps.login(a.getEmail());
        send(b.getId(), "primeira");
        send(b.getId(), "segunda");
        ChatActivity c = chat(b);
        // Two rows in send order: row 1 holds the later "segunda".
        assertEquals(2, count(c.list));
        assertEquals("segunda", ((TextView) row(c.list, 1).findViewById(R.id.msgText)).getText().toString());
        assertEquals(shown(a), ((TextView) c.findViewById(R.id.chPeerName)).getText().toString());
        assertEquals("Pediu pra falar com você", ((TextView) c.findViewById(R.id.chPeerSub)).getText().toString());
        assertEquals("", c.input.getText().toString());
        // The server should record ben's read mark as the id of the newest message once the thread
        // is shown.
        long last = between(a, b).get(1).id;
        // readAt maps a reader's id to the last message id they read; Long.valueOf with equals
        // compares the boxed value and gives false instead of failing when the key is missing.
        AppSteps.pump(() -> TestServer.get().state().convos.values().stream().anyMatch(x -> Long.valueOf(last).equals(x.readAt.get(b.getId()))));
        // The check is repeated after the wait so the test fails if the wait ended without the
        // condition holding.
        assertTrue(TestServer.get().state().convos.values().stream().anyMatch(x -> Long.valueOf(last).equals(x.readAt.get(b.getId()))));
    }

    @Test
    public void chatSendsTypesAndReplies() throws Exception {
        User a = user("cal"), b = user("dia");
        AppSteps.login(a.getEmail());
        send(b.getId(), "vamos ver?");
        ChatActivity c = chat(b);
        c.findViewById(R.id.chEmojiBtn).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.chEmojiBar).getVisibility());
        ViewGroup emojis = c.findViewById(R.id.chEmojiRow);
        // The emoji row holds one child per entry of Smileys.smileyPairs.
        assertEquals(unnamed.Smileys.smileyPairs.size(), emojis.getChildCount());
        c.input.setText("bora ");
        // With the cursor at 5, the end of "bora ", the first emoji is inserted there; the test
        // expects it to produce ":)".
        c.input.setSelection(5);
        emojis.getChildAt(0).performClick();
        assertEquals("bora :)", c.input.getText().toString());
        // Typing in the input should reach the server as a typing mark for the sender in the
        // conversation.
        AppSteps.pump(() -> TestServer.get().state().convos.values().stream().anyMatch(x -> x.typingAt.containsKey(b.getId())));
        assertTrue(TestServer.get().state().convos.values().stream().anyMatch(x -> x.typingAt.containsKey(b.getId())));
        c.findViewById(R.id.chSend).performClick();
        AppSteps.pump(() -> c.getMessages().size() == 2);
        assertEquals("bora :)", between(a, b).get(1).text);
        // Replying to message 0 shows the reply bar; the next send then carries a replyTo map
        // quoting that message's text.
        menu(c, 0, "↩");
        assertEquals(View.VISIBLE, c.findViewById(R.id.chReplyBar).getVisibility());
        c.input.setText("respondendo");
        c.findViewById(R.id.chSend).performClick();
        AppSteps.pump(() -> c.getMessages().size() == 3);
        State.Msg reply = between(a, b).get(2);
        assertEquals("vamos ver?", ((java.util.Map<?, ?>) reply.replyTo).get("text"));
        // Row 2 is the reply, and it shows the quoted text of the message it answers.
        assertEquals("vamos ver?", ((TextView) row(c.list, 2).findViewById(R.id.msgReplyText)).getText().toString());
    }

    /** Lets the chat's refresh (every 2 s of the looper's clock) run until done holds (10 s cap). */
    static void tick(java.util.function.BooleanSupplier done) throws Exception {
        // Wall-clock cap of 10 s; the loop runs at least once even if done already holds.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Each pass moves the looper's fake clock 500 ms, so four passes reach one 2 s
            // refresh, and the short real sleep gives the server's threads time to answer before
            // the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * Text of the read-tick indicator on message i.
     */
    static String ticks(ChatActivity c, int i) {
        return ((TextView) row(c.list, i).findViewById(R.id.msgTicks)).getText().toString();
    }

    @Test
    public void ownMessageTicksOnceUntilThePeerReadsIt() throws Exception {
        User a = user("oto"), b = user("pia");
        // Message 0 is sent before the chat opens; the test treats it as ben's own message to a,
        // checked by its ticks.
        send(a.getId(), "viu?");
        ChatActivity c = chat(b);
        c.input.setText("e a");
        // Finds the conversation that involves b, so its typing and read maps can be set directly.
        State.Convo convo = TestServer.get().state().convos.values().stream().filter(x -> x.a == b.getId() || x.b == b.getId()).findFirst().get();
        // Marks a as typing, under the state lock; waiting for "digitando" in the header proves a
        // refresh ran, and after that the tick must still be single.
        synchronized (TestServer.get().state()) { convo.typingAt.put(a.getId(), State.now()); }
        tick(() -> ((TextView) c.findViewById(R.id.chPeerSub)).getText().toString().contains("digitando"));
        assertEquals("✓", ticks(c, 0));
        // Setting a's read mark to message 0's id should turn its indicator into a double tick on
        // a later refresh.
        synchronized (TestServer.get().state()) { convo.readAt.put(a.getId(), between(a, b).get(0).id); }
        tick(() -> "✓✓".equals(ticks(c, 0)));
        assertEquals("✓✓", ticks(c, 0));
    }

    @Test
    public void chatEditsAndDeletesOwnMessages() throws Exception {
        User a = user("eli"), b = user("fay");
        AppSteps.login(a.getEmail());
        send(b.getId(), "ola");
        send(b.getId(), "apagar isto");
        ChatActivity c = chat(a);
        // Edit opens a dialog built in code, so its field and its "Salvar" button are found by
        // type and label, not by id.
        menu(c, 0, "✏️");
        View box = dialogView();
        find(box, EditText.class, null).setText("olá!");
        find(box, TextView.class, "Salvar").performClick();
        AppSteps.pump(() -> "olá!".equals(c.getMessages().get(0).getText()));
        assertEquals("olá!", between(a, b).get(0).text);
        assertEquals("✏️ Mensagem editada!", ShadowToast.getTextOfLatestToast());
        menu(c, 1, "🗑");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.pump(() -> c.getMessages().size() == 1);
        assertEquals(1, between(a, b).size());
    }

    @Test
    public void chatForwardsAMessageToAnotherPeer() throws Exception {
        User a = user("gia"), b = user("hal"), c3 = user("ian");
        AppSteps.login(a.getEmail());
        send(b.getId(), "olha isso");
        // Ben follows ian so ian appears as a forward target in ben's picker.
        AppSteps.login(b.getEmail());
        follow(c3.getId());
        ChatActivity c = chat(b);
        menu(c, 0, "↪");
        // The picker dialog fills asynchronously, so the wait lasts until ian's shown name appears
        // in it.
        AppSteps.pump(() -> ShadowDialog.getLatestDialog() != null && find(dialogView(), TextView.class, shown(c3)) != null);
        View target = find(dialogView(), TextView.class, shown(c3));
        assertNotNull(target);
        ((View) target.getParent().getParent()).performClick();
        AppSteps.pump(() -> !between(b, c3).isEmpty());
        State.Msg fwd = between(b, c3).get(0);
        assertEquals("olha isso", fwd.text);
        // The fwd map names the original author by uid; the cast to long matches the boxed Long
        // the map holds.
        assertEquals((long) a.getId(), ((java.util.Map<?, ?>) fwd.fwd).get("uid"));
    }

    @Test
    public void aRefusedMessageShowsTheServerError() throws Exception {
        User a = user("jo"), b = user("kim");
        AppSteps.login(a.getEmail());
        send(b.getId(), "oi");
        ChatActivity c = chat(b);
        // Muting ben on the server makes it refuse ben's next message with an error.
        st(b).muted = true;
        c.input.setText("posso?");
        c.findViewById(R.id.chSend).performClick();
        AppSteps.pump(() -> "Você está silenciado.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Você está silenciado.", ShadowToast.getTextOfLatestToast());
        // The refused text leaves the list at its one loaded message.
        assertEquals(1, c.getMessages().size());
    }

    /** Home (catalogue loaded), then the bottom bar's feed tab, with its first page bound. */
    static FeedActivity feed(User u) throws Exception {
        MainActivity m = home(u);
        // Waits until the title catalogue is loaded before switching to the feed tab, bottom item
        // 1.
        AppSteps.pump(() -> !unnamed.TitleCatalog.INSTANCE.getTitlesBySlug().isEmpty());
        m.onBottomItem(1);
        FeedActivity f = open(m, FeedActivity.class);
        AppSteps.pump(() -> page(f) != null);
        return f;
    }

    static View page(FeedActivity f) {
        // ViewPager2's first child is its inner RecyclerView; the holder for position 0 stays null
        // until the first page is bound.
        RecyclerView pages = (RecyclerView) ((ViewPager2) f.findViewById(R.id.pager)).getChildAt(0);
        RecyclerView.ViewHolder h = pages.findViewHolderForAdapterPosition(0);
        return h == null ? null : h.itemView;
    }

    @Test
    public void feedLikesATitleAndOpensItsComments() throws Exception {
        User a = user("lu");
        FeedActivity f = feed(a);
        String slug = f.getTitles().get(0).getSlug();
        View p = page(f);
        // on is the state expected after one tap: the opposite of the current local like.
        boolean on = !FavoritesStore.isLiked(slug);
        p.findViewById(R.id.fdLike).performClick();
        AppSteps.pump(() -> st(a).likes.contains(slug) == on);
        assertEquals(on, st(a).likes.contains(slug));
        // fdShare opens the comments sheet, found by the "comments" tag, with the title's slug in
        // its arguments.
        p.findViewById(R.id.fdShare).performClick();
        AppSteps.pump(() -> f.getSupportFragmentManager().findFragmentByTag("comments") != null);
        assertEquals(slug, f.getSupportFragmentManager().findFragmentByTag("comments").getArguments().getString("slug"));
    }

    /** The viewer's home screen, then the story ring of owner in the header's story strip. */
    static StoryViewerActivity storyFromHome(User viewer, User owner) throws Exception {
        MainActivity m = home(viewer);
        RecyclerView rows = m.findViewById(R.id.rows);
        // A one-element array lets the pump lambda hand the strip it found back to this method.
        RecyclerView[] strip = new RecyclerView[1];
        AppSteps.pump(() -> {
            // Row 0 of the home list is the header that holds the story strip.
            View header = rows.getAdapter() == null ? null : row(rows, 0);
            strip[0] = header == null ? null : header.findViewById(R.id.homeStoryList);
            return strip[0] != null && count(strip[0]) > 0;
        });
        List<?> items = ((unnamed.FeedAdapter) strip[0].getAdapter()).items;
        int at = -1;
        // at is the last strip index whose StoryUser uid is the owner's.
        for (int k = 0; k < items.size(); k++) if (((shop.bragateam.dramas.net.StoryUser) items.get(k)).getUid() == owner.getId()) at = k;
        row(strip[0], at).performClick();
        return open(m, StoryViewerActivity.class);
    }

    @Test
    public void storiesArePostedFromTheFeedWatchedFromHomeAndDeleted() throws Exception {
        User a = user("mia"), b = user("ned");
        FeedActivity f = feed(a);
        String slug = f.getTitles().get(0).getSlug();
        // The story button opens a share dialog, and its story entry opens the post dialog with
        // caption and post button.
        page(f).findViewById(R.id.fdStory).performClick();
        dialogView().findViewById(R.id.shStory).performClick();
        View post = dialogView();
        ((EditText) post.findViewById(R.id.psCaption)).setText("vejam!");
        post.findViewById(R.id.psPost).performClick();
        AppSteps.pump(() -> TestServer.get().state().stories.stream().anyMatch(x -> x.uid == a.getId()));
        State.Story story = TestServer.get().state().stories.stream().filter(x -> x.uid == a.getId()).findFirst().get();
        assertEquals(slug, story.slug);
        assertEquals("vejam!", story.caption);

        AppSteps.login(b.getEmail());
        // Ben follows ada so her story ring shows in his home strip.
        follow(a.getId());
        StoryViewerActivity v = storyFromHome(b, a);
        AppSteps.pump(() -> !v.getItems().isEmpty());
        assertEquals(shown(a), ((TextView) v.findViewById(R.id.svName)).getText().toString());
        assertEquals("vejam!", ((TextView) v.findViewById(R.id.svCaption)).getText().toString());
        // The delete button is hidden when the viewer does not own the story.
        assertEquals(View.GONE, v.findViewById(R.id.svDelete).getVisibility());
        // story is the server object fetched earlier, so ben's view is recorded on it in place.
        assertTrue(story.viewers.contains(b.getId()));

        StoryViewerActivity own = storyFromHome(a, a);
        AppSteps.pump(() -> !own.getItems().isEmpty());
        own.findViewById(R.id.svDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.pump(() -> TestServer.get().state().stories.stream().noneMatch(x -> x.uid == a.getId()));
        assertTrue(TestServer.get().state().stories.stream().noneMatch(x -> x.uid == a.getId()));
        // Deleting one's own story also closes the viewer.
        assertTrue(own.isFinishing());
    }
}
