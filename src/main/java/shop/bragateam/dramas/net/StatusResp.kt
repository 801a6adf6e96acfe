/*
 * Holds a status reply parsed by Gson; every parameter has a default, so Kotlin emits a no-arg
 * constructor and absent JSON keys keep these values.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class StatusResp(
    val ok: Int = 0,
    val status: String = "pendente",
    val titulo: String? = null,
    val plano: String? = null,
    val cents: Int = 0,
    val brl: String? = null,
    val dias: Int = 0,
    val order: String? = null,
    val data: String? = null,
    @field:SerializedName("premium_until") val premiumUntil: Long? = null,
    val vitalicio: Boolean = false,
    @field:SerializedName("valido_ate") val validoAte: String? = null,
    val error: String? = null
)
