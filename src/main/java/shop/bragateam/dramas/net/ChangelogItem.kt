/*
 * One changelog entry with a version string, date, title and change lines.
 */
package shop.bragateam.dramas.net

data class ChangelogItem(
    val v: String = "",
    val date: String = "",
    val title: String = "",
    val changes: List<String> = emptyList(),
)
