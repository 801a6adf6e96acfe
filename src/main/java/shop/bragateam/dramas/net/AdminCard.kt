package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/** Ficha de usuário (lista + recentes). */
data class AdminCard(
    val uid: Int = 0,
    val name: String? = null,
    val handle: String? = null,
    @field:SerializedName("member_id") val memberId: Int? = null,
    val email: String? = null,
    val vip: Boolean = false,
    val vitalicio: Boolean = false,
    @field:SerializedName("premium_until") val premiumUntil: Long = 0,
    @field:SerializedName("valido_ate") val validoAte: String? = null,
    val plan: String? = null,
    val banned: Boolean = false,
    val role: String? = null,
    val last: Long = 0,
    val created: Long = 0
)
