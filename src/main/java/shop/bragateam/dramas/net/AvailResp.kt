/*
 * Availability response: bad defaults to an empty list when its key is absent.
 */
package shop.bragateam.dramas.net

data class AvailResp(val t:Long=0, val n:Int=0, val ok:Int=0, val bad:List<Int> = emptyList())
