/*
 * Changes the mode of a shared PlayerStateTracker while holding that tracker's lock. For most new
 * modes it also reports the sample in progress and restarts every measurement from a fresh initial
 * estimate.
 */
package unnamed;

import android.os.SystemClock;

public final class PlayerModeController {
    public final PlayerStateTracker owner;

    public PlayerModeController(PlayerStateTracker playerStateTracker) {
        this.owner = playerStateTracker;
    }

    public final void setMode(int mode) {
        PlayerStateTracker playerStateTracker = this.owner;
        synchronized (playerStateTracker) {
            // A change is accepted only from mode 0 or when resetOnModeChange is set, and only to
            // a different mode; otherwise the call does nothing.
            if ((playerStateTracker.mode == 0 || playerStateTracker.resetOnModeChange) && playerStateTracker.mode != mode) {
                playerStateTracker.mode = mode;
                // Modes 1, 0 and 8 are stored, but the old estimate, counters and samples are
                // kept.
                if (mode == 1 || mode == 0 || mode == 8) {
                    return;
                }
                playerStateTracker.estimate = playerStateTracker.initialEstimate(mode);
                playerStateTracker.clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The closing report uses the time since sampleStartMs only while activeCount is
                // above zero, and 0 otherwise. For example, a sample started at 1000 ms and ended
                // at 1450 ms with one active transfer reports 450.
                playerStateTracker.report(playerStateTracker.activeCount > 0 ? (int) (elapsedRealtime - playerStateTracker.sampleStartMs) : 0, playerStateTracker.sampleBytes, playerStateTracker.estimate);
                playerStateTracker.sampleStartMs = elapsedRealtime;
                playerStateTracker.sampleBytes = 0L;
                playerStateTracker.totalTimeMs = 0L;
                playerStateTracker.totalBytes = 0L;
                SampleBuffer sampleBuffer = playerStateTracker.samples;
                sampleBuffer.entries.clear();
                sampleBuffer.sortOrder = -1;
                sampleBuffer.nextIndex = 0;
                sampleBuffer.totalWeight = 0;
            }
        }
    }
}
