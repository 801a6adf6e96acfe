package unnamed

suspend fun dataRefreshJob(key: String) {
    try {
        // Failures are ignored; nothing reports whether the kind loaded.
        DoramaRepository.instance.loadKindIfEmpty(key)
    } catch (e: Exception) {
    }
}
