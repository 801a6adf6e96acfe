/*
 * Holds ok, code and ms as Ints, plus an optional base string.
 */
package shop.bragateam.dramas.net

data class HealthSrc(
    val ok: Int = 0,
    val code: Int = 0,
    val ms: Int = 0,
    val base: String? = null
)
