package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import bragaflix.bg.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;

/**
 * The two choices of the player's share dialog (dialog_share_choose): kind 0 posts a 15 s clip of
 * the current moment to the user's status, kind 1 shares the title through other apps.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DoramaPlayerActivity activity;
    public final Dorama dorama;
    public final int kind;

    public ShareClickListener(AlertDialog dialog, DoramaPlayerActivity activity, Dorama dorama, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.dorama = dorama;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DoramaPlayerActivity activity = this.activity;
        Dorama dorama = this.dorama;
        dialog.dismiss();
        if (kind != 0) {
            ShareHelper.shareDrama(activity, DoramaCatalog.INSTANCE.toTitle(dorama).getSlug(), dorama.getTitle(),
                    dorama.getDesc(), DoramaCatalog.INSTANCE.posterUrl(dorama));
            return;
        }
        final String slug = dorama.getSlug();
        // The clip starts from the moment the player is at now, in whole seconds.
        final int startSec = (int) Math.max(activity.player.getCurrentPosition() / 1000L, 0L);
        final View sv = activity.getLayoutInflater().inflate(R.layout.dialog_post_story, null);
        final EditText captionInput = sv.findViewById(R.id.psCaption);
        final AlertDialog storyDialog = new AlertDialog.Builder(activity).setView(sv).create();
        Window window = storyDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        final TextView r0 = sv.findViewById(R.id.psR0);
        final TextView r1 = sv.findViewById(R.id.psR1);
        final TextView r2 = sv.findViewById(R.id.psR2);
        // The three tabs share one selection; tab 0 is selected first.
        final Ref.IntRef tab = new Ref.IntRef();
        TextView[] tabs = {r0, r1, r2};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> {
                tab.element = index;
                DoramaPlayerActivity.updateSkipTabs(r0, r1, r2, sv, activity, tab, startSec);
            });
        }
        DoramaPlayerActivity.updateSkipTabs(r0, r1, r2, sv, activity, tab, startSec);
        sv.findViewById(R.id.psCancel).setOnClickListener(v -> storyDialog.dismiss());
        sv.findViewById(R.id.psPost).setOnClickListener(v -> {
            // The same offsets as the time shown by updateSkipTabs: tab 0 starts 7 s earlier,
            // tab 2 starts 15 s earlier, never before 0.
            int start = startSec;
            if (tab.element == 0) {
                start = Math.max(startSec - 7, 0);
            } else if (tab.element == 2) {
                start = Math.max(startSec - 15, 0);
            }
            final int clipStart = start;
            storyDialog.dismiss();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, c) -> PostStoryKt.postStory(activity, slug, clipStart, captionInput, c));
        });
        storyDialog.show();
    }
}
