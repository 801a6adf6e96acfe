/*
 * Carries a friend-profile reply; friendship is "none" unless set otherwise.
 */
package shop.bragateam.dramas.net

data class FriendProfileResp(
    val ok: Int = 0,
    val profile: FriendProfile? = null,
    val friendship: String = "none",
    val error: String? = null
)
