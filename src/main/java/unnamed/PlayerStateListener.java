package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import shop.bragateam.dramas.net.DSource;
import shop.bragateam.dramas.net.DoramaEpResp;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;

/**
 * Player events of the episode player (kind 0): loading spinner and cover follow the playback
 * state, the end of an episode goes to DoramaPlayerActivity.onPlaybackEnded, and a failed source
 * moves on to the next working server that was not tried yet for this episode.
 */
public final class PlayerStateListener implements Player.Listener {
    public final int kind;
    public final DoramaPlayerActivity activity;

    public PlayerStateListener(DoramaPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        DoramaPlayerActivity activity = this.activity;
        if (state == Player.STATE_BUFFERING) {
            activity.binding.loading.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_READY) {
            activity.binding.loading.setVisibility(View.GONE);
            activity.binding.cover.setVisibility(View.GONE);
            activity.showMessage(null);
            activity.playbackRetries = 0;
            // The account claims this screen once the first source plays.
            if (!activity.isSessionChecked) {
                activity.checkSessionAndLoad(false, false);
            }
        } else if (state == Player.STATE_ENDED) {
            activity.binding.loading.setVisibility(View.GONE);
            DoramaPlayerActivity.onPlaybackEnded(activity);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        DoramaPlayerActivity activity = this.activity;
        // Live channels are simply reopened a few times: their stream drifts, it does not end.
        if (activity.isLiveChannel()) {
            if (activity.playbackRetries < 3) {
                activity.playbackRetries++;
                activity.player.seekToDefaultPosition();
                activity.player.prepare();
                activity.player.setPlayWhenReady(true);
                return;
            }
        } else {
            DoramaEpResp resp = activity.episodeResp;
            if (resp != null) {
                activity.triedServers.add(resp.getN());
                for (DSource source : resp.getSources()) {
                    if (source.getOk() && !activity.triedServers.contains(source.getN())) {
                        activity.loadEpisode(source.getN(), true, false);
                        return;
                    }
                }
            }
        }
        activity.binding.loading.setVisibility(View.GONE);
        activity.showMessage("✨ Esse episódio deu uma piscadinha na fonte agora.\nTenta de novo em instantes 💛");
    }
}
