/*
 * Holds an ok status and a map from string keys to integer likes, empty by default.
 */
package shop.bragateam.dramas.net

data class LikesResp(val ok:Int=0, val likes: Map<String,Int> = emptyMap())
