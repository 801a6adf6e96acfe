/*
 * Wraps the changelog entries, using an empty list when the updates key is absent.
 */
package shop.bragateam.dramas.net

data class ChangelogResp(
    val updates: List<ChangelogItem> = emptyList(),
)
