/*
 * Drives the admin screen in Robolectric against the shared test server. Each test logs in as the
 * owner, opens the admin activity from the home drawer, enters the admin token, then clicks
 * buttons and checks both the views and the server's State. The helpers build on one another:
 * openAdmin reaches the screen, loggedIn adds the token, and onCard adds a handle search. tap and
 * press click, then wait on the activity's busy flag and the main looper, so assertions see
 * finished requests. Counts are read from the live shared State when checked, not fixed in the
 * test.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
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

/** The admin screen: token login, counters, lists, search, an account's card and its actions. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Tests read and compare fields of this object after app actions (u.banned, u.muted), so they
     * treat it as the same State the server changes.
     */
    private static State st() {
        return TestServer.get().state();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * pump's predicate is already true, so the real wait is the two seconds of fake main-looper
     * time, which run posts delayed by up to that long before assertions.
     */
    private static void settle() throws InterruptedException {
        AppSteps.pump(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The owner account named at the server's start registers once, older than each test's own users. */
    @Before
    public void ownerRegistered() throws Exception {
        // getOk() other than 1 means the owner could not log in, so the account is registered
        // here; later tests find the login succeeds and skip registration.
        String h = TestServer.OWNER;
        if (AppSteps.login(h).getOk() != 1)
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> Session.INSTANCE.register(h + "@test.example", "secret123", h, c));
    }

    /** The owner account opens the admin screen from the drawer. */
    private static AdminActivity openAdmin() throws Exception {
        // The login result is ignored, but fromDrawer then asserts the admin item is visible,
        // which fails if this session is not the owner's.
        AppSteps.login(TestServer.OWNER);
        return fromDrawer();
    }

    private static AdminActivity fromDrawer() throws Exception {
        MainActivity home = AppSteps.startHome();
        NavigationView nav = home.findViewById(R.id.nav);
        MenuItem item = nav.getMenu().findItem(R.id.nav_admin_app);
        assertTrue(item.isVisible());
        // Fires the menu action as a tap would; follow then picks up the activity that the action
        // started from home.
        nav.getMenu().performIdentifierAction(R.id.nav_admin_app, 0);
        return AppSteps.follow(home, AdminActivity.class);
    }

    private static AdminActivity loggedIn(String token) throws Exception {
        AdminActivity a = openAdmin();
        // A fresh screen must show the token box; with a saved token the panel opens directly, as
        // the saved-token test shows, and this check would fail.
        assertEquals(View.VISIBLE, a.binding.loginBox.getVisibility());
        a.binding.tokenField.setText(token);
        a.binding.loginBtn.performClick();
        // busy is the activity's in-flight flag, so this waits for the token check to return, and
        // settle then runs the UI work it queued.
        AppSteps.pump(() -> !a.busy);
        settle();
        return a;
    }

    /** An admin with a user's card open, found by the search field. */
    private static AdminActivity onCard(String handle) throws Exception {
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        // The leading @ marks a handle query, one of the four forms the empty-query toast lists.
        a.binding.searchField.setText("@" + handle);
        a.binding.searchBtn.performClick();
        // Only waits for the search to finish; callers check themselves that the card appeared.
        AppSteps.pump(() -> !a.busy);
        return a;
    }

    private static void tap(AdminActivity a, View v) throws InterruptedException {
        v.performClick();
        AppSteps.pump(() -> !a.busy);
        settle();
    }

    /** A dialog's button posts its action: run it, then wait for the request it starts. */
    private static void press(AdminActivity a, androidx.appcompat.app.AlertDialog d, int which) throws InterruptedException {
        // A dialog button's handler is posted, so idling first lets it start the request; polling
        // busy before that could see false and return too early.
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSteps.pump(() -> !a.busy);
    }

    @Test
    public void theRightTokenOpensThePanelWithCountersAndRecentAccounts() throws Exception {
        // The token is right, so the panel replaces the login box, a welcome toast shows, and the
        // token is saved.
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        assertEquals(View.VISIBLE, a.binding.panelBox.getVisibility());
        assertEquals(View.GONE, a.binding.loginBox.getVisibility());
        assertEquals("Bem-vindo, chefe. 👑", ShadowToast.getTextOfLatestToast());
        // The total counter is compared with the live user count, because accounts made by earlier
        // tests stay in the shared state.
        assertEquals(String.valueOf(st().users.size()), text(a, R.id.stTotal));
        RecyclerView recents = a.binding.recentsList;
        // The recent-accounts list fills in after its own load, so it is polled before its rows
        // are counted.
        AppSteps.pump(() -> recents.getAdapter() != null && recents.getAdapter().getItemCount() > 0);
        // Recents hold at most 12 accounts: with 20 users the list shows 12, and with 5 it shows
        // 5.
        assertEquals(Math.min(12, st().users.size()), recents.getAdapter().getItemCount());
        // A successful login stores the token under the key "token" in the activity's prefs.
        assertEquals(TestServer.ADMIN_TOKEN, a.getPrefs().getString("token", null));
    }

    @Test
    public void aWrongTokenIsRefused() throws Exception {
        // loggedIn still returns after a refused token, since it only waits for busy to clear.
        AdminActivity a = loggedIn("not-the-token");
        assertEquals("Token inválido.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.binding.loginBox.getVisibility());
        assertEquals(View.GONE, a.binding.panelBox.getVisibility());
        assertNull(a.getPrefs().getString("token", null));
    }

    @Test
    public void aCounterOpensTheUserListAndAPickedUserOpensItsCard() throws Exception {
        AuthResp ana = AppSteps.newUser("listed");
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        ((View) a.binding.stTotal.getParent()).performClick();
        // The click lands on the total counter's parent view. peek leaves the intent queued for
        // follow below, while its "all" filter extra is checked here.
        Intent next = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals("all", next.getStringExtra("filter"));
        AdminListActivity list = AppSteps.follow(a, AdminListActivity.class);
        AppSteps.pump(() -> !list.items.isEmpty());
        assertEquals("Todos os usuários  ·  " + st().users.size(), list.titleTv.getText().toString());
        // Measuring and laying out creates row holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.list.measure(0, 0);
        list.list.layout(0, 0, 1000, 4000);
        // The account created at the top of this test is the newest, and it is expected first.
        assertEquals(ana.getUser().getId(), list.items.get(0).getUid());
        list.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row finishes the list with a result. Robolectric does not deliver it by
        // itself, so the test hands it to the admin activity, which then loads that user's card.
        assertTrue(list.isFinishing());
        Intent data = shadowOf(list).getResultIntent();
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, data);
        AppSteps.pump(() -> a.selectedCard != null);
        assertEquals(ana.getUser().getEmail(), text(a, R.id.uEmail));
    }

    @Test
    public void searchFindsAUserAndAMissOrAnEmptyQuerySaysSo() throws Exception {
        AuthResp ana = AppSteps.newUser("searched");
        AdminActivity a = onCard(ana.getUser().getHandle());
        assertEquals(View.VISIBLE, a.binding.userCard.getVisibility());
        assertEquals(ana.getUser().getEmail(), text(a, R.id.uEmail));
        // A new account has no VIP, so the chip reads as a free account.
        assertEquals("Conta grátis", text(a, R.id.uChipVip));
        a.binding.searchField.setText("@nobody-here");
        tap(a, a.binding.searchBtn);
        assertEquals("Ninguém encontrado com \"@nobody-here\".", ShadowToast.getTextOfLatestToast());
        // The toast is read straight after the click with no pumping, so a whitespace-only query
        // is refused before any request starts.
        a.binding.searchField.setText(" ");
        a.binding.searchBtn.performClick();
        assertEquals("Digite uid, @usuário, #membro ou e-mail.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecentAccountRowOpensItsCard() throws Exception {
        AuthResp ana = AppSteps.newUser("recent");
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        // Waiting for more than one row ensures both the new account and an older one, such as the
        // owner, are listed.
        AppSteps.pump(() -> a.binding.recentsList.getAdapter() != null && a.binding.recentsList.getAdapter().getItemCount() > 1);
        a.binding.recentsList.measure(0, 0);
        a.binding.recentsList.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = a.binding.recentsList.findViewHolderForAdapterPosition(0);
        // Position 0 holds the newest account, shown by its handle in auName.
        assertEquals(ana.getUser().getHandle(), ((TextView) row.itemView.findViewById(R.id.auName)).getText().toString());
        row.itemView.performClick();
        assertEquals(ana.getUser().getEmail(), text(a, R.id.uEmail));
    }

    @Test
    public void vipDaysAndLifetimeAreGranted() throws Exception {
        AuthResp ana = AppSteps.newUser("granted");
        AdminActivity a = onCard(ana.getUser().getHandle());
        // tap waits for the reply, so the server record and the VIP chip both show the 30 days
        // granted.
        tap(a, a.binding.btnP30);
        State.User u = st().users.get(ana.getUser().getId());
        assertTrue(u.premium());
        assertTrue(text(a, R.id.uChipVip).startsWith("⭐ VIP até "));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("+30 dias de VIP"));
        // Lifetime VIP sets its own flag, and the chip changes from a date to the lifetime label.
        tap(a, a.binding.btnLife);
        assertTrue(u.vipLifetime);
        assertEquals("👑 VIP VITALÍCIO", text(a, R.id.uChipVip));
    }

    @Test
    public void banAndUnbanFlipTheAccountAndTheOwnerIsRefused() throws Exception {
        AuthResp ana = AppSteps.newUser("banned");
        AdminActivity a = onCard(ana.getUser().getHandle());
        // The same button toggles: the first tap bans and shows the ban chip and an unban label,
        // and the second tap unbans.
        tap(a, a.binding.btnBan);
        State.User u = st().users.get(ana.getUser().getId());
        assertTrue(u.banned);
        assertEquals(View.VISIBLE, a.binding.uChipBan.getVisibility());
        assertEquals("✅ Desbanir", text(a, R.id.btnBan));
        tap(a, a.binding.btnBan);
        assertFalse(u.banned);
        assertEquals("⛔ Banir", text(a, R.id.btnBan));

        State.User owner = null;
        // Finds the owner by role in the server state; if several match, the last one iterated is
        // used.
        for (State.User x : st().users.values()) if ("owner".equals(x.role)) owner = x;
        a.binding.searchField.setText("@" + owner.handle);
        tap(a, a.binding.searchBtn);
        // Banning the owner is refused with a toast, and the banned flag stays false.
        tap(a, a.binding.btnBan);
        assertEquals("O dono não pode ser banido. 😅", ShadowToast.getTextOfLatestToast());
        assertFalse(owner.banned);
    }

    @Test
    public void deleteAsksThenRemovesTheAccount() throws Exception {
        AuthResp ana = AppSteps.newUser("deleted");
        AdminActivity a = onCard(ana.getUser().getHandle());
        // Delete only asks; the account is removed after the positive button is pressed, and then
        // the card is hidden and cleared.
        a.binding.btnDelete.performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(a, d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(st().users.containsKey(ana.getUser().getId()));
        assertEquals(View.GONE, a.binding.userCard.getVisibility());
        assertNull(a.selectedCard);
    }

    @Test
    public void devModeShowsTheDossierWithGeoWhereMuteAndUnmuteAct() throws Exception {
        AuthResp ana = AppSteps.newUser("dossier");
        AdminActivity a = onCard(ana.getUser().getHandle());
        // Dev mode is a server-wide flag that another test may have left on, so it is switched off
        // first and then turned on from a known state.
        if (a.devMode) tap(a, a.binding.admDevToggle);
        tap(a, a.binding.admDevToggle);
        assertTrue(st().devMode);
        assertEquals("🛠️ DEV ✓", text(a, R.id.admDevToggle));
        assertEquals(View.VISIBLE, a.binding.btnDev.getVisibility());
        State.User u = st().users.get(ana.getUser().getId());
        // Two rounds: the first dialog shows the user can speak and its positive button mutes, and
        // the second shows the user is muted and unmutes.
        for (boolean muted : new boolean[] {true, false}) {
            tap(a, a.binding.btnDev);
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
            // The location and coordinate lines are checked exactly, but the IP only by its label;
            // one active session is the new user's own.
            assertTrue(msg, msg.startsWith("📍 Local: São Paulo, SP, Brasil\n🛰️ Coord: -23.5505, -46.6333\n"));
            assertTrue(msg, msg.contains("🔌 IP: ") && msg.contains("📲 Sessões ativas: 1"));
            assertTrue(msg, msg.contains(muted ? "🔊 Pode falar" : "🔇 SILENCIADO"));
            press(a, d, DialogInterface.BUTTON_POSITIVE);
            assertEquals(muted, u.muted);
            assertEquals(muted ? "🔇 Silenciado." : "🔊 Liberado.", ShadowToast.getTextOfLatestToast());
        }
        // the map button shows the place looked up from the user's last address (loopback here)
        tap(a, a.binding.btnDev);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button's handler is posted, so idling runs it before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a geo: URI that uses the same coordinates for both the point and the
        // query.
        assertEquals("geo:-23.5505,-46.6333?q=-23.5505,-46.6333", map.getDataString());
        // Turning dev mode off again leaves the shared flag false for later tests and hides the
        // dossier button.
        tap(a, a.binding.admDevToggle);
        assertFalse(st().devMode);
        assertEquals(View.GONE, a.binding.btnDev.getVisibility());
    }

    @Test
    public void broadcastReachesEveryoneAndAnEmptyOneIsHeldBack() throws Exception {
        AuthResp ana = AppSteps.newUser("listener");
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        // An empty message is refused at once with a toast, without waiting for any request.
        a.binding.bcBtn.performClick();
        assertEquals("Escreve o aviso primeiro.", ShadowToast.getTextOfLatestToast());
        a.binding.bcField.setText("Manutenção às 3h");
        tap(a, a.binding.bcBtn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Aviso enviado pra "));
        boolean got = false;
        // Looks for a notification addressed to the new user with the exact text, because the
        // toast only reports how many accounts it reached.
        for (State.Notif n : st().notifs) got |= n.to == ana.getUser().getId() && "Manutenção às 3h".equals(n.text);
        assertTrue(got);
        assertEquals("", a.binding.bcField.getText().toString());
    }

    @Test
    public void aSavedTokenReopensThePanelAndAChangedOneAsksAgain() throws Exception {
        AdminActivity first = loggedIn(TestServer.ADMIN_TOKEN);
        // A second screen opened from the drawer checks the saved token and goes straight to the
        // panel.
        AdminActivity again = fromDrawer();
        AppSteps.pump(() -> !again.busy);
        assertEquals(View.VISIBLE, again.binding.panelBox.getVisibility());
        assertEquals(View.GONE, again.binding.loginBox.getVisibility());
        // commit() writes synchronously, so the next activity reads the stale token.
        first.getPrefs().edit().putString("token", "old-token").commit();
        AdminActivity stale = fromDrawer();
        AppSteps.pump(() -> !stale.busy);
        assertEquals(View.VISIBLE, stale.binding.loginBox.getVisibility());
        // The stale token is rejected: the login box returns with a toast, and the saved token is
        // removed.
        assertEquals("O token mudou. Digite o novo.", ShadowToast.getTextOfLatestToast());
        assertNull(stale.getPrefs().getString("token", null));
    }

    @Test
    public void leavingThePanelForgetsTheToken() throws Exception {
        AdminActivity a = loggedIn(TestServer.ADMIN_TOKEN);
        // Leaving the panel shows the login box again and clears the saved token, so the next
        // opening asks for it.
        a.binding.exitPanel.performClick();
        assertEquals(View.VISIBLE, a.binding.loginBox.getVisibility());
        assertNull(a.getPrefs().getString("token", null));
    }
}
