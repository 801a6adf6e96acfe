package shop.bragateam.dramas.net

/** Attachment sent with a DM: its kind and the content slug. */
data class DmAttach(
    val kind: String? = null,
    val slug: String? = null
)
