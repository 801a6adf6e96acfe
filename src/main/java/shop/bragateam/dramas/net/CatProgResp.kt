/*
 * Holds ok and a String-to-String prog map, empty by default.
 */
package shop.bragateam.dramas.net

data class CatProgResp(val ok: Int = 0, val prog: Map<String, String> = emptyMap())
