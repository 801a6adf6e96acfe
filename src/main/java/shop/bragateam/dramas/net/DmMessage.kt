/*
 * One direct message as parsed by Gson; the key reply_to fills replyTo, and absent keys keep each
 * field's default.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class DmMessage(
    val id:      String        = "",
    val from:    Int           = 0,
    val text:    String        = "",
    val attach:  DmAttach?     = null,
    @SerializedName("reply_to") val replyTo: DmReplyTo? = null,
    val fwd:     DmFwd?        = null,
    val edited:  Long          = 0,
    val ts:      Long          = 0
)
