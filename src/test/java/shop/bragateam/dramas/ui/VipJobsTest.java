/*
 * Robolectric tests for the VIP screen, run against the shared in-process test server. Each test
 * registers a fresh user through AppSteps and opens VipActivity from the home screen's VIP button.
 * It then clicks views and pumps the main looper until an asynchronous result shows. Results are
 * checked on the client (pendingPayment, status text, the Session premium flag) and in the
 * server's State orders map. Some tests change that map directly to fake a payment, or drop the
 * user's server sessions to force a failure. Dialog rows are reached by finding the dialog title
 * by its exact text and stepping to a sibling.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import bragaflix.bg.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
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
import shop.bragateam.dramas.net.AuthResp;
import shop.bragateam.dramas.net.Session;
import stubs.State;

/** VIP: plans, picking one, buying, the checkout page, the order's status polling, the premium card. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    @BeforeClass
    public static void server() {
        // Touching the server before any test makes it exist before the first activity sends a
        // request.
        TestServer.get();
    }

    /** Home's VIP button opens the VIP screen, kept with its controller to pause/resume it. */
    private static ActivityController<VipActivity> openVip() throws Exception {
        MainActivity home = AppSteps.startHome();
        home.findViewById(R.id.btnVip).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Checking the target class before building the activity makes a wrong button wiring fail
        // here, not as an odd error later.
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so callers receive a live screen whose controller
        // can still pause and resume it.
        return Robolectric.buildActivity(VipActivity.class, next).setup();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * when no view matches. contentEquals compares against the CharSequence, so styled text
     * matches too.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Pumps with the main clock running, so the polling's delays pass. */
    private static void pumpTime(BooleanSupplier done) throws InterruptedException {
        // The 15 s deadline is wall-clock time. Reaching it just ends the loop without failing, so
        // callers assert the expected state afterwards.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 500 ms, which lets delayed posts such as the status
            // poll's waits fire. The short real sleep lets background network work finish between
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    private static VipActivity loaded(ActivityController<VipActivity> c) throws InterruptedException {
        VipActivity a = c.get();
        // Plans are built from the server's answer, so the screen is only usable once plansBox has
        // at least one row.
        AppSteps.pump(() -> a.plansBox.getChildCount() > 0);
        return a;
    }

    /** Buys the selected plan by pix: buy button, method dialog, pix row; returns the started checkout intent. */
    private static Intent buyPix(VipActivity a) throws InterruptedException {
        a.buyBtn.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = findText(d.getWindow().getDecorView(), "Como você quer pagar?");
        ((LinearLayout) title.getParent()).getChildAt(1).performClick();
        // pendingPayment is set once the server has created the order, and it is the key into the
        // server's orders map.
        AppSteps.pump(() -> a.pendingPayment != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void plansComeFromTheServerWithTheFeaturedOnePicked() throws Exception {
        AppSteps.newUser("vipplans");
        VipActivity a = loaded(openVip());
        // The server offers four plans. Row 1 is the one picked by default, and its radio uses the
        // "on" drawable.
        assertEquals(4, a.plansBox.getChildCount());
        assertEquals("VIP MENSAL", ((TextView) a.plansBox.getChildAt(0).findViewById(R.id.planName)).getText().toString());
        assertEquals("R$ 49,90", ((TextView) a.plansBox.getChildAt(1).findViewById(R.id.planPor)).getText().toString());
        assertEquals("trimestral", a.selectedPlan);
        assertEquals(R.drawable.radio_on, shadowOf(a.plansBox.getChildAt(1).findViewById(R.id.radio).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingAPlanSelectsIt() throws Exception {
        AppSteps.newUser("vippick");
        VipActivity a = loaded(openVip());
        // Tapping row 2 moves the selection. The newly picked row's radio turns on and the earlier
        // default's radio turns off, so only one shows as picked.
        a.plansBox.getChildAt(2).performClick();
        assertEquals("anual", a.selectedPlan);
        assertEquals(R.drawable.radio_on, shadowOf(a.plansBox.getChildAt(2).findViewById(R.id.radio).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.radio_off, shadowOf(a.plansBox.getChildAt(1).findViewById(R.id.radio).getBackground()).getCreatedFromResId());
    }

    @Test
    public void buyingOpensTheCheckoutPageOfANewUnpaidOrder() throws Exception {
        AuthResp me = AppSteps.newUser("vipbuy");
        VipActivity a = loaded(openVip());
        Intent next = buyPix(a);
        // The order is read back from server state, which shows it belongs to this user, has the
        // default plan and the chosen method, and is not yet paid.
        State.Order o = TestServer.get().state().orders.get(a.pendingPayment);
        assertEquals(me.getUser().getId(), o.uid);
        assertEquals("trimestral", o.plan);
        assertEquals("pix", o.via);
        assertFalse(o.paid);
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity c = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        assertEquals(next.getStringExtra("url"), shadowOf(c.webView).getLastLoadedUrl());
        // The checkout URL ends with the new order's id, and the WebView loaded exactly that URL.
        assertTrue(next.getStringExtra("url").endsWith("checkout?order=" + o.id));
        assertEquals("InfinitePay", ((TextView) c.findViewById(R.id.checkoutMethodPill)).getText().toString());
        // The browser button hands the same URL to an outside app through the intent's data and
        // closes the checkout screen.
        c.findViewById(R.id.checkoutBrowser).performClick();
        assertEquals(next.getStringExtra("url"), shadowOf(c).getNextStartedActivity().getDataString());
        assertTrue(c.isFinishing());
    }

    @Test
    public void theStoreReturnPageClosesTheCheckout() throws Exception {
        AppSteps.newUser("vipreturn");
        VipActivity a = loaded(openVip());
        a.buyBtn.performClick();
        TextView title = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Como você quer pagar?");
        ((LinearLayout) title.getParent()).getChildAt(2).performClick();
        AppSteps.pump(() -> a.pendingPayment != null);
        CheckoutActivity c = AppSteps.follow(a, CheckoutActivity.class);
        assertEquals("₿ Cripto", ((TextView) c.findViewById(R.id.checkoutMethodPill)).getText().toString());
        android.webkit.WebViewClient client = shadowOf(c.webView).getWebViewClient();
        // false keeps an intermediate payment page inside the WebView, and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(c.webView, request("https://pay.example/step2")));
        assertFalse(c.isFinishing());
        // A store return URL is taken over by the client (true) and finishes the checkout.
        assertTrue(client.shouldOverrideUrlLoading(c.webView, request("https://storefront.example/obrigado?order=x")));
        assertTrue(c.isFinishing());
    }

    /**
     * Minimal main-frame GET request with a gesture and no headers; the tests vary only its URL.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void aRefusedBuyShowsTheErrorAndFreesTheButton() throws Exception {
        AuthResp me = AppSteps.newUser("vipexpired");
        VipActivity a = loaded(openVip());
        // Deleting every server session of this user makes the buy request fail as if the login
        // had expired.
        TestServer.get().state().sessions.values().removeIf(s -> s.uid == me.getUser().getId());
        a.buyBtn.performClick();
        TextView title = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Como você quer pagar?");
        ((LinearLayout) title.getParent()).getChildAt(1).performClick();
        // The button is disabled while the request runs, so waiting for it to be enabled again
        // waits for the failure to be handled.
        AppSteps.pump(() -> a.buyBtn.isEnabled());
        assertEquals("Não consegui abrir o pagamento agora.", ShadowToast.getTextOfLatestToast());
        assertEquals("Assinar agora", a.buyBtn.getText().toString());
        assertEquals(null, a.pendingPayment);
    }

    @Test
    public void anUnpaidOrderEndsPollingWithTheWaitNote() throws Exception {
        AppSteps.newUser("vipunpaid");
        ActivityController<VipActivity> c = openVip();
        VipActivity a = loaded(c);
        buyPix(a);
        // The pause and resume cycle starts the order check, and the "confirming" text shows at
        // once.
        c.pause().resume();
        assertEquals("Confirmando teu pagamento…", a.statusText.getText().toString());
        // The order is never paid, so polling runs out and leaves the wait note. The user is still
        // not premium and the screen stays open.
        pumpTime(() -> a.statusText.getText().toString().startsWith("Assim que"));
        assertEquals("Assim que o pagamento cair, teu VIP libera sozinho. Pode fechar.", a.statusText.getText().toString());
        assertFalse(Session.INSTANCE.isPremium());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPaidOrderShowsTheReceiptAndThenTheStatusCard() throws Exception {
        AppSteps.newUser("vippaid");
        ActivityController<VipActivity> c = openVip();
        VipActivity a = loaded(c);
        buyPix(a);
        // The order is marked paid on the server before the resume, so the first check already
        // finds it paid.
        TestServer.get().state().orders.get(a.pendingPayment).paid = true;
        c.pause().resume();
        pumpTime(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "✅ Compra confirmada") != null);
        View receipt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(receipt, "VIP Trimestral"));
        assertNotNull(findText(receipt, "R$ 49,90"));
        assertTrue(Session.INSTANCE.isPremium());

        // A fresh VIP screen for a premium user shows the status card and hides the plans and the
        // buy button.
        VipActivity again = openVip().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.vipStatusCard).getVisibility());
        assertEquals(View.GONE, again.plansBox.getVisibility());
        assertEquals(View.GONE, again.buyBtn.getVisibility());
        assertEquals("Você é VIP ✨", ((TextView) again.findViewById(R.id.vipTitle)).getText().toString());
    }

    @Test
    public void supportAndTelegramBuyOpenTheChannel() throws Exception {
        AppSteps.newUser("vipsupport");
        VipActivity a = openVip().get();
        // Both buttons must send an ACTION_VIEW intent to the same channel address.
        for (int id : new int[] {R.id.support, R.id.buyTg}) {
            a.findViewById(id).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https://t.me/ExampleChannel", i.getDataString());
        }
    }

    @Test
    public void buyingLoggedOutAsksForTheLoginFirst() throws Exception {
        // Clearing the session user makes the buy flow open the "auth" fragment instead of
        // creating an order, so pendingPayment stays null.
        Session.INSTANCE.setUser(null);
        VipActivity a = loaded(openVip());
        a.buyBtn.performClick();
        TextView title = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Como você quer pagar?");
        ((LinearLayout) title.getParent()).getChildAt(2).performClick();
        AppSteps.pump(() -> a.getSupportFragmentManager().findFragmentByTag("auth") != null);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("auth"));
        assertEquals(null, a.pendingPayment);
    }
}
