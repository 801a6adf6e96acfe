/*
 * Single click listener shared by several screens, where the action code given at construction
 * decides how the stored target is cast and what a click does. Most codes close the target
 * activity. Code 1 shows a short toast on an auth fragment, code 9 toggles a comment's text
 * between collapsed and expanded, and code 20 runs a poster adapter's footer callback if one is
 * set. The target must have the type its code expects, or the cast in onClick throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.AdminListActivity;
import shop.bragateam.dramas.ui.CategoriesActivity;
import shop.bragateam.dramas.ui.ChangelogActivity;
import shop.bragateam.dramas.ui.CheckoutActivity;
import shop.bragateam.dramas.ui.DoramasActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.GridActivity;
import shop.bragateam.dramas.ui.MessagesActivity;

public final class ClickActionListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;
    /**
     * Object the click acts on; its runtime type must match what the chosen branch casts to, for
     * example an AdminListActivity for action 0.
     */
    public final Object target;

    /**
     * Arguments come target first, then action code.
     */
    public ClickActionListener2(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int i = AdminListActivity.START_PAGE;
                AdminListActivity this$0 = (AdminListActivity) this.target;
                // Kotlin null check that throws if the target is null, before any method is called
                // on it.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            case 1:
                // Action 1 needs the fragment to be attached, because requireContext throws when
                // it has no context.
                AuthFragment this$02 = (AuthFragment) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Toast.makeText(this$02.requireContext(), "Login social chegando 🚀 Por enquanto, crie com seu @usuário e e-mail.", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                int i2 = CategoriesActivity.DEFAULT_MODE;
                CategoriesActivity this$03 = (CategoriesActivity) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.finish();
                return;
            case 4:
                ChangelogActivity this$05 = (ChangelogActivity) this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.finish();
                return;
            case 5:
                CheckoutActivity this$06 = (CheckoutActivity) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.finish();
                return;
            case 7:
                int i5 = DoramasActivity.STABILITY;
                DoramasActivity this$08 = (DoramasActivity) this.target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.finish();
                return;
            case 9:
                int i6 = FeedActivity.DEFAULT_INDEX;
                CommentViewHolder2 vh = (CommentViewHolder2) this.target;
                Intrinsics.checkNotNullParameter(vh, "$vh");
                TextView textView = vh.text;
                // Toggles between the collapsed (3 lines) and the expanded text.
                boolean z = textView.getMaxLines() > 3;
                // The current max-lines value decides the direction. With more than 3, for example
                // 500, the text collapses to 3 lines with an end ellipsis. With 3 or fewer it
                // expands to 500 lines with no ellipsis.
                textView.setMaxLines(z ? 3 : 500);
                textView.setEllipsize(z ? TextUtils.TruncateAt.END : null);
                return;
            case 10:
                FollowListActivity this$09 = (FollowListActivity) this.target;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                this$09.finish();
                return;
            case 11:
                int i8 = GridActivity.ZERO;
                GridActivity this$010 = (GridActivity) this.target;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                this$010.finish();
                return;
            case 13:
                int i9 = MessagesActivity.INITIAL_STATE;
                MessagesActivity this$011 = (MessagesActivity) this.target;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                this$011.finish();
                return;
            case 20:
                PosterAdapter this$012 = (PosterAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                // The footer is an optional callback, so with none set the click does nothing.
                Function0 function0 = this$012.getFooter();
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                // Any action code not listed above lands here and closes the target activity.
                Activity this$013 = (Activity) this.target;
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                this$013.finish();
                return;
        }
    }
}
