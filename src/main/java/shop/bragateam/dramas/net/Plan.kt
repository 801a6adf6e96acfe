/*
 * Holds one plan's fields; every parameter has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package shop.bragateam.dramas.net

data class Plan(
    val id: String = "",
    val titulo: String = "",
    val cents: Int = 0,
    val dias: Int = 0,
    val brl: String? = null,
    val de: String? = null,
    val permes: String? = null,
    val off: String? = null,
    val selo: String? = null,
    val economia: String? = null
)
