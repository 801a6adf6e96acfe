/*
 * Groups notification items with an unread count and a now value, all defaulted.
 */
package shop.bragateam.dramas.net

data class NotifListResp(
    val ok:Int=0,
    val items:List<NotifItem> = emptyList(),
    val unread:Int=0,
    val now:Long=0L,
)
