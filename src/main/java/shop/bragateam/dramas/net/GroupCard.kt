package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/** Карточка группы. */
data class GroupCard(
  val id: String = "",
  val name: String = "",
  val desc: String = "",
  val privacy: String = "public",
  val members: Int = 0,
  val owner: Int = 0,
  @SerializedName("i_am_member") val iAmMember: Boolean = false,
  @SerializedName("i_can_mod") val iCanMod: Boolean = false,
  @SerializedName("i_am_owner") val iAmOwner: Boolean = false,
  @SerializedName("post_perm") val postPerm: String = "all",
  @SerializedName("add_perm") val addPerm: String = "all",
  @SerializedName("photo_v") val photoV: Int = 0,
  val created: Long = 0,
)
