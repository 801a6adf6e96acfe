/*
 * App version info: mandatory defaults to false, and url and changelog to null.
 */
package shop.bragateam.dramas.net

data class AppVersion(val code:Int=0, val name:String="", val url:String?=null, val changelog:String?=null, val mandatory:Boolean=false)
