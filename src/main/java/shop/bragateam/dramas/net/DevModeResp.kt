package shop.bragateam.dramas.net

/** {ok, on} — dev mode status. */
data class DevModeResp(
    val ok: Int = 0,
    val on: Boolean = false
)
