package shop.bragateam.dramas.net

/** Direct-message target: display name + user id. */
data class DmFwd(
    val name: String = "",
    val uid: Int = 0
)
