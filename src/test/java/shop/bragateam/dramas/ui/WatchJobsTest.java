/*
 * Robolectric tests for the watch party, run against the shared test server. Users are created or
 * logged in through AppSteps. Rooms are made from the lobby, then joined by code, by a lobby row,
 * by deep link or through the rooms browser. Results are checked both in WatchPartyActivity's
 * fields and views and in the server's State rooms map. Several users share one device, so a
 * screen is closed before another user logs in. The static ids array carries the host's and
 * guest's uids between helpers. Recurring polls are driven by tick, which moves the looper clock,
 * while AppSteps.pump waits for one-off results.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bragaflix.bg.R;
import java.time.Duration;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.WatchRoom;
import stubs.State;
import unnamed.FeedAdapter;

/** Watch party: the lobby, the rooms browser, the party screen and the room deep link. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {
    @BeforeClass
    public static void server() {
        // The server is started before any test sends a request.
        TestServer.get();
    }

    private static State st() {
        // Server state, which tests read for rooms, users, notifications and durations, and which
        // they also change directly.
        return TestServer.get().state();
    }

    private static int me() {
        // The uid of whoever is logged in right now; it changes each time a test creates or logs
        // in a user.
        return Session.INSTANCE.getUser().getId();
    }

    private static String email(int uid) {
        // The stored email of a uid, used to log that user back in with AppSteps.login.
        return st().users.get(uid).email;
    }

    /** The lobby as the home screen's bottom bar "Salas" opens it. */
    private static WatchLobbyActivity lobby() throws Exception {
        MainActivity home = AppSteps.startHome();
        ((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // The bottom-bar tap must start the lobby. The wait on its loading view holds back callers
        // until the room list has been fetched.
        WatchLobbyActivity l = AppSteps.follow(home, WatchLobbyActivity.class);
        AppSteps.pump(() -> l.findViewById(R.id.lobbyLoading).getVisibility() == View.GONE);
        return l;
    }

    /** Binds row i of a list the way the list would and clicks it. */
    private static void clickRow(RecyclerView list, int i) {
        // The view holder is created and bound by hand, so the click listener set while binding
        // fires even if the list never laid out that row.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        h.itemView.performClick();
    }

    /** Create: title picker, then the room dialog; returns the party screen once the room is open. */
    private static ActivityController<WatchPartyActivity> create(WatchLobbyActivity l, String title, boolean open, String pass) throws Exception {
        l.findViewById(R.id.lobbyCreate).performClick();
        // The title picker fills in asynchronously, so the wait is for the dialog that holds the
        // pdList list.
        AppSteps.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pdList) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        ((EditText) pick.findViewById(R.id.pdSearch)).setText(title);
        // Typing the title filters the picker, so row 0 is the match. Clicking it replaces the
        // latest dialog with the room form.
        clickRow(pick.findViewById(R.id.pdList), 0);
        Dialog d = ShadowDialog.getLatestDialog();
        // The private switch is clicked only for closed rooms; an empty pass means no password.
        if (!open) d.findViewById(R.id.crPrivate).performClick();
        ((EditText) d.findViewById(R.id.crPass)).setText(pass);
        d.findViewById(R.id.crCreate).performClick();
        return party(l);
    }

    /** The party screen the given activity started (kept as a controller to close it later). */
    private static ActivityController<WatchPartyActivity> party(Activity from) throws Exception {
        Intent next = AppSteps.nextStart(from, WatchPartyActivity.class);
        assertNotNull(next);
        ActivityController<WatchPartyActivity> c = Robolectric.buildActivity(WatchPartyActivity.class, next).setup();
        // The wait ends once the room is known, or once the screen is finishing because the join
        // was refused. Callers check which of the two happened.
        AppSteps.pump(() -> c.get().getRoom() != null || c.get().isFinishing());
        return c;
    }

    /** Join by code from the lobby's "by code" dialog. */
    private static ActivityController<WatchPartyActivity> joinByCode(String code, String pass) throws Exception {
        WatchLobbyActivity l = lobby();
        l.findViewById(R.id.lobbyByCode).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.rcCode)).setText(code);
        ((EditText) d.findViewById(R.id.rcPass)).setText(pass);
        d.findViewById(R.id.rcEnter).performClick();
        return party(l);
    }

    /** ana (host) makes a room for Title One and closes her screen; bia logs in and joins by code. */
    private static int[] ids = new int[2];

    private static ActivityController<WatchPartyActivity> hostAndGuest() throws Exception {
        AppSteps.newUser("ana");
        ids[0] = me();
        // The host's screen is closed before the second user logs in, so two users never hold open
        // screens at once.
        close(create(lobby(), "Title One", true, ""));
        // The code is read from server state because the host's screen is already gone.
        String code = roomOf(ids[0]).code;
        AppSteps.newUser("bia");
        ids[1] = me();
        return joinByCode(code, "");
    }

    private static State.Room roomOf(int host) {
        for (State.Room r : st().rooms.values()) if (r.host == host) return r;
        return null;
    }

    /** The user leaves the screen without finishing it (another user takes the device). */
    private static void close(ActivityController<?> c) {
        c.pause().stop().destroy();
    }

    /** The host comes back to her room (by code) after the guest joined. */
    private static WatchPartyActivity hostBack() throws Exception {
        String code = roomOf(ids[0]).code;
        // Logging in as the host and rejoining by code; the wait for two members makes sure the
        // guest's tile is drawn before callers tap it.
        AppSteps.login(email(ids[0]));
        WatchPartyActivity p = joinByCode(code, "").get();
        AppSteps.pump(() -> p.members.size() == 2);
        return p;
    }

    /** Taps the member tile of uid and then the entry of its menu that shows label. */
    private static void memberAction(WatchPartyActivity p, int uid, String label) {
        tile(p, uid).performClick();
        // Menu entries are matched by substring, so a label may carry icons around it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
    }

    private static View tile(WatchPartyActivity p, int uid) {
        int i = 0;
        while (p.members.get(i).getUid() != uid) i++;
        return ((ViewGroup) p.findViewById(R.id.wpMembers)).getChildAt(i);
    }

    private static View find(View v, String label) {
        // Matches on substring, unlike the exact match of findText in VipJobsTest. The search is
        // depth-first and returns the first match, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(label)) return v;
        for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
            View r = find(((ViewGroup) v).getChildAt(j), label);
            if (r != null) return r;
        }
        return null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the party's poll loop (a pass every 2 s of the looper's clock) run until done holds (10 s cap). */
    private static void tick(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // do/while takes at least one 500 ms step even when done already holds.
        // chatIsSentAndPolledWithoutRepeats relies on this to let polls run for a set time.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The short real sleep gives background requests time to answer between looper steps;
            // the 10 s cap is wall-clock time.
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The rooms browser as the home screen's live room card of code opens it. */
    private static RoomsBrowserActivity browserOn(String code) throws Exception {
        MainActivity home = AppSteps.startHome();
        // The live row fills in asynchronously. If the code never appears, the error lists the
        // row's items and the server's room codes.
        AppSteps.pump(() -> liveIndex(home, code) >= 0);
        if (liveIndex(home, code) < 0) throw new AssertionError(code + " not in " + ((FeedAdapter) ((RecyclerView) home.findViewById(R.id.homeRoomList)).getAdapter()).items + " server " + st().rooms.keySet());
        // The home screen's live-room card for that code is clicked, and the rooms browser must
        // start from it.
        clickRow(home.findViewById(R.id.homeRoomList), liveIndex(home, code));
        RoomsBrowserActivity b = AppSteps.follow(home, RoomsBrowserActivity.class);
        AppSteps.pump(() -> b.findViewById(R.id.rbLoading).getVisibility() == View.GONE);
        return b;
    }

    private static int liveIndex(MainActivity home, String code) {
        RecyclerView live = home.findViewById(R.id.homeRoomList);
        // -1 while the list or its adapter isn't ready, or when no item's room equals code
        // exactly.
        if (live == null || live.getAdapter() == null) return -1;
        java.util.List<Object> items = ((FeedAdapter) live.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) if (((WatchRoom) items.get(i)).getRoom().equals(code)) return i;
        return -1;
    }

    /** The code of the first room in the home screen's live row, or null while it is empty. */
    private static String firstLive(MainActivity home) {
        RecyclerView live = home.findViewById(R.id.homeRoomList);
        // null while the live row is missing, has no adapter or is empty, so it can serve as a
        // pump condition.
        if (live == null || live.getAdapter() == null || ((FeedAdapter) live.getAdapter()).items.isEmpty()) return null;
        return ((WatchRoom) ((FeedAdapter) live.getAdapter()).items.get(0)).getRoom();
    }

    /** Binds page i of the browser and taps its enter button. */
    private static View enterPage(RoomsBrowserActivity b, int i) {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; each page is
        // bound by hand like a list row.
        RecyclerView pages = (RecyclerView) ((ViewGroup) b.findViewById(R.id.rbPager)).getChildAt(0);
        RecyclerView.ViewHolder h = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(h, i);
        h.itemView.findViewById(R.id.rpEnter).performClick();
        // The bound page is returned so tests can read its texts after the tap.
        return h.itemView;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void createsARoomForATitleFromTheLobby() throws Exception {
        AppSteps.newUser("wh");
        WatchPartyActivity p = create(lobby(), "Title One", true, "").get();
        // The room is looked up on the server by the code the screen holds.
        State.Room r = st().rooms.get(p.getRoom());
        assertNotNull(r);
        assertEquals(me(), r.host);
        // The slug comes from the title: "Title One" becomes "title-one".
        assertEquals("title-one", r.slug);
        assertTrue(p.host);
        // The online count shows only after the first poll, so the header is waited on before its
        // full prefix is checked.
        AppSteps.pump(() -> text(p, R.id.wpRoomCode).contains("online"));
        assertTrue(text(p, R.id.wpRoomCode), text(p, R.id.wpRoomCode).startsWith("Sala " + r.code + " • 1 online"));
        assertEquals("🎮 TITLE ONE", text(p, R.id.wpTitle));
        assertEquals(View.VISIBLE, p.findViewById(R.id.wpHostBar).getVisibility());
    }

    @Test
    public void lobbyListsOpenRoomsAndSearchFiltersThem() throws Exception {
        AppSteps.newUser("wl");
        close(create(lobby(), "Wolf at the Door", true, ""));
        State.Room r = roomOf(me());
        AppSteps.newUser("wm");
        WatchLobbyActivity l = lobby();
        RecyclerView list = l.findViewById(R.id.lobbyList);
        assertTrue(list.getAdapter().getItemCount() >= 1);
        ((EditText) l.findViewById(R.id.lobbySearch)).setText(r.code.toLowerCase());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, l.findViewById(R.id.lobbyEmpty).getVisibility());
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, 0);
        assertEquals("#" + r.code, ((TextView) h.itemView.findViewById(R.id.wrRoom)).getText().toString());
        h.itemView.performClick();
        // Tapping an open room's row joins it directly, and the server then lists this user as a
        // member.
        WatchPartyActivity p = party(l).get();
        assertEquals(r.code, p.getRoom());
        assertTrue(r.members.containsKey(me()));
        ((EditText) l.findViewById(R.id.lobbySearch)).setText("no room is called this");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, l.findViewById(R.id.lobbyEmpty).getVisibility());
    }

    @Test
    public void joinsByCodeAndFollowsTheHost() throws Exception {
        WatchPartyActivity p = hostAndGuest().get();
        State.Room r = roomOf(ids[0]);
        assertTrue(r.members.containsKey(ids[1]));
        assertFalse(p.host);
        // The guest's status names the host by its display name, and the guest's screen has no
        // host rights.
        AppSteps.pump(() -> text(p, R.id.wpStatus).startsWith("Assistindo com"));
        assertEquals("Assistindo com " + st().users.get(ids[0]).display(), text(p, R.id.wpStatus));
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.wpMembers)).getChildCount());
    }

    @Test
    public void lockedRoomAsksForThePasswordAndRefusesAWrongOne() throws Exception {
        AppSteps.newUser("wp");
        close(create(lobby(), "The Paper Crown", true, "s3nha"));
        State.Room r = roomOf(me());
        AppSteps.newUser("wq");
        WatchLobbyActivity l = lobby();
        ((EditText) l.findViewById(R.id.lobbySearch)).setText(r.code);
        // Tapping a locked room's row opens the password dialog instead of starting the party
        // screen.
        clickRow(l.findViewById(R.id.lobbyList), 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Sala com senha 🔒", ((TextView) d.findViewById(R.id.rcTitle)).getText().toString());
        ((EditText) d.findViewById(R.id.rcPass)).setText("wrong");
        d.findViewById(R.id.rcEnter).performClick();
        // With a wrong password the party screen starts and then finishes with a toast, and the
        // user is never added to the room.
        WatchPartyActivity p = party(l).get();
        assertTrue(p.isFinishing());
        assertEquals("Senha errada 🔒", ShadowToast.getTextOfLatestToast());
        assertFalse(r.members.containsKey(me()));
        // The right password by code joins the same room.
        assertTrue(joinByCode(r.code, "s3nha").get().getRoom() != null);
        assertTrue(r.members.containsKey(me()));
    }

    @Test
    public void unknownCodeShowsTheServersError() throws Exception {
        AppSteps.newUser("wu");
        // An unknown code makes the party screen show the server's error as a toast and finish.
        WatchPartyActivity p = joinByCode("ZZZZZZ9", "").get();
        assertTrue(p.isFinishing());
        assertEquals("Sala não encontrada.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostSyncsPlayPositionAndGuestFollowsIt() throws Exception {
        AppSteps.newUser("ws");
        ActivityController<WatchPartyActivity> hc = create(lobby(), "Title One", true, "");
        WatchPartyActivity h = hc.get();
        State.Room r = st().rooms.get(h.getRoom());
        // the room's start loads its media and plays it; the host pauses after that
        AppSteps.pump(() -> h.player.getMediaItemCount() > 0);
        h.player.pause();
        // The host's state reaches the server on the poll loop, so tick waits for the next pass.
        tick(() -> !r.playing);
        assertFalse(r.playing);
        h.player.seekTo(95_000);
        h.player.play();
        tick(() -> r.playing && r.pos > 0);
        // The server stores whole seconds: a player at 95 400 ms is stored as 95.
        assertEquals(h.player.getCurrentPosition() / 1000, r.pos);
        close(hc);
        // Real time passes between the host's last sync and the guest joining.
        Thread.sleep(1100);
        AppSteps.newUser("wt");
        WatchPartyActivity g = joinByCode(r.code, "").get();
        // The guest's player must end up past 2.5 s and playing, so it took the room's state
        // instead of starting at zero.
        AppSteps.pump(() -> g.player.getCurrentPosition() > 2500);
        assertTrue(String.valueOf(g.player.getCurrentPosition()), g.player.getCurrentPosition() > 2500);
        assertTrue(g.player.getPlayWhenReady());
    }

    @Test
    public void chatIsSentAndPolledWithoutRepeats() throws Exception {
        ActivityController<WatchPartyActivity> gc = hostAndGuest();
        close(gc);
        WatchPartyActivity h = hostBack();
        ((EditText) h.findViewById(R.id.wpInput)).setText("  oi gente  ");
        h.findViewById(R.id.wpSend).performClick();
        State.Room r = roomOf(ids[0]);
        AppSteps.pump(() -> !r.chat.isEmpty());
        assertEquals("oi gente", r.chat.get(0).text);
        assertEquals("", text(h, R.id.wpInput));
        ViewGroup box = h.findViewById(R.id.wpChatBox);
        // After the message shows once, another 1.5 s of polls must not add it again.
        tick(() -> chatCount(box) == 1);
        long later = System.currentTimeMillis() + 1500;
        tick(() -> System.currentTimeMillis() > later);
        assertEquals(1, chatCount(box));
    }

    private static int chatCount(ViewGroup box) {
        int n = 0;
        // Only children that hold a cText view count as messages.
        for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i).findViewById(R.id.cText) != null) n++;
        return n;
    }

    @Test
    public void likesAreCountedForTheRoom() throws Exception {
        WatchPartyActivity g = hostAndGuest().get();
        ViewGroup hearts = g.findViewById(R.id.wpHearts);
        int before = hearts.getChildCount();
        g.findViewById(R.id.wpLikeBtn).performClick();
        // the tap's heart shows while it rises (each frame is looked at: the looper's clock jumps)
        View heart = hearts.getChildAt(before);
        float[] seen = {0f};
        // This frame callback posts itself again on every frame until the heart is detached. It
        // keeps the highest alpha seen, because looper steps may skip past the middle of the
        // animation.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                seen[0] = Math.max(seen[0], heart.getAlpha());
                if (heart.getParent() != null) Choreographer.getInstance().postFrameCallback(this);
            }
        });
        AppSteps.pump(() -> heart.getParent() == null);
        assertTrue("heart alpha " + seen[0], seen[0] > 0.5f);
        State.Room r = roomOf(ids[0]);
        // Likes are counted per uid on the server; the count and ranking views follow only after a
        // poll.
        AppSteps.pump(() -> r.likes.getOrDefault(ids[1], 0) == 1);
        assertEquals(1, (int) r.likes.get(ids[1]));
        tick(() -> "1".equals(text(g, R.id.wpLikeCount)) && g.likesTop.size() == 1);
        assertEquals("🏆 1", text(g, R.id.wpRankPts));
        // A gift also counts as a like on the server, which raises this guest's count to 2.
        g.findViewById(R.id.wpActGift).performClick();
        assertEquals("🎁 Presente enviado! O host sentiu o carinho ✨", ShadowToast.getTextOfLatestToast());
        AppSteps.pump(() -> r.likes.get(ids[1]) == 2);
        assertEquals(2, (int) r.likes.get(ids[1]));
    }

    @Test
    public void hostPromotesKicksAndMutesAGuest() throws Exception {
        close(hostAndGuest());
        WatchPartyActivity h = hostBack();
        State.Room r = roomOf(ids[0]);
        // Promote and mute each change the server's mods and muted sets. The mute tag on the tile
        // shows only after a poll.
        memberAction(h, ids[1], "Promover");
        AppSteps.pump(() -> r.mods.contains(ids[1]));
        assertTrue(r.mods.contains(ids[1]));
        memberAction(h, ids[1], "Silenciar");
        AppSteps.pump(() -> r.muted.contains(ids[1]));
        tick(() -> "🔇 MUDO".equals(((TextView) tile(h, ids[1]).findViewById(R.id.mTag)).getText().toString()));
        assertEquals("🔇 MUDO", ((TextView) tile(h, ids[1]).findViewById(R.id.mTag)).getText().toString());
        // a kick that doesn't reach the server isn't reported as done
        st().down = true;
        try {
            memberAction(h, ids[1], "Expulsar");
            confirm();
            AppSteps.pump(() -> "Não deu certo.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Não deu certo.", ShadowToast.getTextOfLatestToast());
        } finally {
            st().down = false;
        }
        assertTrue(r.members.containsKey(ids[1]));
        memberAction(h, ids[1], "Expulsar");
        confirm();
        AppSteps.pump(() -> r.kicked.contains(ids[1]));
        assertFalse(r.members.containsKey(ids[1]));
        // A kicked user who rejoins by code is refused: the screen finishes with a toast.
        AppSteps.login(email(ids[1]));
        WatchPartyActivity g = joinByCode(r.code, "").get();
        assertTrue(g.isFinishing());
        assertEquals("Você foi removido dessa sala.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyModsMayMuteEveryone() throws Exception {
        WatchPartyActivity g = hostAndGuest().get();
        // The guest is neither host nor moderator, so mute-all is refused with a toast.
        g.findViewById(R.id.wpMuteAll).performClick();
        assertEquals("Só o host e os moderadores podem mutar 🔇", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitesAFriendItFollows() throws Exception {
        close(hostAndGuest());
        AppSteps.login(email(ids[0]));
        // runBlocking calls the suspend follow API from Java. The host follows the guest so the
        // guest shows up in the invite list.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> Api.INSTANCE.getService().follow("follow",
                Api.INSTANCE.getCsrf(), Api.INSTANCE.json(Map.of("uid", ids[1])), c));
        WatchPartyActivity h = hostBack();
        h.findViewById(R.id.wpInviteCircle).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup list = d.findViewById(R.id.wpInviteList);
        AppSteps.pump(() -> list.getChildCount() == 1);
        TextView btn = list.getChildAt(0).findViewById(R.id.iBtn);
        btn.performClick();
        // The invite button's label changes at once on tap. The server then records a wp_invite
        // notice for the guest whose text holds the room code.
        assertEquals("Chamado ✓", btn.getText().toString());
        AppSteps.pump(() -> st().notifs.stream().anyMatch(n -> n.to == ids[1] && "wp_invite".equals(n.type)));
        assertTrue(st().notifs.stream().anyMatch(n -> n.to == ids[1] && "wp_invite".equals(n.type) && n.text.contains(roomOf(ids[0]).code)));
    }

    @Test
    public void hostReportsTheTitlesDuration() throws Exception {
        AppSteps.newUser("wd");
        WatchPartyActivity h = create(lobby(), "The Paper Crown", true, "").get();
        // The host sends the title's duration, stored by slug; it must be positive.
        AppSteps.pump(() -> st().durations.containsKey("the-paper-crown"));
        assertTrue(st().durations.get("the-paper-crown") > 0);
    }

    @Test
    public void guestLeavesWithBackAndHostEndsTheRoom() throws Exception {
        ActivityController<WatchPartyActivity> gc = hostAndGuest();
        State.Room r = roomOf(ids[0]);
        // Back finishes the guest's screen; once it is closed, the server drops the guest from the
        // room.
        gc.get().findViewById(R.id.wpBack).performClick();
        assertTrue(gc.get().isFinishing());
        close(gc);
        AppSteps.pump(() -> !r.members.containsKey(ids[1]));
        assertFalse(r.members.containsKey(ids[1]));
        AppSteps.login(email(ids[0]));
        ActivityController<WatchPartyActivity> hc = joinByCode(r.code, "");
        hc.get().findViewById(R.id.wpEndRoom).performClick();
        // Ending the room takes a confirmation. The room is gone from the server after the host's
        // screen closes.
        confirm();
        assertEquals("Sala encerrada 👋", ShadowToast.getTextOfLatestToast());
        close(hc);
        AppSteps.pump(() -> !st().rooms.containsKey(r.code));
        assertFalse(st().rooms.containsKey(r.code));
    }

    @Test
    public void roomDeepLinkOpensTheParty() throws Exception {
        AppSteps.newUser("wk");
        close(create(lobby(), "Title One", true, ""));
        State.Room r = roomOf(me());
        AppSteps.newUser("wj");
        AppSteps.rooted(false);
        // The code in the link is lowercased, so the deep link must resolve codes without regard
        // to case.
        DeepLinkActivity dl = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bragaflix://sala/" + r.code.toLowerCase()))).setup().get();
        WatchPartyActivity p = party(dl).get();
        // The deep link also starts the home screen and finishes itself; the joining user becomes
        // a member.
        assertEquals(MainActivity.class.getName(), shadowOf(dl).getNextStartedActivity().getComponent().getClassName());
        assertEquals(r.code, p.getRoom());
        assertTrue(r.members.containsKey(me()));
        assertTrue(dl.isFinishing());
    }

    @Test
    public void homeLiveRoomOpensTheRoomsBrowserOnItsPage() throws Exception {
        AppSteps.newUser("wa");
        close(create(lobby(), "Title One", true, ""));
        AppSteps.newUser("wb");
        close(create(lobby(), "Wolf at the Door", true, ""));
        // Two rooms from two hosts, so the browser has at least two pages; r is the second host's
        // room.
        State.Room r = roomOf(me());
        AppSteps.newUser("wc");
        RoomsBrowserActivity b = browserOn(r.code);
        int n = b.rooms.size();
        assertTrue(n >= 2);
        // Opening from r's card puts r on the first page, and the index text counts pages from 1.
        assertEquals(r.code, ((WatchRoom) b.rooms.get(0)).getRoom());
        assertEquals("1 / " + n, text(b, R.id.rbIndex));
        ViewPager2 pager = b.findViewById(R.id.rbPager);
        // Turning to page 2 without animation updates the index text at once.
        pager.setCurrentItem(1, false);
        assertEquals("2 / " + n, text(b, R.id.rbIndex));
        View page = enterPage(b, 0);
        assertEquals("sala #" + r.code, ((TextView) page.findViewById(R.id.rpSubtitle)).getText().toString());
        WatchPartyActivity p = party(b).get();
        assertEquals(r.code, p.getRoom());
    }

    @Test
    public void loggedOutEnterInTheBrowserAsksToSignInThenEntersTheRoom() throws Exception {
        String email = AppSteps.newUser("wl").getUser().getEmail();
        close(create(lobby(), "Title One", true, ""));
        // Logging out through the suspend Session.logout leaves no user, so entering a room must
        // ask for sign-in first.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> Session.INSTANCE.logout(cont));
        MainActivity home = AppSteps.startHome();
        AppSteps.pump(() -> firstLive(home) != null);
        String code = firstLive(home);
        RoomsBrowserActivity b = browserOn(code);
        enterPage(b, 0);
        AppSteps.pump(() -> b.getSupportFragmentManager().findFragmentByTag("auth") != null);
        // No party screen starts while the "auth" fragment is showing.
        assertNull(AppSteps.nextStart(b, WatchPartyActivity.class));
        View v = ((androidx.fragment.app.Fragment) b.getSupportFragmentManager().findFragmentByTag("auth")).requireView();
        ((TextView) v.findViewById(R.id.authEmail)).setText(email);
        ((TextView) v.findViewById(R.id.authPass)).setText("secret123");
        v.findViewById(R.id.authSubmit).performClick();
        AppSteps.pump(() -> Session.INSTANCE.isLogged());
        assertEquals(code, party(b).get().getRoom());
    }

    /** Types pass into the password dialog of a locked room and taps its OK. */
    private static void password(String pass) {
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(box, "Sala com senha 🔒"));
        // The password field is the dialog's first EditText, found through ChatFeedJobsTest.find.
        ChatFeedJobsTest.find(box, EditText.class, null).setText(pass);
        confirm();
    }

    @Test
    public void lockedRoomInTheBrowserAsksForItsPassword() throws Exception {
        AppSteps.newUser("wx");
        close(create(lobby(), "Title One", true, "s3nha"));
        State.Room r = roomOf(me());
        AppSteps.newUser("wy");
        RoomsBrowserActivity b = browserOn(r.code);
        enterPage(b, 0);
        // Entering a locked room from the browser opens the password dialog and starts no party
        // screen until it is answered.
        assertNull(AppSteps.nextStart(b, WatchPartyActivity.class));
        password("errada");
        // A wrong password starts a party screen that finishes at once with a toast, without
        // adding the user.
        assertTrue(party(b).get().isFinishing());
        assertEquals("Senha errada 🔒", ShadowToast.getTextOfLatestToast());
        assertFalse(r.members.containsKey(me()));
        // A second try with the right password joins the room.
        enterPage(b, 0);
        password("s3nha");
        assertEquals(r.code, party(b).get().getRoom());
        assertTrue(r.members.containsKey(me()));
    }

    @Test
    public void privateRoomIsNotListedButJoinsByCode() throws Exception {
        AppSteps.newUser("wv");
        close(create(lobby(), "Title One", false, ""));
        State.Room r = roomOf(me());
        assertFalse(r.open);
        AppSteps.newUser("ww");
        WatchLobbyActivity l = lobby();
        ((EditText) l.findViewById(R.id.lobbySearch)).setText(r.code);
        // A private room stays out of the lobby even when searched by its exact code, yet joining
        // by code still works.
        assertEquals(0, ((RecyclerView) l.findViewById(R.id.lobbyList)).getAdapter().getItemCount());
        assertEquals(r.code, joinByCode(r.code, "").get().getRoom());
    }
}
