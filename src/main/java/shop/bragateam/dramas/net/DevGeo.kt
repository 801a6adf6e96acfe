package shop.bragateam.dramas.net

/** Geo/network info for a user. */
data class DevGeo(
    val cidade: String? = null,
    val estado: String? = null,
    val pais: String? = null,
    val isp: String? = null,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val movel: Boolean = false,
    val proxy: Boolean = false
)
