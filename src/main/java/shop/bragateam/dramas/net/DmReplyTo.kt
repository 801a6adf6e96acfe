package shop.bragateam.dramas.net

/** Reference to the message being replied to. */
data class DmReplyTo( val id: String = "", val text: String = "", val name: String = "", val from: Int = 0)
