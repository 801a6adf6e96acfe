/*
 * Holds a comment list with its count and likes, a nullable next value, id and error; every field
 * has a default, so a no-argument instance is valid.
 */
package shop.bragateam.dramas.net

data class CommentsResp(
    val ok: Int = 0, val count: Int = 0, val comments: List<Comment> = emptyList(),
    val next: Long? = null, val id: String? = null, val likes: Int = 0, val error: String? = null
)
