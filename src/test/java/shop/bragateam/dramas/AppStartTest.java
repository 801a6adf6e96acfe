package shop.bragateam.dramas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.net.DeviceIntegrity;
import shop.bragateam.dramas.ui.MainActivity;

/** The app's start: App.onCreate, then MainActivity's integrity check and home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** The device's root state (the host running the tests has an su binary on its PATH). */
    static void rooted(boolean rooted) throws Exception {
        Field f = DeviceIntegrity.class.getDeclaredField("rootCache");
        f.setAccessible(true);
        f.set(null, rooted);
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startsToTheHomeScreenFilledFromTheCatalogue() throws Exception {
        rooted(false);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Api.INSTANCE.getBASE().startsWith("http://127.0.0.1:"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.rows);
        assertNotNull(rows);
        pump(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        assertTrue(rows.getAdapter().getItemCount() > 1);
    }

    @Test
    public void integrityIssueShowsTheBlockPage() throws Exception {
        rooted(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof WebView);
        assertEquals("file:///android_asset/hardsec.html", shadowOf((WebView) content).getLastLoadedUrl());
        assertEquals(1, a.getSharedPreferences("hs", 0).getInt("strikes", 0));
    }
}
