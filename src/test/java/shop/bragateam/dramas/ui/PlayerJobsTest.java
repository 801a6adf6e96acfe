/*
 * Robolectric tests that reach DoramaPlayerActivity the way a user does, from startHome through a
 * title deep link to DoramaDetailActivity and its play button. They check the media item URI, the
 * titles shown, progress and device session in the TestServer's State, problem reports, watch
 * party rooms, the clash with another device and the paywall. Each activity built through start()
 * is recorded in open and torn down after the test, so no player outlives it. await() advances the
 * main looper's clock in 100 ms steps while real time passes, because playback and background
 * requests need both. Most tests log in a VIP account first so the non-VIP playback limit does not
 * interfere.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import bragaflix.bg.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.Session;
import stubs.State;

/** The episode player's jobs, from the title's detail screen (opened by its deep link) and its play button. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * JUnit makes a new instance for each test, so this list only holds the controllers of the
     * running test.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    /** Closes the screens a test opened, as the system does (the players are released). */
    @After
    public void close() {
        // Pause, stop and destroy in lifecycle order; destroy is where the player is released.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
    }

    /** A new VIP account, logged in (the limit of non-VIP playback puts up the paywall, whose animation never ends). */
    private static State.User user(String name) throws Exception {
        // Looks up the server's record of the newly created user by id, so the test can change it
        // directly.
        State.User u = TestServer.get().state().users.get(AppSteps.newUser(name).getUser().getId());
        // Sets premiumUntil to 3600 past State.now(), which makes the account VIP for the rest of
        // the test.
        u.premiumUntil = State.now() + 3600;
        AppSteps.login(u.email);
        return u;
    }

    /** Builds the activity that from asked to start (skipping others it started first), as the system does. */
    private <T extends android.app.Activity> T start(android.app.Activity from, Class<T> cls) {
        // Fails here if from never asked for cls; the controller is recorded before setup so
        // close() destroys it even if a later step fails.
        Intent next = AppSteps.nextStart(from, cls);
        assertNotNull(next);
        ActivityController<T> c = Robolectric.buildActivity(cls, next);
        open.add(c);
        return c.setup().get();
    }

    /** Like AppSteps.pump, but the host's clock moves on (the player plays by it), up to 30 s. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A deadline rather than a failure: if done never holds, the loop ends after 30 s and the
        // assertions that follow fail.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs main-thread tasks that fall due within the next 100 ms, so the player's
            // clock-driven work moves on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Gives the server and background threads real time to answer between steps.
            Thread.sleep(20);
        }
    }

    private DoramaDetailActivity detail(String kind, String slug) throws Exception {
        AppSteps.startHome();
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bragaflix://title/" + kind + "/" + slug))).setup().get();
        DoramaDetailActivity d = start(link, DoramaDetailActivity.class);
        // The detail screen fetches the title asynchronously; the play button is only used once
        // dorama is set.
        AppSteps.pump(() -> d.dorama != null);
        return d;
    }

    /** Taps play and waits until the player has played what it was given to its end. */
    private DoramaPlayerActivity play(DoramaDetailActivity d) throws Exception {
        d.findViewById(R.id.ddPlay).performClick();
        DoramaPlayerActivity p = start(d, DoramaPlayerActivity.class);
        // The test media are short (3000 ms in the first test), so playing to STATE_ENDED
        // completes within the await limit.
        await(() -> p.player.getCurrentMediaItem() != null && p.player.getPlaybackState() == Player.STATE_ENDED);
        return p;
    }

    private static String played(DoramaPlayerActivity p) {
        MediaItem m = p.player.getCurrentMediaItem();
        // Null when nothing has been loaded, such as for the unavailable title.
        return m == null ? null : m.localConfiguration.uri.toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of a dialog whose text starts with the given one. */
    private static View find(View v, String start) {
        // Depth-first search that returns the first TextView whose text starts with start, or
        // null; the season chips are found the same way.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), start);
                if (f != null) return f;
            }
        return null;
    }

    private static View inDialog(String start) {
        // Searches only the most recently shown dialog.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), start);
    }

    @Test
    public void playButtonOpensTheEpisodeAndPlaysItFromPlayPhp() throws Exception {
        State.User u = user("pla");
        DoramaPlayerActivity p = play(detail("doramas", "moon-garden"));
        // The first episode is served through play.php, with the file name built from the slug,
        // the episode number and "dub".
        assertEquals(TestServer.get().baseUrl() + "play.php?f=moon-garden-1-dub.wav", played(p));
        assertEquals(3000, p.player.getDuration());
        assertEquals("Moon Garden  ·  E1  🔊", text(p, R.id.dpTitle));
        assertEquals("Servidor 1", text(p, R.id.dpServer));
        // With one episode there is no next button.
        assertEquals(View.GONE, p.findViewById(R.id.dpNext).getVisibility());
        // The player registers its device with the server asynchronously, and the stored sid must
        // be this player's deviceId.
        AppSteps.pump(() -> u.deviceSid != null);
        assertEquals(p.deviceId, u.deviceSid);
    }

    @Test
    public void anEndedEpisodeMovesOnToTheNextAcrossSeasonsSavingProgress() throws Exception {
        State.User u = user("plb");
        DoramaPlayerActivity p = play(detail("doramas", "river-of-lanterns"));
        // After season 1 ends, playback goes on to season 2's first episode, id 1211; the test
        // waits until that one has ended and its progress is stored.
        await(() -> p.currentEpisode.getId() == 1211 && played(p).endsWith("s2e1.wav")
                && p.player.getPlaybackState() == Player.STATE_ENDED && u.catprog.containsKey("ep:1211"));
        assertEquals("River of Lanterns  ·  T2 E1  🔊", text(p, R.id.dpTitle));
        assertEquals("Episódio 1 ▶", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.findViewById(R.id.dpNext).getVisibility());
        // The finished season 1 episode is saved under its "ep:" key too.
        assertTrue(u.catprog.containsKey("ep:1201"));
        // The saved value is split on "|"; for the ended episode the first number must be no less
        // than the second.
        String[] last = u.catprog.get("ep:1211").split("\\|");
        assertTrue(Long.parseLong(last[0]) >= Long.parseLong(last[1]));
        // "last:<slug>" starts with the id of the last episode played, which is what a reopened
        // title resumes from.
        assertTrue(u.catprog.get("last:river-of-lanterns").startsWith("1211|"));
    }

    @Test
    public void seasonChipPicksTheSeasonThatPlays() throws Exception {
        user("ple");
        DoramaDetailActivity d = detail("doramas", "river-of-lanterns");
        // Picking the chip before play makes the player start on that season's first episode.
        find(d.findViewById(R.id.ddSeasons), "Temporada 2").performClick();
        DoramaPlayerActivity p = play(d);
        assertEquals(1211, p.currentEpisode.getId());
        assertEquals(TestServer.get().baseUrl() + "play.php?f=river-of-lanterns-s2e1.wav", played(p));
    }

    @Test
    public void reopeningTheTitleRestoresTheLastWatchedSeasonAndEpisode() throws Exception {
        user("plf");
        DoramaPlayerActivity first = play(detail("doramas", "river-of-lanterns"));
        await(() -> first.currentEpisode.getId() == 1211 && played(first).endsWith("s2e1.wav")
                && first.player.getPlaybackState() == Player.STATE_ENDED);
        first.findViewById(R.id.dpBack).performClick();
        assertTrue(first.isFinishing());
        // Removes and destroys the finished player now, so its player is released before the title
        // is reopened and close() does not destroy it twice.
        open.remove(open.size() - 1).pause().stop().destroy();
        DoramaDetailActivity again = detail("doramas", "river-of-lanterns");
        // seasonIndex counts from 0, so 1 is the second season, restored from the saved last
        // episode.
        assertEquals(1, again.seasonIndex);
        DoramaPlayerActivity p = play(again);
        assertEquals(1211, p.currentEpisode.getId());
        assertTrue(played(p).endsWith("river-of-lanterns-s2e1.wav"));
    }

    @Test
    public void problemReportFromThePlayerReachesTheServer() throws Exception {
        user("plg");
        DoramaPlayerActivity p = play(detail("doramas", "moon-garden"));
        p.findViewById(R.id.dpReport).performClick();
        inDialog("🔇 Sem áudio").performClick();
        // Choosing a reason closes the dialog at once; the report is sent afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, State.Problem> problems = TestServer.get().state().problems;
        AppSteps.pump(() -> ShadowToast.getTextOfLatestToast().startsWith("Valeu!"));
        // Problems are keyed "kind|slug|episode id", and the tapped reason is stored as the code
        // "sem_audio".
        State.Problem pr = problems.get("doramas|moon-garden|1103");
        assertTrue(pr.reasons.contains("sem_audio"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Valeu!"));
    }

    @Test
    public void watchPartyFromThePlayerOpensARoomOnTheTitle() throws Exception {
        State.User u = user("plc");
        DoramaPlayerActivity p = play(detail("doramas", "moon-garden"));
        p.findViewById(R.id.dpRoom).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        // Making the room private enables the password field, filled with the password and the
        // member limit below.
        dlg.findViewById(R.id.crPrivate).performClick();
        ((EditText) dlg.findViewById(R.id.crPass)).setText("4321");
        ((EditText) dlg.findViewById(R.id.crMax)).setText("6");
        dlg.findViewById(R.id.crCreate).performClick();
        // peek leaves the start in place, so start() can still build WatchPartyActivity from it.
        Intent started = shadowOf(p).peekNextStartedActivity();
        assertFalse(started.getBooleanExtra("open", true));
        assertEquals("4321", started.getStringExtra("pass"));
        assertEquals(6, started.getIntExtra("max", 0));
        start(p, WatchPartyActivity.class);
        Map<String, State.Room> rooms = TestServer.get().state().rooms;
        // The room is created by WatchPartyActivity after it opens, so it is awaited and then
        // found by its host.
        AppSteps.pump(() -> rooms.values().stream().anyMatch(r -> r.host == u.id));
        State.Room room = rooms.values().stream().filter(r -> r.host == u.id).findFirst().get();
        // The room's slug joins "k", the kind and the title's slug.
        assertEquals("k:doramas:moon-garden", room.slug);
        assertEquals("doramas", room.k);
        assertEquals(1101, room.cid);
        assertFalse(room.open);
        assertEquals("4321", room.pass);
        assertEquals(6, room.max);
    }

    @Test
    public void watchPartyNeedsALogin() throws Exception {
        // Runs the Kotlin suspend logout from Java by handing runBlocking the continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> Session.INSTANCE.logout(cont));
        DoramaDetailActivity d = detail("doramas", "moon-garden");
        d.findViewById(R.id.ddPlay).performClick();
        DoramaPlayerActivity p = start(d, DoramaPlayerActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        p.findViewById(R.id.dpRoom).performClick();
        assertEquals("Faça login pra assistir junto 🍿", ShadowToast.getTextOfLatestToast());
        // The same latest dialog as before the tap shows that no room dialog was opened.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unavailableEpisodeShowsTheSourceMessageAndReportButton() throws Exception {
        // This film has no playable source, so the player shows the source message instead of
        // loading media.
        DoramaDetailActivity d = detail("filmes", "the-last-lantern");
        d.findViewById(R.id.ddPlay).performClick();
        DoramaPlayerActivity p = start(d, DoramaPlayerActivity.class);
        AppSteps.pump(() -> p.findViewById(R.id.dpMsg).getVisibility() == View.VISIBLE);
        assertTrue(text(p, R.id.dpMsg).startsWith("✨ Esse título deu uma piscadinha na fonte agora."));
        assertEquals(View.VISIBLE, p.findViewById(R.id.dpReportCta).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.dpLoading).getVisibility());
        assertNull(p.player.getCurrentMediaItem());
    }

    @Test
    public void accountPlayingElsewhereAsksBeforeTakingTheScreenOver() throws Exception {
        State.User u = user("pld");
        // These three fields make the server report another device with a fresh heartbeat.
        u.deviceSid = "other-device";
        u.deviceLabel = "TV da sala";
        u.deviceBeat = State.now();
        DoramaPlayerActivity p = play(detail("doramas", "moon-garden"));
        AppSteps.pump(() -> p.concurrentStreamDialog != null);
        assertTrue(p.concurrentStreamDialog.isShowing());
        assertNotNull(inDialog("Sua conta está assistindo em TV da sala agora."));
        // Playback stays paused while the question is open, and the other device keeps the
        // session.
        assertFalse(p.player.getPlayWhenReady());
        assertEquals("other-device", u.deviceSid);
        inDialog("▶ Assistir aqui").performClick();
        // "Assistir aqui" hands the session to this device, and the player marks the session as
        // checked.
        AppSteps.pump(() -> p.deviceId.equals(u.deviceSid) && p.isSessionChecked);
        assertEquals(p.deviceId, u.deviceSid);
        assertTrue(p.isSessionChecked);
    }

    @Test
    public void sessionBeatWhilePlayingFindsTheAccountTakenByAnotherDevice() throws Exception {
        State.User u = user("plh");
        DoramaDetailActivity d = detail("doramas", "river-of-lanterns");
        d.findViewById(R.id.ddPlay).performClick();
        DoramaPlayerActivity p = start(d, DoramaPlayerActivity.class);
        await(() -> p.isSessionChecked && p.deviceId.equals(u.deviceSid));
        // The server's threads read this record, so the takeover is written under the state's
        // lock.
        synchronized (TestServer.get().state()) { u.deviceSid = "tv-1"; u.deviceLabel = "TV da sala"; u.deviceBeat = State.now(); }
        await(() -> p.concurrentStreamDialog != null);
        // At least 4 errors are counted before the dialog appears, and the session is no longer
        // checked.
        assertTrue(p.errorCount >= 4);
        assertFalse(p.isSessionChecked);
        assertNotNull(inDialog("Sua conta está assistindo em TV da sala agora."));
        assertEquals("tv-1", u.deviceSid);
    }

    @Test
    public void withoutVipPlaybackStopsBehindThePaywallThatLeadsToVip() throws Exception {
        // A non-VIP account, so the playback limit applies.
        AppSteps.newUser("pli");
        DoramaDetailActivity d = detail("doramas", "moon-garden");
        d.findViewById(R.id.ddPlay).performClick();
        DoramaPlayerActivity p = start(d, DoramaPlayerActivity.class);
        // Frames wait for the host's clock, so the paywall's endless shimmer lets the clock move on.
        ShadowChoreographer.setPaused(true);
        // await, not AppSteps.pump, because the limit is reached only as the player's clock
        // advances.
        await(() -> p.paywallActive);
        assertEquals(View.VISIBLE, p.binding.paywall.getVisibility());
        assertFalse(p.player.getPlayWhenReady());
        // Playback ran to at least 2700 ms before the paywall stopped it.
        assertTrue(p.player.getCurrentPosition() >= 2700);
        p.binding.vipBtn.performClick();
        // The paywall's VIP button leads to VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
