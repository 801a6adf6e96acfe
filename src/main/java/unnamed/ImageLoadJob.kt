/*
 * Crops the image described by an ImageRequest, taken from its uri if present or else from its
 * in-memory bitmap. It resizes the crop to the requested size and launches BitmapResultTask with
 * both results. A missing source and any exception are reported through request.postResult
 * instead.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ImageLoadJob(private val request: ImageRequest) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Returns without posting any result if the scope was already cancelled.
            if (!scope.isActive) {
                return
            }
            val uri = request.uri
            // The uri takes precedence over request.bitmap when both are set.
            val sampled = if (uri != null) {
                BitmapTools.cropFromUri(
                    request.context, uri, request.cropPoints, request.degreesRotated,
                    request.orgWidth, request.orgHeight, request.fixAspectRatio,
                    request.aspectRatioX, request.aspectRatioY, request.reqWidth,
                    request.reqHeight, request.flipHorizontally, request.flipVertically,
                )
            } else {
                val source = request.bitmap
                if (source == null) {
                    // Nothing to load: report an empty result
                    request.postResult(ImageResult(null, null, null, 1))
                    return
                }
                BitmapTools.cropBitmap(
                    source, request.cropPoints, request.degreesRotated, request.fixAspectRatio,
                    request.aspectRatioX, request.aspectRatioY, request.flipHorizontally,
                    request.flipVertically,
                )
            }
            // Resizing works on sampled.bitmap, and sampled itself is also handed on alongside the
            // resized bitmap.
            val bitmap = BitmapTools.resizeBitmap(sampled.bitmap, request.reqWidth, request.reqHeight, request.options)
            scope.launch(el.b, block = BitmapResultTask(request, bitmap, sampled))
        } catch (e: Exception) {
            // Errors from cropping, resizing or launching all end here, with the exception
            // attached to the result.
            request.postResult(ImageResult(null, null, e, 1))
        }
    }
}
