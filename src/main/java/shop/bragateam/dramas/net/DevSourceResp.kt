package shop.bragateam.dramas.net

/** Origin of one piece of content: its kind, id, source and details. */
data class DevSourceResp(
    val ok: Int = 0,
    val kind: String? = null,
    val id: Int = 0,
    val fonte: String? = null,
    val detalhe: String? = null
)
