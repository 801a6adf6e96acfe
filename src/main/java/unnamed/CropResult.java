/*
 * Crop outcome that passes every field straight to CropResultBase, plus a shared CANCELLED
 * instance.
 */
package unnamed;

import android.graphics.Rect;
import android.net.Uri;

public final class CropResult extends CropResultBase {
    /**
     * The cancelled result has no URIs or rects, an empty points array, zero rotation and sample
     * size, and a CropCancelledException as its error.
     */
    public static final CropResult CANCELLED = new CropResult(null, null, new CropCancelledException("crop: cropping has been cancelled by the user"), new float[0], null, null, 0, 0);

    public CropResult(Uri originalUri, Uri uri, Exception error, float[] points, Rect cropRect, Rect wholeImageRect, int rotation, int sampleSize) {
        super(originalUri, uri, error, points, cropRect, wholeImageRect, rotation, sampleSize);
    }
}
