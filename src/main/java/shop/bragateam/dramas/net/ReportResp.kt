package shop.bragateam.dramas.net

/** Ответ на жалобу/баг-репорт пользователя. */
data class ReportResp(val ok: Int = 0, val msg: String? = null)
