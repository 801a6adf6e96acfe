package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

// ── Groups ───────────────────────────────────────────────────────────────────────

/** Профиль автора в группе. */
data class GroupAuthor(
  val uid: Int = 0,
  val name: String? = null,
  val avatar: String? = null,
  @SerializedName("avatar_v") val avatarV: Long? = null,
  val role: String? = null,
  val premium: Boolean = false,
  @SerializedName("vip_months") val vipMonths: Int = 0,
  val frame: String? = null,
  val status: String? = null,
)
