/*
 * Auth response: ok defaults to 0, and user and error default to null.
 */
package shop.bragateam.dramas.net

data class AuthResp(val ok:Int=0, val user:User?=null, val error:String?=null)
