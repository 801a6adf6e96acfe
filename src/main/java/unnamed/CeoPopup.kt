/*
 * Builds the VIP-reward popup's layout in code, shows it as an AlertDialog, then fills it
 * asynchronously. The header, the hidden claimed notice, a scrollable list container and a close
 * link are stacked in one vertical LinearLayout. CeoListLoader receives the dialog, that root and
 * the empty list to populate.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.MainActivity

/**
 * "7 dias de VIP grátis" popup: the team's profiles (CEOs) to follow, loaded by CeoListLoader.
 * fcClaimed shows once the reward has been claimed.
 */
object CeoPopup {
    @JvmStatic
    fun show(activity: MainActivity) {
        // Sizes are dp times density; at density 2, the 20 dp padding becomes 40 px.
        val d = activity.resources.displayMetrics.density
        val pad = (20 * d).toInt()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.background = GradientDrawable().apply {
            cornerRadius = 22 * d
            setColor(0xF2120A1E.toInt())
            setStroke((2 * d).toInt(), 0xFFFF1744.toInt())
        }
        val title = TextView(activity)
        title.text = "🎁 7 DIAS DE VIP GRÁTIS"
        title.setTextColor(0xFFFFC940.toInt())
        title.textSize = 18f
        title.typeface = Typeface.DEFAULT_BOLD
        root.addView(title)
        val sub = TextView(activity)
        sub.text = "Siga a equipe do BragaFlix e ganhe 7 dias de VIP."
        sub.setTextColor(0xFFCFC3E0.toInt())
        sub.textSize = 14f
        sub.setPadding(0, (6 * d).toInt(), 0, (10 * d).toInt())
        root.addView(sub)
        val claimed = TextView(activity)
        claimed.id = R.id.fcClaimed
        claimed.text = "✅ Você já resgatou seus dias de VIP."
        claimed.setTextColor(0xFF7CFFB2.toInt())
        claimed.visibility = android.view.View.GONE
        root.addView(claimed)
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(activity)
        scroll.addView(list)
        // Width MATCH_PARENT and height 0 with weight 1, so the scroll takes only the height left
        // between the header and the close link, keeping Fechar visible even with a long list.
        root.addView(scroll, LinearLayout.LayoutParams(-1, 0, 1f))
        val close = TextView(activity)
        close.text = "Fechar"
        close.gravity = Gravity.END
        close.setTextColor(0xFFB9A9D0.toInt())
        close.setPadding(0, (12 * d).toInt(), 0, 0)
        root.addView(close)
        val dialog = AlertDialog.Builder(activity).setView(root).create()
        // A transparent window background lets the rounded gradient corners show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        close.setOnClickListener { dialog.dismiss() }
        dialog.show()
        UiUtils.resizeDialog(dialog)
        // The loader starts after show, so the popup first appears with an empty list that is
        // filled in later.
        activity.lifecycleScope.launch {
            CeoListLoader(dialog, root, list, activity, activity.lifecycleScope).load()
        }
    }
}
