package unnamed

suspend fun dataRefreshJob(key: String) {
    try {
        // Failures are ignored; nothing reports whether the kind loaded.
        DoramaCatalog.ensureLoaded(key)
    } catch (e: Exception) {
    }
}
