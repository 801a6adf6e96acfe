/*
 * Holds ok, a Long t, and three String-keyed maps that all default to empty.
 */
package shop.bragateam.dramas.net

data class HealthResp(
    val ok: Int = 0,
    val t: Long = 0L,

    val counts: Map<String, HealthCnt> = emptyMap(),
    val sources: Map<String, HealthSrc> = emptyMap(),
    val kinds: Map<String, Int> = emptyMap()
)
