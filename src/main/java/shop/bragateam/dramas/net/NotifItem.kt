/*
 * One notification entry; the sender and slug stay null when not supplied.
 */
package shop.bragateam.dramas.net

data class NotifItem(
    val id:String="",
    val type:String="",
    val text:String="",
    val ts:Long=0L,
    val read:Int=0,
    val from:NotifFrom?=null,
    val slug:String?=null,
    val days:Int=0,
)
