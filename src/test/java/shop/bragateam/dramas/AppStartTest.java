package shop.bragateam.dramas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.ui.MainActivity;

/** The app's start: App.onCreate, then MainActivity's integrity check and home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void startsToTheHomeScreenFilledFromTheCatalogue() throws Exception {
        AppSteps.rooted(false);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Api.INSTANCE.getBASE().startsWith("http://127.0.0.1:"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.rows);
        assertNotNull(rows);
        AppSteps.pump(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        assertTrue(rows.getAdapter().getItemCount() > 1);
    }

    @Test
    public void integrityIssueShowsTheBlockPage() throws Exception {
        AppSteps.rooted(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof WebView);
        assertEquals("file:///android_asset/hardsec.html", shadowOf((WebView) content).getLastLoadedUrl());
        assertEquals(1, a.getSharedPreferences("hs", 0).getInt("strikes", 0));
    }
}
