package unnamed

import shop.bragateam.dramas.net.Session

/** Renova a sessão. */
suspend fun refreshSessionJob() {
    // A suspend wrapper so the session refresh can be launched as a coroutine job.
    Session.refresh()
}
