/*
 * Pairs an integer status with a list of Plan entries, empty by default.
 */
package shop.bragateam.dramas.net

data class PlansResp(val ok: Int = 0, val plans: List<Plan> = emptyList())
