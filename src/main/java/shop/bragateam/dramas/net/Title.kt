/*
 * Gson model of one title whose compact JSON keys map to readable properties. The episode and
 * season totals are computed from the seasons list on each access rather than stored.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("t") val title: String? = null,
    @SerializedName("p") val poster: String? = null,
    @SerializedName("b") val badge: String? = null,
    @SerializedName("s") val soon: Int = 0,
    @SerializedName("pc") val category: String? = null,
    @SerializedName("d") val desc: String? = null,
    @SerializedName("age") val age: String? = null,
    @SerializedName("y") val year: String? = null,
    @SerializedName("g") val genres: List<String>? = null,
    @SerializedName("rt") val runtime: String? = null,
    @SerializedName("dir") val director: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("orig") val orig: String? = null,
    @SerializedName("seasons") val seasons: List<DSeason>? = null,
) {
    @Transient var slug: String = ""
    /**
     * Adds up each season's eps size: seasons of 8 and 10 episodes give 18, and null seasons give
     * 0.
     */
    val epCount: Int get() = seasons?.sumOf { it.eps.size } ?: 0
    val seasonCount: Int get() = seasons?.size ?: 0
}
