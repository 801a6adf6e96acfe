package shop.bragateam.dramas.net

// ===================== Net responses =====================
data class FriendsListResp(
    val ok: Int = 0,
    val friends: List<FriendUser> = emptyList()
)
