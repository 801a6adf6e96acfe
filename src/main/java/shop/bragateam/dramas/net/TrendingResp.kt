/*
 * Gson model of a trending response: several ranked string lists under snake_case JSON keys, plus
 * a map from category key to its own list.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON leave zero or empty collections.
 */
data class TrendingResp(
    val generated: Long = 0,
    val count: Int = 0,
    @SerializedName("em_alta") val emAlta: List<String> = emptyList(),
    @SerializedName("top_week") val topWeek: List<String> = emptyList(),
    @SerializedName("top_liked") val topLiked: List<String> = emptyList(),
    @SerializedName("top_faved") val topFaved: List<String> = emptyList(),
    @SerializedName("top_by_cat") val topByCat: Map<String, List<String>> = emptyMap(),
)
