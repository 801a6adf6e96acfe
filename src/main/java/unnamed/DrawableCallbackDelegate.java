/*
 * Forwards a drawable's invalidate and schedule callbacks to the host's invalidateSelf,
 * scheduleSelf and unscheduleSelf, ignoring which drawable made the request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final DrawableHost host;

    public DrawableCallbackDelegate(DrawableHost drawableHost) {
        this.host = drawableHost;
    }

    public final void invalidateDrawable(Drawable drawable) {
        this.host.invalidateSelf();
    }

    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        this.host.scheduleSelf(runnable, j);
    }

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.host.unscheduleSelf(runnable);
    }
}
