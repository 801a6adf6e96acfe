/*
 * Carries two optional strings, both null unless set.
 */
package shop.bragateam.dramas.net

data class PlayResp(val f: String? = null, val d: String? = null)
