/*
 * Robolectric tests that drive the home screen and the screens it opens, each checked against a
 * test server whose shared State the tests read and change directly. The helpers connect the two
 * sides: state() returns that State, user() maps an AuthResp to the account record in it, home()
 * starts the home and waits for its rows, and promo() and collect() find views in the open
 * dialogs. Writes to the State are made inside synchronized(state()). Tests that change
 * server-wide fields (down, appVersion) put them back in a finally block, so later tests see the
 * default server.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import bragaflix.bg.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.AuthResp;
import shop.bragateam.dramas.net.Session;
import stubs.State;
import unnamed.HomeRowAdapter;

/** The jobs of the start and home screen (MainActivity), from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @BeforeClass
    public static void server() {
        // The returned instance is not kept; every helper calls TestServer.get() again, so this
        // call only makes sure the server is obtained before the first test runs.
        TestServer.get();
    }

    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Depth-first walk that adds v itself and every descendant with the given id. findViewById
     * stops at the first match, so this is needed where a layout repeats the same id once per list
     * entry.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    private static State.User user(AuthResp a) {
        // The server keeps accounts keyed by the id that the auth response carries, so the record
        // returned here is the live server-side object that the tests assert on.
        return state().users.get(a.getUser().getId());
    }

    private static List<String> rowTitles(MainActivity a) {
        List<String> out = new ArrayList<>();
        // Takes the first element of each row pair (the row title) in adapter order. The cast
        // throws if the rows list has not yet received its HomeRowAdapter.
        for (Pair<String, ?> p : ((HomeRowAdapter) a.binding.rows.getAdapter()).rowItems) out.add(p.getFirst());
        return out;
    }

    private static MainActivity home() throws Exception {
        MainActivity a = AppSteps.startHome();
        // The wait ends once there are at least three rows. Reading rowTitles or rowItems before
        // this could see an empty or older adapter.
        AppSteps.pump(() -> a.binding.rows.getAdapter() instanceof HomeRowAdapter
                && ((HomeRowAdapter) a.binding.rows.getAdapter()).rowItems.size() > 2);
        return a;
    }

    /** The promo dialog of the home, while it is open; else null. */
    private static Dialog promo() {
        // Closed dialogs stay in ShadowDialog's list, so only one that is still showing and holds
        // the promoClose view counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.promoClose) != null) return d;
        return null;
    }

    @Test
    public void firstStartAsksForTheTermsAndAgeThenTheNextRefreshShowsThePromo() throws Exception {
        Session.INSTANCE.setUser(null);
        // The static promoChecked flag is cleared so that this test starts as if no promo check
        // had run yet.
        MainActivity.promoChecked = false;
        MainActivity a = AppSteps.launch();
        AppSteps.pump(() -> a.binding.swipe.getVisibility() == View.VISIBLE);
        Dialog terms = AppSteps.termsDialog();
        assertFalse(shadowOf(terms).isCancelable());
        terms.findViewById(R.id.termsAccept).performClick();
        // The first Accept is pressed with the age box unticked, and the dialog must stay open.
        // Only the second Accept, after termsAge is ticked, may close it.
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.termsAge).performClick();
        terms.findViewById(R.id.termsAccept).performClick();
        assertFalse(terms.isShowing());
        assertTrue(a.getSharedPreferences("dramas", 0).getBoolean("terms_accepted_v1", false));
        // Accepting the terms does not bring up the promo by itself. The brand logo click below
        // triggers the refresh after which it is expected.
        assertNull(promo());
        a.binding.brandLogo.performClick();
        AppSteps.pump(() -> promo() != null);
        assertNotNull(promo());
    }

    @Test
    public void heartbeatReachesTheServerEvery20Seconds() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        home();
        // Zeroing lastSeen means only a heartbeat sent after the 20 s idle below can make it
        // positive again.
        synchronized (state()) { user(ana).lastSeen = 0; }
        // idleFor advances the main looper's clock by 20 seconds, which runs any callbacks
        // scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppSteps.pump(() -> user(ana).lastSeen > 0);
        assertTrue(user(ana).online());
    }

    @Test
    public void homeShowsHeroTrendingAndCategoryRows() throws Exception {
        Session.INSTANCE.setUser(null);
        MainActivity a = home();
        HomeRowAdapter ad = (HomeRowAdapter) a.binding.rows.getAdapter();
        assertFalse(ad.carouselItems.isEmpty());
        List<String> rows = rowTitles(a);
        assertTrue(rows.toString(), rows.contains("🔥 Top 10 da Semana"));
        assertTrue(rows.toString(), rows.contains("Romance"));
    }

    @Test
    public void freshInstallWithTheServerOutOfReachShowsTheErrorView() throws Exception {
        // An empty title catalog together with down = true gives the app no cached titles and no
        // server, so it has nothing to show but the error view.
        unnamed.TitleCatalog.INSTANCE.setTitles(new ArrayList<>());
        state().down = true;
        try {
            MainActivity a = AppSteps.startHome();
            AppSteps.pump(() -> a.binding.error.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.binding.error.getVisibility());
            assertEquals(View.GONE, a.binding.loading.getVisibility());
        } finally {
            state().down = false;
        }
    }

    @Test
    public void continueWatchingComesFromTheAccountsRecentList() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        // Stores a progress entry for second-spring, stamped with the server's current time. The
        // test then expects this title to head the continue-watching row.
        synchronized (state()) { user(ana).progress.put("second-spring", new long[]{30, 100, State.now()}); }
        MainActivity a = home();
        AppSteps.pump(() -> rowTitles(a).contains("▶ Continuar assistindo"));
        HomeRowAdapter ad = (HomeRowAdapter) a.binding.rows.getAdapter();
        assertEquals("▶ Continuar assistindo", ad.rowItems.get(0).getFirst());
        assertEquals("second-spring", ad.rowItems.get(0).getSecond().get(0).getSlug());
    }

    @Test
    public void kindTabShowsItsRowsAndTheAccountsCategoryProgress() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        long now = System.currentTimeMillis();
        synchronized (state()) {
            // The last: entry refers to 1102, which is the key suffix of the ep:1102 entry below.
            // Both are stamped with the same current time.
            user(ana).catprog.put("last:moon-garden", "1102|" + now);
            user(ana).catprog.put("ep:1102", "60000|2700000|" + now);
        }
        MainActivity a = home();
        ((ViewGroup) a.findViewById(R.id.modeChips)).getChildAt(1).performClick();
        // Chip index 1 is the doramas kind, and getHomeKind reports it as "doramas".
        assertEquals("doramas", a.getHomeKind());
        a.binding.brandLogo.performClick();
        AppSteps.pump(() -> rowTitles(a).contains("▶ Continuar assistindo"));
        List<String> rows = rowTitles(a);
        assertEquals(rows.toString(), "▶ Continuar assistindo", rows.get(0));
        // The expected slug joins the prefix k, the kind and the title slug, giving
        // k:doramas:moon-garden.
        assertEquals("k:doramas:moon-garden", ((HomeRowAdapter) a.binding.rows.getAdapter()).rowItems.get(0).getSecond().get(0).getSlug());
        assertTrue(rows.toString(), rows.contains("🆕 Novidades"));
    }

    @Test
    public void backToTheMainTabWhileACategoryLoadsShowsTheList() throws Exception {
        MainActivity a = home();
        // Dropping the cached doramas rows makes the kind tab start a fresh load, during which the
        // swipe list is hidden.
        unnamed.DoramaCatalog.INSTANCE.getKindCache().remove("doramas");
        ((ViewGroup) a.findViewById(R.id.modeChips)).getChildAt(1).performClick();
        assertEquals(View.GONE, a.binding.swipe.getVisibility());
        ((ViewGroup) a.findViewById(R.id.modeChips)).getChildAt(0).performClick();
        // Chip index 0 is the main kind. The swipe list must come back at once, even though the
        // doramas load started above may still be running.
        assertEquals("main", a.getHomeKind());
        assertEquals(View.VISIBLE, a.binding.swipe.getVisibility());
    }

    @Test
    public void newerAppVersionShowsTheUpdatePromptWithItsChangelog() throws Exception {
        unnamed.AppUtils.Companion.setUpdateChecking(false);
        synchronized (state()) {
            // A version code of 999 is given as the server's latest version. Together with
            // mandatory true, the prompt is expected to hide its Later button.
            state().appVersion = java.util.Map.of("code", 999, "name", "9.9.9", "url", TestServer.get().baseUrl() + "app.apk",
                    "changelog", "Novas salas", "mandatory", true);
        }
        try {
            MainActivity home = AppSteps.startHome();
            AppSteps.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updVersion) != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Versão 9.9.9", ((TextView) d.findViewById(R.id.updVersion)).getText().toString());
            assertEquals("Novas salas", ((TextView) d.findViewById(R.id.updChangelog)).getText().toString());
            assertEquals(View.GONE, d.findViewById(R.id.updLater).getVisibility());
            // the download is cancelled from its notification: the progress dialog closes with the failure
            d.findViewById(R.id.updNow).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertNotNull(progress.findViewById(R.id.dlBar));
            DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
            // Every download the manager knows of is removed, the same effect as cancelling it
            // from the notification.
            Cursor all = dm.query(new DownloadManager.Query());
            while (all.moveToNext()) dm.remove(all.getLong(all.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
            all.close();
            // 600 ms of main-looper time lets the app notice the vanished download, close the
            // progress dialog and show the failure toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertFalse(progress.isShowing());
            assertEquals("Falhou o download. Tenta de novo.", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (state()) { state().appVersion = null; }
        }
    }

    @Test
    public void loggedOutHomeHidesTheBadgesAndAsksForLogin() throws Exception {
        Session.INSTANCE.setUser(null);
        MainActivity a = home();
        assertEquals(View.GONE, a.binding.notifBadge.getVisibility());
        assertFalse(a.binding.nav.getMenu().findItem(R.id.nav_admin_app).isVisible());
        // Clearing the queue first means the null check below sees only activities started by the
        // click.
        shadowOf(a).clearNextStartedActivities();
        // Bottom-bar child 3 opens Messages when signed in. Logged out, no activity may start; the
        // login sheet tagged "auth" is shown instead.
        a.binding.bottomBar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("auth"));
    }

    /** The player of a doramas episode, opened from the title's deep link and its play button. */
    private static org.robolectric.android.controller.ActivityController<DoramaPlayerActivity> player(String slug) throws Exception {
        AppSteps.startHome();
        DeepLinkActivity link = org.robolectric.Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bragaflix://title/doramas/" + slug))).setup().get();
        Intent next = AppSteps.nextStart(link, DoramaDetailActivity.class);
        assertNotNull(next);
        DoramaDetailActivity d = org.robolectric.Robolectric.buildActivity(DoramaDetailActivity.class, next).setup().get();
        AppSteps.pump(() -> d.dorama != null);
        d.findViewById(R.id.ddPlay).performClick();
        // The controller is returned rather than the activity so callers can drive the player's
        // lifecycle, as playerClaimsAndReleasesTheAccountsScreen does.
        return org.robolectric.Robolectric.buildActivity(DoramaPlayerActivity.class, shadowOf(d).getNextStartedActivity()).setup();
    }

    @Test
    public void playerClaimsAndReleasesTheAccountsScreen() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        org.robolectric.android.controller.ActivityController<DoramaPlayerActivity> c = player("river-of-lanterns");
        DoramaPlayerActivity p = c.get();
        // Waits for both sides: the server has recorded a device, and the player has finished its
        // own session check.
        AppSteps.pump(() -> user(ana).deviceSid != null && p.isSessionChecked);
        assertEquals(p.deviceId, user(ana).deviceSid);
        // Tearing the player down through pause, stop and destroy must release the screen, which
        // clears deviceSid on the server.
        c.pause().stop().destroy();
        AppSteps.pump(() -> user(ana).deviceSid == null);
        assertNull(user(ana).deviceSid);
    }

    @Test
    public void accountPlayingElsewhereShowsTheConcurrentStreamDialog() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        // Another device holds the account's screen, with a beat stamped now.
        synchronized (state()) { user(ana).deviceSid = "tv-1"; user(ana).deviceLabel = "TV da sala"; user(ana).deviceBeat = State.now(); }
        player("river-of-lanterns");
        AppSteps.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The player must not take the screen over, so the server still records tv-1.
        assertEquals("tv-1", user(ana).deviceSid);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noticeBannerShowsTheServersNotice() throws Exception {
        MainActivity a = home();
        AppSteps.pump(() -> a.binding.aviso.getVisibility() == View.VISIBLE);
        assertEquals("📣  Servidor local — Catálogo de teste com títulos inventados.", a.binding.aviso.getText().toString());
    }

    @Test
    public void notificationBadgeCountsUnread() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        AppSteps.newUser("bia");
        // bia follows ana through the app's API: ana gets a notification
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (s, c) -> shop.bragateam.dramas.net.Api.INSTANCE.getService().follow("follow",
                        shop.bragateam.dramas.net.Api.INSTANCE.getCsrf(),
                        shop.bragateam.dramas.net.Api.INSTANCE.json(java.util.Map.of("uid", ana.getUser().getId())), c));
        // Signing in as ana afterwards makes the home badge count ana's notifications. The single
        // follow is expected to show as 1.
        AppSteps.login(ana.getUser().getEmail());
        MainActivity a = home();
        AppSteps.pump(() -> a.binding.notifBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", a.binding.notifBadge.getText().toString());
    }

    @Test
    public void drawerShowsTheOnlineCountAndTheAppVersion() throws Exception {
        AppSteps.newUser("ana");
        MainActivity a = home();
        a.binding.menuBtn.performClick();
        assertEquals("v1.0 · by Nova Studio", ((TextView) a.findViewById(R.id.navFooterVersion)).getText().toString());
        TextView online = a.binding.nav.getHeaderView(0).findViewById(R.id.navOnline);
        AppSteps.pump(() -> online.getText().length() > 0);
        // The pattern accepts both "pessoa" and "pessoas", so any online count matches.
        assertTrue(online.getText().toString(), online.getText().toString().matches("🟢 \\d+ pessoas? online agora"));
    }

    @Test
    public void drawerAndBottomBarOpenTheOtherScreens() throws Exception {
        AppSteps.newUser("ana");
        MainActivity a = home();
        // Each entry pairs a drawer menu id with the activity it must start. Favoritos and
        // Continuar both lead to GridActivity.
        Object[][] drawer = {
                {R.id.nav_verticais, FeedActivity.class}, {R.id.nav_doramas, DoramasActivity.class},
                {R.id.nav_categorias, CategoriesActivity.class}, {R.id.nav_filtros, FilterActivity.class},
                {R.id.nav_favoritos, GridActivity.class}, {R.id.nav_continuar, GridActivity.class},
                {R.id.nav_salas, WatchLobbyActivity.class}, {R.id.nav_mensagens, MessagesActivity.class},
                {R.id.nav_vip, VipActivity.class}};
        for (Object[] d : drawer) {
            a.binding.nav.getMenu().performIdentifierAction((Integer) d[0], 0);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own menu action.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) d[1]).getName(), next.getComponent().getClassName());
        }
        // Index 0 is null and is skipped, because the loop starts at 1; only bottom-bar children 1
        // to 4 are clicked.
        Class<?>[] bottom = {null, FeedActivity.class, WatchLobbyActivity.class, MessagesActivity.class, ProfileActivity.class};
        ViewGroup bar = a.binding.bottomBar;
        for (int i = 1; i < bottom.length; i++) {
            bar.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(bottom[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void ceoListFollowGivesTheFreeVipDays() throws Exception {
        AuthResp ceo = AppSteps.newUser("ceo");
        // Giving the account the ceo role is what places it in the list the free VIP hint opens.
        synchronized (state()) { user(ceo).role = "ceo"; }
        AuthResp ana = AppSteps.newUser("ana");
        MainActivity a = home();
        AppSteps.pump(() -> a.binding.vipFreeHint.getVisibility() == View.VISIBLE);
        a.binding.vipFreeHint.performClick();
        AppSteps.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        AppSteps.pump(() -> d.findViewById(R.id.crFollowBtn) != null);
        // The popup lists every CEO of the server (other tests make some); the reward needs them all.
        List<View> buttons = new java.util.ArrayList<>();
        // Each listed CEO has its own crFollowBtn, so all of them are gathered from the dialog's
        // whole view tree.
        collect(d.getWindow().getDecorView(), R.id.crFollowBtn, buttons);
        for (View b : buttons) b.performClick();
        // ceoClaimed turns true only after the server grants the reward. The asserts check that
        // the follow was recorded and that ana is premium.
        AppSteps.pump(() -> user(ana).ceoClaimed);
        assertTrue(user(ana).following.containsKey(ceo.getUser().getId()));
        assertTrue(user(ana).premium());
    }

    @Test
    public void pushTokenIsRegisteredForTheAccount() throws Exception {
        AuthResp ana = AppSteps.newUser("ana");
        shop.bragateam.dramas.util.FcmService svc = org.robolectric.Robolectric.setupService(shop.bragateam.dramas.util.FcmService.class);
        // The token carries the account id, which makes it distinct from tokens registered in
        // other tests.
        svc.onNewToken("tok-" + ana.getUser().getId());
        AppSteps.pump(() -> !user(ana).pushTokens.isEmpty());
        // Exactly one token, the one just issued, must be on the account.
        assertEquals(List.of("tok-" + ana.getUser().getId()), user(ana).pushTokens);
    }
}
