package unnamed

import android.view.View
import android.widget.TextView

import bragaflix.bg.R

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.MainActivity

// Shows the free VIP hint only when the offer has not been claimed yet;
// on a failed request the hint stays hidden.
suspend fun loadVipHint(activity: MainActivity) {
    // A failed request counts as claimed, so the offer is never shown when its state is unknown.
    val claimed = try { Api.service.ceos().claimed } catch (e: Exception) { true }
    val v = activity.findViewById<TextView>(R.id.vipFreeHint)
    if (!claimed) {
        v.visibility = View.VISIBLE
        v.text = "🎁 Ou pegue 7 DIAS DE VIP GRÁTIS — toque aqui"
        v.setOnClickListener { CeoPopup.show(activity) }
    } else {
        v.visibility = View.GONE
    }
}
