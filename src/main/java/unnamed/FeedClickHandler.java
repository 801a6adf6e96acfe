/*
 * Handles taps on two feed player controls, with the constructor's mode choosing the action: 0
 * toggles fullscreen, and any other value moves playback to the next speed in the activity's list.
 * Both actions change fields on the given FeedActivity and update views on the given FeedBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.FeedActivity;

public final class FeedClickHandler implements View.OnClickListener {
    public final int mode;
    public final FeedActivity activity;
    public final FeedBinding holder;

    public FeedClickHandler(FeedActivity feedActivity, FeedBinding feedHolder, int mode) {
        this.mode = mode;
        this.activity = feedActivity;
        this.holder = feedHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedBinding feedHolder = this.holder;
        FeedActivity feedActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                Intrinsics.checkNotNullParameter(feedHolder, "$vh");
                FeedActivity.popIn(feedHolder.fullscreenButton);
                feedActivity.isFullscreen = !feedActivity.isFullscreen;
                // The values are Android's ActivityInfo orientation constants: 6 is sensor
                // landscape for fullscreen and 1 is portrait.
                feedActivity.setRequestedOrientation(feedActivity.isFullscreen ? 6 : 1);
                feedActivity.applySystemBars();
                return;
            }
            default: {
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                Intrinsics.checkNotNullParameter(feedHolder, "$vh");
                float current = feedActivity.playbackRate;
                float[] options = feedActivity.speedOptions;
                int length = options.length;
                // Position of the current rate, or -1 so the cycle restarts at the first option.
                int found = -1;
                int idx = 0;
                while (true) {
                    if (idx >= length) {
                        break;
                    } else if (Math.abs(options[idx] - current) < 0.01f) {
                        found = idx;
                        break;
                    } else {
                        idx++;
                    }
                }
                // For example, with options {0.5, 1, 1.5, 2} and a current rate of 2, found is 3
                // and (3 + 1) % 4 = 0, so the rate wraps to 0.5. An unmatched rate gives found =
                // -1, which selects index 0. With an empty array, the modulo by zero throws
                // ArithmeticException.
                float next = feedActivity.speedOptions[(found + 1) % feedActivity.speedOptions.length];
                feedActivity.playbackRate = next;
                ExoPlayer playerController = feedActivity.player;
                if (playerController != null) {
                    // Only the speed changes; the player's current pitch is copied into the new
                    // parameters.
                    playerController.setPlaybackParameters(new PlaybackParameters(next, playerController.getPlaybackParameters().pitch));
                    String format = FeedActivity.formatSpeed(feedActivity.playbackRate);
                    TextView textView = feedHolder.speedText;
                    textView.setText(format);
                    Toast.makeText(feedActivity, "Velocidade " + FeedActivity.formatSpeed(feedActivity.playbackRate), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This line is reached only when player is null. playbackRate has already been
                // updated at this point, but the player, label and toast are not.
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
        }
    }
}
