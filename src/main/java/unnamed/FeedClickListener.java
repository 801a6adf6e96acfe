/*
 * Handles clicks for FeedActivity according to the action code given at construction. Code 0
 * closes the activity, 1 enters picture-in-picture, 2 opens VipActivity, and any other value
 * toggles playback and flashes a play or pause glyph on the current item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.VipActivity;

public final class FeedClickListener implements View.OnClickListener {
    public final int action;
    public final FeedActivity activity;

    public FeedClickListener(FeedActivity feedActivity, int action) {
        this.action = action;
        this.activity = feedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        FeedActivity feedActivity = this.activity;
        switch (action) {
            case 0: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                feedActivity.finish();
                return;
            }
            case 1: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                feedActivity.enterPip();
                return;
            }
            case 2: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                feedActivity.startActivity(new Intent(feedActivity, VipActivity.class));
                return;
            }
            default: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                // The player is a late-initialised property, so a click before it is set throws an
                // uninitialised-property exception.
                ExoPlayer playerController = feedActivity.player;
                if (playerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                // Inverts the reported state: a playing player is told to pause, and a paused one
                // to play.
                playerController.setPlayWhenReady(!playerController.isPlaying());
                FeedBinding feedHolder = feedActivity.currentHolder;
                // With no current holder or no glyph view, playback still toggles but no indicator
                // is shown.
                TextView textView = feedHolder != null ? feedHolder.playPauseText : null;
                if (textView == null) {
                    return;
                }
                // Cancels any fade still running from an earlier tap, so it cannot overwrite the
                // alpha and visibility set below.
                textView.animate().cancel();
                ExoPlayer playerController2 = feedActivity.player;
                if (playerController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                // The glyph is chosen from the state read after the toggle. While playing, the
                // pause glyph shows fully opaque, then after 300 ms fades out over 280 ms, and the
                // end action then runs on the view.
                if (playerController2.isPlaying()) {
                    textView.setText("⏸");
                    textView.setAlpha(1.0f);
                    textView.setVisibility(View.VISIBLE);
                    textView.animate().alpha(0.0f).setStartDelay(300L).setDuration(280L).withEndAction(new ViewAnimationRunnable(textView, 0)).start();
                    return;
                }
                // When not playing, the play glyph stays visible with no fade until the next tap.
                textView.setText("▶");
                textView.setAlpha(1.0f);
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
