/*
 * Holds what a crop-image load needs: the context, source URI, a weak reference to the target view
 * and a target size taken from the screen. It also acts as a coroutine scope whose context
 * combines the main dispatcher with the loader's own job.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.canhub.cropper.CropImageView;

import java.lang.ref.WeakReference;

public final class CropImageLoader implements CoroutineScope2 {

    public final Context context;

    /**
     * Weak, so a pending load does not keep the view alive; readers must handle a cleared
     * reference.
     */
    public final WeakReference<CropImageView> cropViewRef;

    public final Uri uri;
    public final int targetWidth;

    public final int targetHeight;

    public Job loadState;

    public CropImageLoader(Context context, CropImageView cropView, Uri uri) {
        Intrinsics.checkNotNullParameter(cropView, "cropImageView");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.context = context;
        this.uri = uri;
        this.cropViewRef = new WeakReference<>(cropView);
        this.loadState = new SimpleJob(null);
        DisplayMetrics metrics = cropView.getResources().getDisplayMetrics();
        // Target size is the screen size in density-independent pixels on high-density screens.
        double scale = 1.0;
        if (metrics.density > 1.0f) {
            // For example, density 2.0 on a 1080x2340 screen gives scale 0.5 and a 540x1170
            // target; density 1.0 or lower keeps the pixel size.
            scale = 1.0d / metrics.density;
        }
        this.targetWidth = (int) (metrics.widthPixels * scale);
        this.targetHeight = (int) (metrics.heightPixels * scale);
    }

    @Override
    public final CoroutineContext get() {
        BackgroundDispatcher dispatcher = IoDispatcher.dispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        Job job = this.loadState;
        // getClass throws NullPointerException here if the holder's dispatcher is null.
        mainDispatcher.getClass();
        return CoroutineContexts.combine(mainDispatcher, job);
    }
}
