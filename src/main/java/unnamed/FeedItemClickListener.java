/*
 * Handles taps on two buttons of a feed entry, with mode choosing which. Mode 0 opens a
 * room-creation dialog for the title's slug, and any other mode opens a share-choice dialog for
 * the title. Both paths first play the pop-in effect on the tapped button, then check Session
 * login and show a short toast instead of a dialog when logged out. Each dialog is built from an
 * inflated layout and gets a transparent window background. Its buttons go to ClickActionListener
 * or FeedActionListener, which receive the dialog and the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.ui.FeedActivity;

public final class FeedItemClickListener implements View.OnClickListener {
    // 0: create a watch-together room, otherwise: share the title
    public final int mode;
    public final FeedActivity activity;
    public final FeedBinding holder;
    public final Title t;

    public FeedItemClickListener(FeedActivity feedActivity, FeedBinding feedHolder, Title title, int i) {
        this.mode = i;
        this.activity = feedActivity;
        this.holder = feedHolder;
        this.t = title;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Title t = this.t;
        FeedBinding holder = this.holder;
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                // These Kotlin checks throw NullPointerException if the activity, holder or title
                // was passed as null, before any UI work starts.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$vh");
                Intrinsics.checkNotNullParameter(t, "$t");
                FeedActivity.popIn(holder.watchTogetherButton);
                if (Session.INSTANCE.isLogged()) {
                    String slug = t.getSlug();
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_room, null);
                    TextView publicOption = (TextView) dialogView.findViewById(R.id.crPublic);
                    TextView privateOption = (TextView) dialogView.findViewById(R.id.crPrivate);
                    // The boolean lives in a Ref holder so the two option lambdas and the create
                    // button's listener share and mutate one value. It starts true, so the public
                    // option is selected when the dialog opens.
                    Ref.BooleanRef isPublic = new Ref.BooleanRef();
                    isPublic.element = true;
                    // styleToggle runs again after every change so the look of both options
                    // matches the current choice.
                    FeedActivity.styleToggle(publicOption, isPublic, privateOption);
                    publicOption.setOnClickListener(v -> { isPublic.element = true; FeedActivity.styleToggle(publicOption, isPublic, privateOption); });
                    privateOption.setOnClickListener(v -> { isPublic.element = false; FeedActivity.styleToggle(publicOption, isPublic, privateOption); });
                    AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Color 0 is fully transparent, letting the inflated layout's own
                        // background show instead of the default dialog frame.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    ((TextView) dialogView.findViewById(R.id.crCreate))
                            .setOnClickListener(new ClickActionListener(dialogView, dialog, activity, slug, isPublic, 1));
                    dialog.show();
                } else {
                    // Logged-out users get a short toast and no
                    // dialog.
                    Toast.makeText(activity, "Fa\u00e7a login pra assistir junto \ud83c\udf7f", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                FeedActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$vh");
                Intrinsics.checkNotNullParameter(t, "$t");
                FeedActivity.popIn(holder.storyButton);
                // Here the logged-out case is tested first, the reverse of the room branch, with
                // the same toast-only outcome.
                if (!Session.INSTANCE.isLogged()) {
                    Toast.makeText(activity, "Fa\u00e7a login pra postar no status \ud83c\udfac", Toast.LENGTH_SHORT).show();
                } else {
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_share_choose, null);
                    AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // Both share targets get the same dialog, activity and title; only the final
                    // argument differs, 0 for the story view and 1 for the external one.
                    dialogView.findViewById(R.id.shStory).setOnClickListener(new FeedActionListener(dialog, activity, t, 0));
                    dialogView.findViewById(R.id.shExternal).setOnClickListener(new FeedActionListener(dialog, activity, t, 1));
                    // Cancel only dismisses the dialog; neither share listener runs.
                    dialogView.findViewById(R.id.shCancel).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
                return;
            }
        }
    }
}
