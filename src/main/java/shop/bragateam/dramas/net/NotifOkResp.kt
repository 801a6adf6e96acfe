/*
 * Pairs an ok status with an optional error string, null when absent.
 */
package shop.bragateam.dramas.net

data class NotifOkResp(val ok:Int=0, val error:String?=null)
