package shop.bragateam.dramas.net

/** {ok, group, members[], owner, mods[]}. */
data class GroupInfoResp(
  val ok: Int = 0,
  val group: GroupCard? = null,
  val members: List<GroupAuthor> = emptyList(),
  val owner: Int = 0,
  val mods: List<Int> = emptyList(),
  val error: String? = null,
)
