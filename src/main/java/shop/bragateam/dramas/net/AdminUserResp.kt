/*
 * Admin response: each field has a default, so JSON keys left out keep it.
 */
package shop.bragateam.dramas.net

data class AdminUserResp(val ok:Int=0, val user:AdminCard?=null, val error:String?=null,
    val card:AdminCard?=null, val muted:Boolean=false)
