package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/** {ok, posts[], now, is_member, error}. */
data class GroupFeedResp(
  val ok: Int = 0,
  val posts: List<GroupPost> = emptyList(),
  val now: Long = 0,
  @SerializedName("is_member") val isMember: Boolean = false,
  val error: String? = null,
)
