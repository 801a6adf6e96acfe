package unnamed;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import shop.bragateam.dramas.ui.WatchPartyActivity;

/**
 * What target and value must be depends on kind. A wrong pairing fails with ClassCastException at
 * the cast.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunnable(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        Object value = this.value;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((nz) obj).P((Typeface) value);
                return;
            case 1: {
                JT holder = (JT) obj;
                SurfaceTexture oldSurfaceTexture = holder.w;
                Surface oldSurface = holder.x;
                SurfaceTexture newSurfaceTexture = (SurfaceTexture) value;
                Surface newSurface = new Surface(newSurfaceTexture);
                // The new surface is installed and sent to every listener before the old pair is
                // released, so no listener is left holding only a released surface.
                holder.w = newSurfaceTexture;
                holder.x = newSurface;
                for (jp listener : (CopyOnWriteArrayList<jp>) holder.q) {
                    listener.q.f0(newSurface);
                }
                // The first swap has no previous texture or surface, hence the null checks.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 2: {
                H6 dispatcher = (H6) obj;
                dispatcher.getClass();
                int sdkInt = QZ.a;
                mp player = dispatcher.b.q;
                // The size is stored on the player and also passed as the event payload.
                J00 size = player.w0 = (J00) value;
                ji event = new ji(size);
                player.B.e(25, event);
                return;
            }
            case 3: {
                H6 dispatcher = (H6) obj;
                dispatcher.getClass();
                int sdkInt = QZ.a;
                mi collector = dispatcher.b.q.H;
                Z2 eventTime = collector.R();
                collector.S(eventTime, 1030, new FE(eventTime, (Exception) value, 13));
                return;
            }
            case 4: {
                H6 dispatcher = (H6) obj;
                dispatcher.getClass();
                int sdkInt = QZ.a;
                mi collector = dispatcher.b.q.H;
                Z2 eventTime = collector.R();
                collector.S(eventTime, 1019, new FE(eventTime, (String) value, 21));
                return;
            }
            // Any kind other than 0 to 4 takes this branch and removes the view from the layer.
            default: {
                int stable = WatchPartyActivity.$stable;
                FrameLayout layer = (FrameLayout) obj;
                nz.r(layer, "$layer");
                View view = (View) value;
                nz.r(view, "$view");
                layer.removeView(view);
                return;
            }
        }
    }
}
