/*
 * Passes the URI to open on the holder's source.
 */
package unnamed

import android.net.Uri

suspend fun openUri(host: SourceHolder, u: Uri) {
    host.source.open(u)
}
