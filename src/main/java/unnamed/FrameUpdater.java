/*
 * Receives SurfaceTexture frame-available callbacks and posts itself to the given Handler, so
 * updateTexImage runs on that handler's thread. run does nothing until texture is set, and it
 * swallows runtime exceptions from the update.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class FrameUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    // EGL config attributes: GLES2, RGBA8888, no depth, window surface
    public static final int[] configAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public EGLDisplay display;
    public EGLContext context;
    public final Handler handler;
    public final int[] scratch;
    public EGLSurface surface;
    public SurfaceTexture texture;

    public FrameUpdater(Handler handler) {
        this.handler = handler;
        this.scratch = new int[1];
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The object posts itself, so several callbacks that arrive before the handler runs queue
        // several update passes.
        this.handler.post(this);
    }

    @Override // java.lang.Runnable
    public final void run() {
        SurfaceTexture surfaceTexture = this.texture;
        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException unused) {
            }
        }
    }
}
