/*
 * Routes several unrelated Android callbacks through one object that holds a captured target and
 * an integer kind. For activity results, kind 0 treats the target as an AdminActivity and searches
 * a returned uid, while any other kind treats it as a GroupActivity that finishes or reloads.
 * Observer changes forward the value to a captured Function1, scroll changes shift an animated
 * background's offset, and window insets update a bottom navigation bar. The captured object must
 * match the type that the invoked callback casts to, or the cast throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.BottomNavBar;
import shop.bragateam.dramas.ui.GroupActivity;

public final class DispatchingCallback implements ActivityResultCallback<ActivityResult>, Observer<Object>, OnApplyWindowInsetsListener {
    /**
     * Selects the onActivityResult branch: only 0 is singled out, and every other value takes the
     * GroupActivity path.
     */
    public final int kind;
    public final Object captured;

    public DispatchingCallback(final Object captured, final int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public void onActivityResult(final ActivityResult o) {
        final Object captured = this.captured;
        final int kind = this.kind;
        final ActivityResult result = o;
        switch (kind) {
            default: {
                final GroupActivity groupActivity = (GroupActivity)captured;
                Intrinsics.checkNotNull(groupActivity, "this$0");
                Intrinsics.checkNotNull(result, "res");
                final int resultCode = result.getResultCode();
                // Result code 1 finishes the group screen and -1 (Activity.RESULT_OK) reloads it;
                // any other code, such as 0 for a cancel, is ignored.
                if (resultCode == 1) {
                    groupActivity.finish();
                    return;
                }
                if (resultCode != -1) {
                    return;
                }
                groupActivity.loadGroup();
                return;
            }
            case 0: {
                final int default_MODE2 = AdminActivity.DEFAULT_MODE;
                final AdminActivity adminActivity = (AdminActivity)captured;
                Intrinsics.checkNotNull(adminActivity, "this$0");
                Intrinsics.checkNotNull(result, "res");
                if (result.getResultCode() == -1) {
                    // uid stays 0 when no Intent or extra comes back, so only a positive returned
                    // uid starts a search.
                    int uid = 0;
                    final Intent intent = result.getData();
                    if (intent != null) {
                        uid = intent.getIntExtra("uid", 0);
                    }
                    if (uid > 0) {
                        // searchUser launches its own request in the activity's lifecycle scope.
                        AdminUserSearchKt.searchUser(adminActivity, uid);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onChanged(final Object o) {
        final Function1 callback2 = (Function1)this.captured;
        Intrinsics.checkNotNull(callback2, "$tmp0");
        callback2.invoke(o);
    }


    public void onScrollChanged(final NestedScrollView nestedScrollView, final int n, final int n2) {
        final AnimatedBackgroundDrawable animatedBackgroundDrawable = (AnimatedBackgroundDrawable)this.captured;
        Intrinsics.checkNotNull(animatedBackgroundDrawable, "$bg");
        Intrinsics.checkNotNull(nestedScrollView, "<anonymous parameter 0>");
        // Adds the difference of the two values, so n=120 and n2=100 raises the offset by 20.
        animatedBackgroundDrawable.scrollOffset += (float)(n - n2);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat p2) {
        final BottomNavBar bottomNavBar = (BottomNavBar)this.captured;
        Intrinsics.checkNotNull(bottomNavBar, "this$0");
        Intrinsics.checkNotNull(view, "<anonymous parameter 0>");
        // Only the bottom edge of the insets for type mask 7 is kept, and a relayout is requested
        // only when it differs from the stored value.
        final int d = p2.getInsets(7).bottom;
        if (d != bottomNavBar.bottomInset) {
            bottomNavBar.bottomInset = d;
            bottomNavBar.requestLayout();
        }
        // The insets are returned unchanged rather than consumed.
        return p2;
    }
}
