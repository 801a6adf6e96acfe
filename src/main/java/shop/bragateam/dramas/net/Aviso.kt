/*
 * One notice record; kind defaults to "info", ts and until to 0.
 */
package shop.bragateam.dramas.net

data class Aviso(
    val id: String? = null,
    val title: String? = null,
    val body: String? = null,
    val kind: String? = "info",
    val url: String? = null,
    val ts: Long = 0,
    val until: Long = 0
)
