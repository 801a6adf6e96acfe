/*
 * Every field has a default, and author defaults to a new GroupAuthor().
 */
package shop.bragateam.dramas.net

data class GroupPost(
    val id: String = "",
    val uid: Int = 0,
    val text: String = "",
    val ts: Long = 0L,
    val author: GroupAuthor = GroupAuthor()
)
