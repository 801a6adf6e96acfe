/*
 * Holds a status and like count; Gson fills iLiked from the JSON key i_liked.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class ProfileLikeResp(
    val ok: Int = 0,
    val likes: Int = 0,
    @field:SerializedName("i_liked") val iLiked: Boolean = false
)
