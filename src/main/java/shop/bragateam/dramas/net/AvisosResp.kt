/*
 * Carries ok plus Aviso notices, with avisos defaulting to empty.
 */
package shop.bragateam.dramas.net

data class AvisosResp(val ok: Int = 0, val avisos: List<Aviso> = emptyList())
