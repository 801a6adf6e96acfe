/*
 * Helpers for TV and landscape layouts: detecting a TV device, sizing dialogs, finding a focus
 * target in a view tree, animating focus and computing grid columns. resizeDialog combines them,
 * using isTelevision and isLandscape to choose a narrower width and, on TV, findFocusableView to
 * move focus.
 */
package unnamed;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UiUtils {
    public static final Set tvActivityNames = SetsKt.setOf(new String[]{"DoramaPlayerActivity", "FeedActivity", "WatchPartyActivity", "StoryViewerActivity", "DeepLinkActivity", "CheckoutActivity"});

    public static void animateFocus(View view, boolean z) {
        // A focused view grows to 107% and lifts by 12 in translationZ over 140 ms; an unfocused
        // one goes back to normal. Alpha is reset to fully opaque at once.
        view.animate().scaleX(z ? 1.07f : 1.0f).scaleY(z ? 1.07f : 1.0f).translationZ(z ? 12.0f : 0.0f).setDuration(140L).start();
        view.setAlpha(1.0f);
    }

    /**
     * Searches depth-first and checks children in order before their parent, returning the first
     * visible view that is both clickable and focusable. An invisible view cuts off its whole
     * subtree.
     */
    public static View findFocusableView(View view) {
        boolean isFocusable;
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (!(view instanceof ViewGroup)) {
            isFocusable = view.isClickable() && view.isFocusable();
            if (isFocusable) {
                return view;
            }
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            View focusableView = findFocusableView(childAt);
            if (focusableView != null) {
                return focusableView;
            }
        }
        isFocusable = viewGroup.isClickable() && viewGroup.isFocusable();
        if (isFocusable) {
            return view;
        }
        return null;
    }

    public static int getGridColumnCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // One column per 150 dp of screen width, with at least three: 600 dp gives 4 columns, and
        // 320 dp gives 3.
        return Math.max(3, context.getResources().getConfiguration().screenWidthDp / 150);
    }

    public static boolean isLandscape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Orientation value 2 is landscape; a screen wider than it is tall also counts.
        return configuration.orientation == 2 || configuration.screenWidthDp > configuration.screenHeightDp;
    }

    public static boolean isTelevision(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Object systemService = context.getSystemService(Context.UI_MODE_SERVICE);
        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
        // A leanback feature or the lack of a touchscreen also counts
        // as TV.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) || !packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static void resizeDialog(Dialog dialog) {
        Window window;
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        boolean isTelevision = isTelevision(context);
        if (isTelevision || isLandscape(context)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The width is the smaller of 600 dp and 70% of the screen width, and the height wraps
            // the content. On a 1920-pixel-wide screen at density 2 this gives min(1200, 1344) =
            // 1200 pixels.
            int min = Math.min((int) (600 * displayMetrics.density), (int) (displayMetrics.widthPixels * 0.7f));
            window.setLayout(min, -2);
            ViewGroup viewGroup = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
            if (childAt == null) {
                return;
            }
            // Posted so the content has been laid out before its height is compared and focus is
            // requested.
            childAt.post(() -> {
                // Tall content is capped at 90% of the screen height; on TV the first clickable view takes focus.
                int maxHeight = (int) (displayMetrics.heightPixels * 0.9f);
                if (childAt.getHeight() > maxHeight) window.setLayout(min, maxHeight);
                View focus = isTelevision ? findFocusableView(childAt) : null;
                if (focus != null) focus.requestFocus();
            });
        }
    }
}
