/*
 * Reply describing a collection: its kind, slugs, count and an optional locked value.
 */
package shop.bragateam.dramas.net

data class CollectionResp(
    val ok: Int = 0,
    val kind: String? = null,
    val slugs: List<String> = emptyList(),
    val count: Int = 0,
    val locked: String? = null,
)
