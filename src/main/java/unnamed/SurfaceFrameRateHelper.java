/*
 * Sets a surface's frame rate with compatibility 0 when the rate is 0 and 1 otherwise. If the
 * surface throws IllegalStateException, a warning is logged instead.
 */
package unnamed;

import android.view.Surface;

public abstract class SurfaceFrameRateHelper {
    public static void setFrameRate(Surface surface, float frameRate) {
        int compatibility = frameRate == 0.0f ? 0 : 1;
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            MathUtils.logWarning("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
