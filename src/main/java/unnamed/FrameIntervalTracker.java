/*
 * Judges whether sample timestamps arrive at a steady interval. The first two samples fix a
 * baseline interval. Each later interval is compared with that baseline within 1,000,000 time
 * units, and a 15-slot ring marks which positions strayed. reset clears the counts and the ring,
 * so the next two samples set a new start and baseline.
 */
package unnamed;

import java.util.Arrays;

public final class FrameIntervalTracker {
    // One slot per sample position modulo 15; true while that slot's interval strayed from the baseline.
    public final boolean[] history = new boolean[15];
    public long startTime;
    public long baseline;
    public long lastTime;
    public long sampleCount;
    public long stableCount;
    public long intervalSum;
    public int unstableCount;

    /**
     * Steady means more than 15 samples and no ring slot currently marked.
     */
    public final boolean isSteady() {
        return this.sampleCount > 15 && this.unstableCount == 0;
    }

    public final void addSample(long time) {
        long count = this.sampleCount;
        if (count == 0) {
            this.startTime = time;
        } else if (count == 1) {
            // Only the first interval forms the baseline. For example, samples at 0 and 16,666,667
            // give a baseline of 16,666,667, and later intervals from 15,666,667 to 17,666,667
            // count as stable.
            long interval = time - this.startTime;
            this.baseline = interval;
            this.intervalSum = interval;
            this.stableCount = 1;
        } else {
            long elapsed = time - this.lastTime;
            // Slot positions repeat every 15 samples. A mark set at count 17 (slot 2) can be
            // cleared only at count 32, 47 and so on.
            int idx = (int) (count % 15);
            long diff = Math.abs(elapsed - this.baseline);
            if (diff <= 1_000_000L) {
                this.stableCount += 1L;
                this.intervalSum += elapsed;
                if (this.history[idx]) {
                    this.history[idx] = false;
                    this.unstableCount -= 1;
                }
            } else if (!this.history[idx]) {
                this.history[idx] = true;
                this.unstableCount += 1;
            }
        }
        this.sampleCount += 1L;
        this.lastTime = time;
    }

    public final void reset() {
        this.sampleCount = 0L;
        this.stableCount = 0L;
        this.intervalSum = 0L;
        this.unstableCount = 0;
        Arrays.fill(this.history, false);
    }
}
