/*
 * Groups an ok flag with an optional DmMessage, state and error, each null by default.
 */
package shop.bragateam.dramas.net

data class SendMsgResp(
    val ok: Int = 0,
    val message: DmMessage? = null,
    val state: String? = null,
    val error: String? = null,
)
