// Library cases of the R8-merged class UiTaskRunnable (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of UiTaskRunnable compile in unnamed/UiTaskRunnable.java. Kept as they were, in their original order.
package unnamed;

// ---- lines 4-6 of the original UiTaskRunnable.java
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
// ---- lines 9-10 of the original UiTaskRunnable.java
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
// ---- line 12 of the original UiTaskRunnable.java
import java.util.concurrent.CopyOnWriteArrayList;
// ---- lines 33-82 of the original UiTaskRunnable.java
            case 0: {
                ProgressDrawable drawable = (ProgressDrawable) p;
                NullChecks.checkNotNullParameter(drawable, "this$0");
                // The frame callback is re-posted only while running is true. Once it turns false,
                // the chain stops here.
                if (drawable.running) {
                    drawable.lastFrameTime = System.currentTimeMillis();
                    drawable.handler.post(drawable.frameRunnable);
                    return;
                }
                return;
            }
            case 1: {
                BottomSheetCallbackHolder holder = (BottomSheetCallbackHolder) p;
                // Cleared before doing any work, so another settle can be posted while this one
                // runs.
                holder.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) holder.behavior;
                BottomSheetHelper helper = behavior.y;
                // Settling continues toward the same targetState while the helper reports it is
                // not done.
                if (helper != null && helper.continueSettling()) {
                    holder.settleTo(holder.targetState);
                } else if (behavior.x == 2) {
                    behavior.w(holder.targetState);
                }
                return;
            }
            case 2: {
                TextureHolder holder = (TextureHolder) p;
                Surface ownedSurface = holder.surface;
                if (ownedSurface != null) {
                    // Listeners let go of the surface before it is released, so none keeps a
                    // released Surface.
                    for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) holder.listeners) {
                        listener.target.setSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = holder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (ownedSurface != null) {
                    ownedSurface.release();
                }
                // Both fields are nulled, so running this task again releases nothing twice.
                holder.surfaceTexture = null;
                holder.surface = null;
                return;
            }
// ---- lines 101-119 of the original UiTaskRunnable.java
            case 5: {
                ((TextInputLayout) p).t.requestLayout();
                return;
            }
            case 6: {
                IntentRequest request = (IntentRequest) p;
                // The wait is completed with null even though the intent did not finish, so the
                // waiting side is released.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.complete(null);
                return;
            }
            default: {
                TaskDependencies deps = (TaskDependencies) p;
                deps.getClass();
                // Kinds 7 and above, as well as negative kinds, land here. The work is handed to
                // the executor instead of running on this thread.
                DispatchRunnable task = new DispatchRunnable(deps, 9);
                ((TaskExecutor) deps.executor).submit(task);
