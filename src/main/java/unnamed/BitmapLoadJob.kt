/*
 * Loads a crop source bitmap in the background: decode at the target size, then adjust, and hand a
 * CropLoadResult to the loader on the main dispatcher. Any exception becomes a result with a null
 * bitmap and the error instead.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** Decodifica e ajusta o bitmap enquanto o escopo estiver ativo; o resultado (ou o erro) é entregue na Main. */
internal suspend fun bitmapLoadJob(loader: CropImageLoader, scope: CoroutineScope) {
    try {
        // Returns without delivering anything if the scope was already cancelled.
        if (!scope.isActive) return
        val decoded = BitmapTools.decodeBitmap(loader.context, loader.uri, loader.targetWidth, loader.targetHeight)
        // A cancellation during decoding discards the decoded bitmap silently.
        if (scope.isActive) {
            val cropped = BitmapTools.adjustBitmap(decoded.bitmap as Bitmap, loader.context, loader.uri)
            val result = CropLoadResult(loader.uri, cropped.bitmap as Bitmap, decoded.rotation, cropped.sampleSize, cropped.hasAlpha, cropped.isCropped, null)
            withContext(UiDispatchers.main) { deliverCropResult(loader, result) }
        }
    } catch (e: Exception) {
        // The error result carries rotation 0, sample size 0 and no alpha or crop flags.
        val result = CropLoadResult(loader.uri, null, 0, 0, false, false, e)
        withContext(UiDispatchers.main) { deliverCropResult(loader, result) }
    }
}
