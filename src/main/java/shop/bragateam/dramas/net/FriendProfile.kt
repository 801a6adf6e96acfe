package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Публичный профиль друга.
 */
data class FriendProfile(
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    /** Системная роль владельца профиля. */
    val role: String? = null,
    /** Рамка аватара. */
    val frame: String? = null,
    /** ВИП-тир друга. */
    @SerializedName("vip_tier") val vipTier: String? = null,
    /** Число месяцев ВИП; 0, если не пришло. */
    @SerializedName("vip_months") val vipMonths: Int = 0,
    val handle: String? = null,
    val avatar: String? = null,
    /** Версия аватара. */
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val bio: String? = null,
    val status: String? = null,
    @SerializedName("status_text") val statusText: String? = null,
    val premium: Boolean = false,
    @SerializedName("member_id") val memberId: Int? = null,
    /** Версия баннера. */
    @SerializedName("banner_v") val bannerV: Long? = null,
    /** URL баннера. */
    val cover: String? = null,
    /** содержимое бабла над баннером */
    @SerializedName("status_bubble") val statusBubble: String? = null,
    /** id значка ВИП-тира */
    @SerializedName("vip_icon") val vipIcon: String? = null,
    /** ВИП навсегда */
    @SerializedName("vip_lifetime") val vipLifetime: Boolean = false,
    val stats: FriendStats = FriendStats(),
    @SerializedName("profile_likes") val profileLikes: Int = 0,
    @SerializedName("i_liked") val iLiked: Boolean = false,
    @SerializedName("following_count") val followingCount: Int = 0,
    @SerializedName("followers_count") val followersCount: Int = 0,
    @SerializedName("i_follow") val iFollow: Boolean = false,
    @SerializedName("follows_me") val followsMe: Boolean = false,
    val mutual: Boolean = false,
    val self: Boolean = false,
    /** тег участника */
    val tag: String? = null,
    /** все теги участника */
    val tags: List<String>? = null,
    /** заметка основателя */
    @SerializedName("founder_note") val founderNote: String? = null,
    /** команда основателя */
    @SerializedName("founder_team") val founderTeam: String? = null,
    /** заметки по видам тегов */
    @SerializedName("tag_notes") val tagNotes: Map<String, String>? = null,
    val age: Int = 0,
    val sign: String? = null,
    @SerializedName("visitors_count") val visitorsCount: Int = 0,
    /** ссылки профиля: ключ → ник/ссылка */
    val socials: Map<String, String> = emptyMap(),
)
