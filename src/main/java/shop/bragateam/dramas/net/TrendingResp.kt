package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each field defaults to zero or an empty collection, so an instance built without arguments holds
 * no trending entries.
 */
data class TrendingResp(
    val generated: Long = 0,
    val count: Int = 0,
    @JsonField("em_alta") val emAlta: List<String> = emptyList(),
    @JsonField("top_week") val topWeek: List<String> = emptyList(),
    @JsonField("top_liked") val topLiked: List<String> = emptyList(),
    @JsonField("top_faved") val topFaved: List<String> = emptyList(),
    @JsonField("top_by_cat") val topByCat: Map<String, List<String>> = emptyMap(),
)
