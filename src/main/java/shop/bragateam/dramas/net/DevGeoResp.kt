/*
 * Carries a user's network lookup: ip, ua, geo, session count, last_seen and moderation flags,
 * each defaulting when absent.
 */
package shop.bragateam.dramas.net

data class DevGeoResp(
    val ok: Int = 0,
    val uid: Int = 0,
    val ip: String? = null,
    val ua: String? = null,
    val geo: DevGeo? = null,
    val sessoes: Int = 0,
    val last_seen: Long = 0,
    val online: Boolean = false,
    val muted: Boolean = false,
    val banned: Boolean = false,
    val card: AdminCard? = null
)
