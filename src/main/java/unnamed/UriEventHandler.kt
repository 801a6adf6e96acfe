package unnamed

import android.net.Uri
import android.view.InputEvent

/** Repassa a URI e o evento de input para a fonte. */
suspend fun SourceHolder.handleUriEvent(uri: Uri, event: InputEvent) {
    // This suspends until fetch returns, and exceptions reach the caller.
    source.fetch(uri, event)
}
