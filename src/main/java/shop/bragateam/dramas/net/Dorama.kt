/*
 * Drama catalogue entry read by Gson from one-letter JSON keys, with values derived from seasons,
 * year and added date. Transient fields are skipped by Gson.
 */
package shop.bragateam.dramas.net

import java.util.Calendar
import com.google.gson.annotations.SerializedName

data class Dorama(
    @SerializedName("t")    val title: String? = null,
    @SerializedName("p")    val poster: String? = null,
    @SerializedName("y")    val year: String? = null,
    @SerializedName("v")    val vote: String? = null,
    @SerializedName("d")    val desc: String? = null,
    @SerializedName("g")    val genres: List<String> = emptyList(),
    val tmdb: String? = null,
    @SerializedName("dir")  val director: String? = null,
    val cast: String? = null,
    @SerializedName("rt")   val runtime: String? = null,
    @SerializedName("orig") val original: String? = null,
    val age: String? = null,
    @SerializedName("add")  val added: String? = null,
    val seasons: List<DSeason> = emptyList(),
) {
    @Transient var maint: Boolean = false
    @Transient var slug: String = ""
    @Transient var kind: String = "doramas"

    /**
     * Distinct episode numbers per season, summed; eps numbered 1,1,2 count as 2.
     */
    val epCount: Int get() = seasons.sumOf { s -> s.eps.map { ep -> ep.n }.distinct().size }
    /**
     * First four characters of year as a number, so "2021-05" gives 2021; null or non-numeric
     * gives 0.
     */
    val yearInt: Int get() = year?.take(4)?.toIntOrNull() ?: 0
    fun hasLang(l: String) = seasons.any { s -> s.eps.any { e -> e.lang == l } }

    /**
     * True when added, read as year-month-day, is under days days before now; null or unparsable
     * dates give false.
     */
    fun isNew(days: Int = 14): Boolean {
        val a = added ?: return false
        return try {
            val parts = a.split("-"); val cal = Calendar.getInstance()
            // Calendar months start at zero, hence the minus one.
            cal.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt(), 0, 0, 0)
            (System.currentTimeMillis() - cal.timeInMillis) < days * 86400_000L
        } catch (e: Exception) { false }
    }
}
