package unnamed;

import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bragaflix.bg.R;

import shop.bragateam.dramas.ui.AdminListActivity;
import shop.bragateam.dramas.ui.CategoriesActivity;
import shop.bragateam.dramas.ui.ChangelogActivity;
import shop.bragateam.dramas.ui.CheckoutActivity;
import shop.bragateam.dramas.ui.DoramasActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.GridActivity;
import shop.bragateam.dramas.ui.MessagesActivity;
import shop.bragateam.dramas.ui.SearchActivity;

/**
 * One click listener for many views. The action picks the branch, and target is cast to the type
 * that branch expects, so a mismatched pair throws ClassCastException.
 */
public final class ClickActionListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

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
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            case 1:
                AuthDialogFragment this$02 = (AuthDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this$02.requireContext(), "Login social chegando 🚀 Por enquanto, crie com seu @usuário e e-mail.", 0).show();
                return;
            case 2:
                int i2 = CategoriesActivity.DEFAULT_MODE;
                CategoriesActivity this$03 = (CategoriesActivity) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.finish();
                return;
            case 3:
                ClickBinding this$04 = (ClickBinding) this.target;
                Intrinsics.checkNotNullParameter(this$04, "$r");
                this$04.callback.invoke();
                return;
            case 4:
                int i3 = ChangelogActivity.DEFAULT_MODE;
                ChangelogActivity this$05 = (ChangelogActivity) this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.finish();
                return;
            case 5:
                int i4 = CheckoutActivity.DEFAULT_MODE;
                CheckoutActivity this$06 = (CheckoutActivity) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.finish();
                return;
            case 6:
                AnimatedView this$07 = (AnimatedView) this.target;
                // Without an attached EditText the click does nothing; otherwise the text is
                // cleared and the icon refreshed.
                EditText editText = this$07.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    this$07.refreshIconState();
                    return;
                }
                return;
            case 7:
                int i5 = DoramasActivity.NO_FLAGS;
                DoramasActivity this$08 = (DoramasActivity) this.target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.finish();
                return;
            case 8:
                ((ClickTarget) this.target).handleClick();
                return;
            case 9:
                int i6 = FeedActivity.DEFAULT_INDEX;
                CommentViewHolder vh = (CommentViewHolder) this.target;
                Intrinsics.checkNotNullParameter(vh, "$vh");
                TextView textView = vh.bodyText;
                // Toggles between the collapsed (3 lines) and the expanded text.
                boolean z = textView.getMaxLines() > 3;
                // Expanded means up to 500 lines, and the end ellipsis is shown only in the
                // collapsed state.
                textView.setMaxLines(z ? 3 : 500);
                textView.setEllipsize(z ? TextUtils.TruncateAt.END : null);
                return;
            case 10:
                int i7 = FollowListActivity.DEFAULT_FLAG;
                FollowListActivity this$09 = (FollowListActivity) this.target;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                this$09.finish();
                return;
            case 11:
                int i8 = GridActivity.zero;
                GridActivity this$010 = (GridActivity) this.target;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                this$010.finish();
                return;
            case 12:
                ((StubAction) this.target).perform();
                throw null;
            case 13:
                int i9 = MessagesActivity.INITIAL_STATE;
                MessagesActivity this$011 = (MessagesActivity) this.target;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                this$011.finish();
                return;
            case 14:
                PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) this.target;
                TextView textView2 = toggleDelegate.passwordField;
                if (textView2 != null) {
                    // The caret position is saved before switching and restored afterwards; a
                    // negative value means no selection and is not restored.
                    int selectionEnd = textView2.getSelectionEnd();
                    TextView textView3 = toggleDelegate.passwordField;
                    // A masked field is revealed, and any other state becomes masked.
                    if (textView3 != null && (textView3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleDelegate.passwordField.setTransformationMethod(null);
                    } else {
                        toggleDelegate.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.passwordField.setSelection(selectionEnd);
                    }
                    toggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 15:
                PlayerControlsView.onControlClicked((PlayerControlsView) this.target);
                return;
            case 16:
                PlayerControlsView controlView = ((TrackListAdapter) this.target).controlView;
                PlayerHandle player = controlView.player;
                // Nothing happens without a player, or when the player does not report command 29
                // as available.
                if (player != null && ((PlayerBase) player).isCommandAvailable(29)) {
                    TrackParams params = ((PlayerController) controlView.player).getTrackSelectionParameters();
                    PlayerHandle player2 = controlView.player;
                    params.getClass();
                    TrackParamsBuilder builder = new TrackParamsBuilder(params);
                    builder.clearOverridesOfType(1);
                    builder.disableTrackType(1);
                    ((PlayerController) player2).setTrackSelectionParameters(new TrackParams(builder));
                    // Settings row 1 then shows the auto label to match the cleared selection.
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    controlView.settingsAdapter.subtexts[1] = string;
                    controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 17:
                SettingsViewHolder holder = (SettingsViewHolder) this.target;
                // Row 0 opens the primary list and row 1 the secondary list; any other row just
                // closes the settings window.
                int position = holder.getItemPosition();
                PlayerControlsView controlView2 = holder.controlView;
                View view = controlView2.anchorView;
                RecyclerAdapter recyclerAdapter = null;
                if (position == 0) {
                    view.getClass();
                    recyclerAdapter = controlView2.primaryAdapter;
                } else if (position == 1) {
                    view.getClass();
                    recyclerAdapter = controlView2.secondaryAdapter;
                } else {
                    controlView2.settingsWindow.dismiss();
                    return;
                }
                controlView2.showAdapter(recyclerAdapter, view);
                return;
            case 18:
                PlayerControlsView controlView3 = ((TrackListAdapter) this.target).controlView;
                PlayerHandle player3 = controlView3.player;
                if (player3 != null && ((PlayerBase) player3).isCommandAvailable(29)) {
                    TrackParams params2 = ((PlayerController) controlView3.player).getTrackSelectionParameters();
                    PlayerHandle player4 = controlView3.player;
                    params2.getClass();
                    TrackParamsBuilder builder2 = new TrackParamsBuilder(params2);
                    // Unlike branch 16, the settings subtitle is left unchanged here.
                    builder2.clearOverridesOfType(3);
                    builder2.typeFlags = -3;
                    TrackParams newParams = new TrackParams(builder2);
                    ((PlayerController) player4).setTrackSelectionParameters(newParams);
                    controlView3.settingsWindow.dismiss();
                    return;
                }
                return;
            case 19:
                OverflowAnimationController animationController = (OverflowAnimationController) this.target;
                // Interaction is reported before the id check, so an unrecognised view still
                // counts as interaction but starts no animation.
                animationController.onControlInteraction();
                ValueAnimator valueAnimator;
                if (v.getId() == R.id.exo_overflow_show) {
                    valueAnimator = animationController.showAnimator;
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    valueAnimator = animationController.hideAnimator;
                } else {
                    return;
                }
                valueAnimator.start();
                return;
            case 20:
                PosterAdapter this$012 = (PosterAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                Function0 function0 = this$012.footer;
                // The footer callback is optional, and without one the click is ignored.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                // Any action code not listed above lands here and casts target to SearchActivity.
                int i11 = SearchActivity.INITIAL_MODE;
                SearchActivity this$013 = (SearchActivity) this.target;
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                this$013.finish();
                return;
        }
    }
}
