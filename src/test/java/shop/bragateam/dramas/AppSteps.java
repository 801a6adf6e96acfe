package shop.bragateam.dramas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import bragaflix.bg.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import shop.bragateam.dramas.net.AuthResp;
import shop.bragateam.dramas.net.DeviceIntegrity;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.SplashActivity;

/** What the job tests share: the device's state, waiting for the main looper, the app's start, users. */
public final class AppSteps {
    private static final AtomicInteger USERS = new AtomicInteger();

    private AppSteps() {
    }

    /** The device's root state (the host running the tests has an su binary on its PATH). */
    public static void rooted(boolean rooted) throws Exception {
        Field f = DeviceIntegrity.class.getDeclaredField("rootCache");
        f.setAccessible(true);
        f.set(null, rooted);
    }

    /** Runs the main looper until done holds (network answers arrive on other threads), 10 s at most. */
    public static void pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start on a device without integrity issues: the launcher (the splash), then the home it opens after its delay. */
    public static MainActivity launch() throws Exception {
        rooted(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_MS));
        return follow(splash, MainActivity.class);
    }

    /** The terms dialog that a first start shows, while it is open; else null. */
    public static Dialog termsDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.termsAge) != null) return d;
        return null;
    }

    /**
     * The app's start up to its home. On a first start the user accepts the terms as shown (age box
     * checked, accept tapped) once the home's first load has ended (its list or error view shows), so
     * the promo waits for the next home refresh whatever ran before.
     */
    public static MainActivity startHome() throws Exception {
        MainActivity a = launch();
        pump(() -> a.binding.swipe.getVisibility() == View.VISIBLE);
        Dialog terms = termsDialog();
        if (terms != null) {
            terms.findViewById(R.id.termsAge).performClick();
            terms.findViewById(R.id.termsAccept).performClick();
        }
        return a;
    }

    /** Starts the activity that the given one asked to start, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected a start of " + expected.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next start of cls that from asked for, skipping other starts (a permission request, say); null if none. */
    public static Intent nextStart(Activity from, Class<? extends Activity> cls) {
        Intent next;
        do next = shadowOf(from).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(cls.getName())));
        return next;
    }

    /** A new account made through the app's Session (the register call the app's form makes); logged in. */
    public static AuthResp newUser(String name) throws InterruptedException {
        String email = name + USERS.incrementAndGet() + "@test.example";
        String handle = name + USERS.get();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> Session.INSTANCE.register(email, "secret123", handle, cont));
    }

    /** Logs in again as a user made by newUser. */
    public static AuthResp login(String email) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> Session.INSTANCE.login(email, "secret123", false, cont));
    }
}
