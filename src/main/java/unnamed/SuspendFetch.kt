/*
 * Suspending extension that returns the holder's fetched Media, possibly null.
 */
package unnamed

suspend fun SourceHolder.suspendFetch(): Media? = source.fetch()
