/*
 * Carries an ok status and an unread count, both defaulting to zero.
 */
package shop.bragateam.dramas.net

data class NotifCountResp(val ok:Int=0, val unread:Int=0)
