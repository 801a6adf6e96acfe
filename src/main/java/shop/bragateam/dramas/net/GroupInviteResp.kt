package shop.bragateam.dramas.net

/** {ok, code, link}. */
data class GroupInviteResp(
  val ok: Int = 0,
  val code: String? = null,
  val link: String? = null,
  val error: String? = null,
)
