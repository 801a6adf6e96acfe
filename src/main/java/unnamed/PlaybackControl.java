/*
 * Contract for playback control: reading position and duration, seeking, and choosing a subtitle
 * track.
 */
package unnamed;

public interface PlaybackControl {
    long getCurrentPosition();

    long getDuration();

    boolean hasValidPlayer();

    void seekTo(long j);

    boolean selectSubtitleTrack(TrackFormat trackFormat);
}
