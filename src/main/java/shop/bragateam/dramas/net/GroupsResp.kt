/*
 * Holds an ok number, a GroupCard list that defaults empty, and optional error.
 */
package shop.bragateam.dramas.net

data class GroupsResp(
    val ok: Int = 0,
    val groups: List<GroupCard> = emptyList(),
    val error: String? = null
)
