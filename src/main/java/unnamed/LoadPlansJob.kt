/*
 * Fetches the subscription plans and builds one row per plan in the activity's plans box. Each row
 * gets its name, prices, monthly price, discount, savings and badge, and fields the plan leaves
 * blank are hidden. Each row's card and radio views are recorded in planViews by plan id, and a
 * click handler is attached. One plan is then preselected through VipActivity.selectPlan. A failed
 * request is treated as an empty list.
 */
package unnamed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import bragaflix.bg.R
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Plan
import shop.bragateam.dramas.ui.VipActivity
import java.util.Locale

class LoadPlansJob(private val activity: VipActivity) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
        val plans: List<Plan> = try {
            Api.service.plans().plans
        } catch (e: Exception) {
            emptyList()
        }
        activity.plans = plans
        // On an empty list, the earlier rows and selection are left untouched and only the status
        // message appears.
        if (activity.plans.isEmpty()) {
            activity.statusText.visibility = View.VISIBLE
            activity.statusText.text = "Não deu pra carregar os planos. Tenta de novo."
            return
        }
        // Old rows and map entries are removed first, so reloading does not duplicate rows or keep
        // stale ids.
        activity.plansBox.removeAllViews()
        val planViews = activity.planViews
        planViews.clear()
        for (p in activity.plans) {
            val row = LayoutInflater.from(activity).inflate(R.layout.item_plan, activity.plansBox, false)

            val name = row.findViewById<TextView>(R.id.planName)
            name.text = p.titulo.uppercase(Locale.ROOT)

            val de = row.findViewById<TextView>(R.id.planDe)
            val deText = p.de?.trim()
            if (!deText.isNullOrBlank()) {
                de.text = "de R$ " + deText
                // The original price is struck through so it reads as the old price next to the
                // current one.
                de.paintFlags = de.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                de.visibility = View.VISIBLE
            } else {
                de.visibility = View.GONE
            }

            val brl = row.findViewById<TextView>(R.id.planPor)
            // A preformatted price string is preferred; otherwise formatPrice builds the text from
            // cents.
            if (!p.brl.isNullOrBlank()) {
                brl.text = "R$ " + p.brl
            } else {
                brl.text = VipActivity.formatPrice(activity, p.cents)
            }

            val mes = row.findViewById<TextView>(R.id.planMes)
            // The monthly price shows only for plans of 28 days or more, so a 7-day plan hides it
            // even when permes is set.
            if (p.dias >= 28 && !p.permes.isNullOrBlank()) {
                mes.text = "R$ " + p.permes + "/mês"
                mes.visibility = View.VISIBLE
            } else {
                mes.visibility = View.GONE
            }

            val off = row.findViewById<TextView>(R.id.planOff)
            val offText = p.off?.trim()
            if (!offText.isNullOrBlank()) {
                off.text = offText
                off.visibility = View.VISIBLE
            } else {
                off.visibility = View.GONE
            }

            val eco = row.findViewById<TextView>(R.id.planEco)
            val ecoText = p.economia?.trim()
            if (!ecoText.isNullOrBlank()) {
                eco.text = "💰 " + ecoText
                eco.visibility = View.VISIBLE
            } else {
                eco.visibility = View.GONE
            }

            // Use the plan's own badge, or a default one based on its duration
            val seloView = row.findViewById<TextView>(R.id.planSelo)
            // A blank badge counts as absent. By default, a 90-day plan (in 80..100) gets the
            // featured badge, 365 days gets the best-value badge, and 30 days gets none.
            val selo = p.selo?.takeIf { !it.isBlank() } ?: if (p.dias in 80..100) {
                "⭐ MAIS ESCOLHIDO"
            } else if (p.dias >= 300) {
                "MELHOR VALOR • -25%"
            } else {
                null
            }
            if (selo != null) {
                seloView.text = selo
                seloView.visibility = View.VISIBLE
            } else {
                seloView.visibility = View.GONE
            }

            val card = row.findViewById<View>(R.id.planCard)
            val radio = row.findViewById<View>(R.id.radio)
            // Keyed by plan id, so two plans sharing an id keep only the later row's views.
            planViews[p.id] = Pair(card, radio)
            ViewStyler.shine(card, 14f)
            row.setOnClickListener(ClickHandler(activity, 2, p))
            activity.plansBox.addView(row)
        }
        // Preselect the featured plan, falling back to the first one
        val featured = activity.plans.firstOrNull { it.dias in 80..100 }
        // Plans of 30, 90 and 365 days select the 90-day one. With none in 80..100, the first plan
        // is selected.
        val id = featured?.id ?: activity.plans.firstOrNull()?.id
        activity.selectedPlan = id
        if (id != null) {
            VipActivity.selectPlan(activity, id)
        }
    }

}
