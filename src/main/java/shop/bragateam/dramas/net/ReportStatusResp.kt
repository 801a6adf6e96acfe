package shop.bragateam.dramas.net

/** Статус жалобы пользователя. */
data class ReportStatusResp(
    val ok: Int = 0,
    val st: String? = null,   // статус жалобы
    val note: String? = null, // пояснение
    val n: Int = 0,           // количество жалоб
)
