/*
 * Robolectric tests of the app's start: the launcher splash opens the home after its delay, and on
 * a rooted device the home shows a block page in a WebView instead. Each strike is counted under
 * "strikes" in the "hs" preferences and reported to the shared test server, where strikes() reads
 * it back. The root flag must be set with AppSteps.rooted before an activity is built, since the
 * home checks it during setup.
 */
package shop.bragateam.dramas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import bragaflix.bg.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shop.bragateam.dramas.net.DeviceId;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.SplashActivity;
import unnamed.HomeRowAdapter;

/** The app's start: the launcher (the splash) opens the home; the home's integrity check: the block page and the strike report (the home's jobs: ui/HomeJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        // Starts the shared test server once, before any test in the class sends a report.
        TestServer.get();
    }

    private static List<Object> strikes(String device) {
        List<Object> out = new ArrayList<>();
        // Server threads append to secBans while the test reads it, so the copy is made under the
        // same lock.
        synchronized (TestServer.get().state()) {
            // Only this device's entries count, in the order they were recorded, so the last
            // element is the newest report.
            for (Map<String, Object> m : TestServer.get().state().secBans) if (device.equals(m.get("device"))) out.add(m.get("sec"));
        }
        return out;
    }

    @Test
    public void launcherIsTheSplashWhichOpensTheHomeAfterItsDelay() throws Exception {
        // The host has su on its PATH, so the cached root flag is cleared to keep the block page
        // away.
        AppSteps.rooted(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(1.1f, splash.findViewById(R.id.image).getScaleX(), 0.001f);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Idling for the delay runs the splash's delayed start of the home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_MS));
        assertTrue(splash.isFinishing());
        MainActivity home = AppSteps.follow(splash, MainActivity.class);
        // The rows load on other threads, so the main looper is pumped until more than two rows
        // arrive or 10 s pass.
        AppSteps.pump(() -> home.binding.rows.getAdapter() instanceof HomeRowAdapter && ((HomeRowAdapter) home.binding.rows.getAdapter()).rowItems.size() > 2);
        assertTrue(((HomeRowAdapter) home.binding.rows.getAdapter()).rowItems.size() > 2);
    }

    @Test
    public void integrityIssueShowsTheBlockPageAndReportsTheStrike() throws Exception {
        AppSteps.rooted(true);
        String device = DeviceId.get(RuntimeEnvironment.getApplication());
        // Reports from earlier tests are counted first, so only this start's report makes the wait
        // end.
        int before = strikes(device).size();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof WebView);
        assertEquals("file:///android_asset/hardsec.html", shadowOf((WebView) content).getLastLoadedUrl());
        SharedPreferences hs = a.getSharedPreferences("hs", 0);
        assertEquals(1, hs.getInt("strikes", 0));
        AppSteps.pump(() -> strikes(device).size() > before);
        assertEquals("root", strikes(device).get(strikes(device).size() - 1));
        loaded((WebView) content);
        // Once the page has finished with one strike, the device is still not banned.
        assertFalse(hs.getBoolean("banned", false));
    }

    @Test
    public void secondStrikeBansTheDevicePermanently() throws Exception {
        AppSteps.rooted(true);
        // This first start records strike 1; the next start records strike 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String device = DeviceId.get(a);
        int before = strikes(device).size();
        loaded((WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, a.getSharedPreferences("hs", 0).getInt("strikes", 0));
        assertTrue(a.getSharedPreferences("hs", 0).getBoolean("banned", false));
        // The subList from before leaves out reports older than this test.
        AppSteps.pump(() -> strikes(device).subList(before, strikes(device).size()).contains("root.perma"));
        assertTrue(strikes(device).subList(before, strikes(device).size()).contains("root.perma"));
    }

    /** The WebView finished loading the block page (the host's WebView does not load pages). */
    private static void loaded(WebView web) {
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/hardsec.html");
    }
}
