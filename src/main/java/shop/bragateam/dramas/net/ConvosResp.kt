/*
 * Wraps a list of Convo, which defaults to empty, with ok defaulting to zero.
 */
package shop.bragateam.dramas.net

data class ConvosResp(val ok: Int = 0, val convos: List<Convo> = emptyList())
