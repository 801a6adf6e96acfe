/*
 * Fetches the status of a paid order and shows it as a receipt dialog. Missing fields fall back to
 * defaults or empty text. Dismissing the dialog finishes the VIP screen. If the request throws,
 * nothing is shown and the activity stays open.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.VipActivity

suspend fun paymentReceipt(orderId: String, activity: VipActivity) {
        val r = try {
            Api.service.payStatus(order = orderId)
        } catch (_: Exception) { null }
        if (r == null) return
        val v = activity.layoutInflater.inflate(R.layout.dialog_receipt, null)
        v.findViewById<TextView>(R.id.rcpTitle).text = "✅ Compra confirmada"
        v.findViewById<TextView>(R.id.rcpPlan).text = r.titulo ?: "VIP"
        // A preformatted brl string is shown after the currency prefix. Without it, cents goes
        // through formatPrice.
        v.findViewById<TextView>(R.id.rcpValue).text = r.brl?.let { "R$ $it" } ?: VipActivity.formatPrice(activity, r.cents)
        v.findViewById<TextView>(R.id.rcpOrder).text = r.order ?: orderId
        v.findViewById<TextView>(R.id.rcpDate).text = r.data ?: ""
        v.findViewById<TextView>(R.id.rcpValid).text =
            if (r.vitalicio) "Vitalício" else (r.validoAte ?: "")
        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(v)
        d.window?.let { it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT)) }
        // The width is 90% of the screen, e.g. 1080 px gives 972 px. The height wraps the content.
        d.window?.setLayout((activity.resources.displayMetrics.widthPixels * 0.9f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        v.findViewById<View>(R.id.rcpClose).setOnClickListener { d.dismiss() }
        d.setOnDismissListener { activity.finish() }
        d.show()
    }
