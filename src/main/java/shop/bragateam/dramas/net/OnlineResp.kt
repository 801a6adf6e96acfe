/*
 * Carries an ok status and an online count, both zero by default.
 */
package shop.bragateam.dramas.net

data class OnlineResp(val ok:Int=0, val online:Int=0)
