/*
 * Carries an episode response with numeric fields, optional strings and lists of DQuality and
 * DSource entries.
 */
package shop.bragateam.dramas.net

/**
 * Any field missing from the data keeps its default: zero, null or an empty list.
 */
data class DoramaEpResp(
    val ok: Int = 0,
    val ep: Int = 0,
    val n: Int = 0,
    val kind: String? = null,
    val label: String? = null,
    val lang: String? = null,
    val src: String? = null,
    val qualities: List<DQuality> = emptyList(),
    val sources: List<DSource> = emptyList(),
    val bg: String? = null,
    val dur: Int = 0,
    val error: String? = null,
    val direct: Int = 0,
    val live: Int = 0,
    val busy: Int = 0
)
