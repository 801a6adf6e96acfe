package unnamed

import shop.bragateam.dramas.net.Session

/** Coroutine: ensures a session exists, ignoring failures. */
internal suspend fun ensureSessionJob() {
    // Every exception is swallowed, so callers cannot tell whether a session exists afterwards.
    try { Session.ensure() } catch (_: Exception) {}
}
