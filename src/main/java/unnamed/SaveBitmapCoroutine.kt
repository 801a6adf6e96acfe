package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

// Writes the bitmap to the job's output Uri and hands the result back to the job.
fun BitmapWorkerJob.saveBitmapTask(bitmap: Bitmap, sampled: SampledBitmap): suspend CoroutineScope.() -> Unit = {
    val uri = BitmapWriter.writeBitmapToUri(context, bitmap, compressFormat, compressQuality, outputUri)
    postResult(BitmapJobResult(bitmap, uri, null, sampled.sampleSize))
}
