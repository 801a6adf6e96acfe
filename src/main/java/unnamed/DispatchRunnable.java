/*
 * Packs many small UI jobs into one Runnable: mode picks the job, and target and payload carry its
 * two captured objects, whose types depend on the mode. Each case casts both and null-checks them,
 * then does one job. The jobs are starting a title shimmer, hiding a view, clearing a loading
 * overlay, removing a view, wiring scroll tracking into a background drawable, or running a
 * search. Modes without a case do nothing when run. The FeedActivity constructor fixes mode 15 and
 * stores the activity as payload and the text view as target.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.GridActivity;
import shop.bragateam.dramas.ui.MainActivity;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run. Target and payload are cast to different types per mode, so
     * constructing with a mismatched pair throws ClassCastException when run.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * Generic form: the first argument becomes target and the last becomes payload.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    public DispatchRunnable(FeedActivity feedActivity, TextView textView) {
        this.mode = 15;
        this.payload = feedActivity;
        this.target = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Object payload = this.payload;
        Object target = this.target;
        boolean z = false;
        switch (i) {
            case 0:
                int adminMode = AdminActivity.DEFAULT_MODE;
                final TextView tv = (TextView) target;
                Intrinsics.checkNotNullParameter(tv, "$tv");
                final AdminActivity this$0 = (AdminActivity) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Paint paint = tv.getPaint();
                CharSequence text = tv.getText();
                // Measured text width, at least 1 so the animated range is never empty for blank
                // text.
                float textWidth = RangesKt.coerceAtLeast(paint.measureText(text != null ? text.toString() : ""), 1.0f);
                final int color = this$0.getColor(R.color.neon);
                final int color2 = this$0.getColor(R.color.gold);
                // The value runs from -width to 2*width every 2600 ms. For a 120 px title that is
                // -120 to 240, a span of three widths, passed each frame to the listener with both
                // colours.
                final ValueAnimator animator = ValueAnimator.ofFloat(-textWidth, 2 * textWidth).setDuration(2600L);
                // Repeats until cancelled; cancelled when the text view leaves its window.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(400L);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new GradientShimmerListener(tv, textWidth, color, color2));
                animator.start();
                tv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View attachedView) {
                        // On re-attachment the animator is restarted unless it is still running,
                        // so a view that returns keeps animating.
                        if (!animator.isStarted()) {
                            animator.start();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View attachedView) {
                        animator.cancel();
                    }
                });
                return;
            case 15:
                FeedActivity this$05 = (FeedActivity) payload;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                TextView tv2 = (TextView) target;
                Intrinsics.checkNotNullParameter(tv2, "$tv");
                FeedBinding nq1 = this$05.currentHolder;
                // Runs only if this text view is still the current holder's title; if the holder
                // changed meanwhile, the call does nothing.
                if ((nq1 != null ? nq1.title : null) == tv2) {
                    // The gradient spans one view width and mirrors beyond it. The animated value
                    // runs from 0 to 2*width, which is one full period of the mirrored pattern.
                    float width = RangesKt.coerceAtLeast(tv2.getWidth(), 1.0f);
                    LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, new int[]{-11715, -1, -49793, -11715}, new float[]{0.0f, 0.46f, 0.54f, 1.0f}, Shader.TileMode.MIRROR);
                    tv2.getPaint().setShader(linearGradient);
                    Matrix matrix = new Matrix();
                    ValueAnimator shimmerAnimator = ValueAnimator.ofFloat(0.0f, width * 2).setDuration(2600L);
                    shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    shimmerAnimator.setInterpolator(new LinearInterpolator());
                    shimmerAnimator.addUpdateListener(new ShimmerMatrixUpdater(matrix, linearGradient, tv2, 0));
                    shimmerAnimator.start();
                    this$05.controlsAnimator = shimmerAnimator;
                    return;
                }
                return;
            case 16:
                FeedActivity this$06 = (FeedActivity) target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                View view2 = (View) payload;
                Intrinsics.checkNotNullParameter(view2, "$view");
                // Hides the view with INVISIBLE, keeping its layout space, only if the controls
                // are still flagged hidden when this runs.
                if (this$06.controlsHidden) {
                    view2.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 18:
                LinearLayout v = (LinearLayout) target;
                Intrinsics.checkNotNullParameter(v, "$v");
                GridActivity this$07 = (GridActivity) payload;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Acts only while the overlay row is still visible, so a late run after dismissal
                // does nothing. It then hides the overlay and shows the grid loading view.
                if (v.getVisibility() == View.VISIBLE) {
                    this$07.hideOverlay();
                    ActivityGridBinding activityGridBinding = this$07.b;
                    if (activityGridBinding == null) {
                        // An unset binding throws the Kotlin uninitialized-property exception; the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityGridBinding.gridLoading.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 21:
                ViewGroup root = (ViewGroup) target;
                Intrinsics.checkNotNullParameter(root, "$root");
                View view3 = (View) payload;
                Intrinsics.checkNotNull(view3);
                try {
                    // The view is removed only while it still has a parent, and any exception
                    // during removal is ignored.
                    if (view3.getParent() != null) {
                        root.removeView(view3);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 23:
                View root2 = (View) target;
                Intrinsics.checkNotNullParameter(root2, "$root");
                AnimatedBackgroundDrawable bg = (AnimatedBackgroundDrawable) payload;
                Intrinsics.checkNotNullParameter(bg, "$bg");
                try {
                    // Only the first scrollable view found depth first is wired; if there is none,
                    // nothing is attached and no error is raised.
                    View scrollable = findScrollable(root2);
                    // A RecyclerView gets a ScrollListener. NestedScrollView and ScrollView add
                    // each vertical delta (y - oy) to bg.scrollOffset, so scrolling from 300 to
                    // 340 adds 40; setting that listener replaces any earlier one.
                    if (scrollable instanceof RecyclerView) {
                        ((RecyclerView) scrollable).addOnScrollListener(new ScrollListener(bg, 2));
                        return;
                    } else if (scrollable instanceof NestedScrollView) {
                        ((NestedScrollView) scrollable).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (sv, x, y, ox, oy) -> bg.scrollOffset += (float) (y - oy));
                        return;
                    } else if (scrollable instanceof ScrollView) {
                        ((ScrollView) scrollable).setOnScrollChangeListener((sv, x, y, ox, oy) -> bg.scrollOffset += (float) (y - oy));
                        return;
                    } else {
                        return;
                    }
                } catch (Exception unused2) {
                    return;
                }
            case 24:
                MainActivity this$08 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                String q = (String) payload;
                Intrinsics.checkNotNullParameter(q, "$q");
                // In mode 24, target is the activity and payload is the query string passed to the
                // search.
                this$08.runSearch(q);
                return;
            case 25:
                LinearLayout v2 = (LinearLayout) target;
                MainActivity this$09 = (MainActivity) payload;
                Intrinsics.checkNotNullParameter(v2, "$v");
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                // Acts only while the loading overlay is still visible: it hides the overlay and
                // shows the empty view when the catalog has no titles.
                if (v2.getVisibility() == View.VISIBLE) {
                    this$09.hideLoadingOverlay();
                    if (TitleCatalog.hasTitles()) {
                        return;
                    }
                    NavBinding navBinding = this$09.binding;
                    if (navBinding != null) {
                        navBinding.emptyView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
                return;
        }
    }
    /** First RecyclerView, NestedScrollView or ScrollView under root (root included), depth first; null if none. */
    private static View findScrollable(View root) {
        if (root instanceof RecyclerView || root instanceof NestedScrollView || root instanceof ScrollView) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in index order, so a match in an earlier sibling's subtree
            // wins over later siblings.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
