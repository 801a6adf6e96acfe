package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName as JsonField

data class Title(
    @JsonField("t") val title: String? = null,
    @JsonField("p") val poster: String? = null,
    @JsonField("b") val badge: String? = null,
    @JsonField("s") val soon: Int = 0,
    @JsonField("pc") val category: String? = null,
    @JsonField("d") val desc: String? = null,
    @JsonField("age") val age: String? = null,
    @JsonField("y") val year: String? = null,
    @JsonField("g") val genres: List<String>? = null,
    @JsonField("rt") val runtime: String? = null,
    @JsonField("dir") val director: String? = null,
    @JsonField("cast") val cast: String? = null,
    @JsonField("orig") val orig: String? = null,
    @JsonField("seasons") val seasons: List<DSeason>? = null,
) {
    /**
     * Marked transient and kept out of the constructor, so it starts empty and is only set by
     * assignment after the object is built.
     */
    @Transient var slug: String = ""
    /**
     * Null seasons count as zero; seasons holding 3 and 5 eps give 8.
     */
    val epCount: Int get() = seasons?.sumOf { it.eps.size } ?: 0
    val seasonCount: Int get() = seasons?.size ?: 0
}
