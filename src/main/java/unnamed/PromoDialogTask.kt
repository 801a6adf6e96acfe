/*
 * Shows a promotional dialog for one catalog mode. It loads that mode's catalog and picks up to 12
 * items that have a poster and are not under maintenance. It chooses Portuguese texts by mode and
 * binds them into an inflated layout with a horizontal poster row. Nothing is shown if loading
 * throws, no item qualifies, or the activity is finishing. The dialog is created before the
 * adapter and the click listeners because their lambdas capture it in order to dismiss it.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import java.text.NumberFormat
import java.util.Locale
import shop.bragateam.dramas.ui.MainActivity

// Diálogo de promoção do modo: total do catálogo e uma fileira com até 12 pôsteres.
internal suspend fun PromoDialogTask(kind: String, activity: MainActivity) {
    val s = DoramaCatalog
    // Any load failure ends the call silently, with no dialog.
    try { s.ensureLoaded(kind) } catch (e: Exception) { return }
    val items = s.kindState(kind).items.filter { !it.maint && !it.poster.isNullOrBlank() }.take(12)
    if (items.isEmpty()) return
    if (activity.isFinishing) return
    val loc = Locale("pt", "BR")
    // Total informado pelo health; se faltar ou for zero, o tamanho da lista carregada.
    val count = (s.health?.counts?.get(kind)?.t ?: s.kindState(kind).items.size).takeIf { it > 0 } ?: s.kindState(kind).items.size
    // Destructures five strings in this order: title, count line, subtitle, perks and button
    // label; any unrecognized kind falls through to the doramas texts.
    val (title, countText, sub, perks, vipBtn) = when (kind) {
        "animes"  -> listOf("⛩️ ANIMES", "+${NumberFormat.getInstance(loc).format(count)} animes", "Do clássico ao lançamento da temporada, dublado e legendado.", "🔊 DUBLADO  •  💬 LEGENDADO  •  ATÉ 1080p", "⛩️ Ver todos os animes")
        "filmes"  -> listOf("🎬 FILMES CHEGARAM", "+${NumberFormat.getInstance(loc).format(count)} filmes dublados", "Lançamentos, clássicos e sagas em HD. Escolhe e dá o play.", "🔊 DUBLADO  •  HD  •  NOVOS TODO DIA", "🎬 Ver todos os filmes")
        "series"  -> listOf("📺 SÉRIES COMPLETAS", "+${NumberFormat.getInstance(loc).format(count)} séries por temporada", "Temporadas inteiras, episódio por episódio, com continuar de onde parou.", "📺 TEMPORADAS  •  DUBLADO  •  HD", "📺 Ver todas as séries")
        "novelas" -> listOf("💃 NOVELAS", "+${NumberFormat.getInstance(loc).format(count)} novelas capítulo a capítulo", "Globo, SBT, Record e as turcas que todo mundo comenta.", "💃 CAPÍTULOS  •  DUBLADO  •  HD", "💃 Ver todas as novelas")
        "canais"  -> listOf("📡 CANAIS AO VIVO", "+${NumberFormat.getInstance(loc).format(count)} canais de TV", "Globo, ESPN, HBO, Telecine, Discovery, Cartoon… ao vivo, dentro do app.", "📡 AO VIVO  •  24H  •  SEM APARELHO EXTRA", "📡 Ver os canais")
        else      -> listOf("📺 DORAMAS", "+${NumberFormat.getInstance(loc).format(count)} doramas completos", "Coreanos, chineses e tailandeses, dublados e legendados.", "🔊 DUBLADO  •  💬 LEGENDADO  •  HD", "📺 Ver todos os doramas")
    }
    val inflater = activity.layoutInflater
    val view = inflater.inflate(R.layout.dialog_promo, null)
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    // A zero-color drawable makes the window background transparent, so only the inflated layout
    // is drawn.
    dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
    view.findViewById<ImageView>(R.id.promoEmoji)?.let { AssetImageLoader.load(it, "emoji/party.webp") }
    view.findViewById<TextView>(R.id.promoTitle)?.text = title
    // Title, subtitle, perks and button lookups tolerate a missing view, while the count, row, VIP
    // and close views are accessed as required.
    view.findViewById<TextView>(R.id.promoCount).text = countText
    view.findViewById<TextView>(R.id.promoSub)?.text = sub
    view.findViewById<TextView>(R.id.promoPerks)?.text = perks
    view.findViewById<TextView>(R.id.promoFoot)?.text = "Tudo isso dentro do CineTela, sem sair do app ✨"
    (view.findViewById<View>(R.id.promoVip) as? TextView)?.text = vipBtn
    view.findViewById<RecyclerView>(R.id.promoRow).apply {
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Tapping a poster only closes the dialog.
        adapter = PosterAdapter(items.map { s.toTitle(it) }, false, onClick = { dialog.dismiss() })
    }
    // The button switches the activity to this mode before closing the dialog.
    view.findViewById<View>(R.id.promoVip)!!.setOnClickListener { activity.selectKind(kind); dialog.dismiss() }
    view.findViewById<View>(R.id.promoClose).setOnClickListener { dialog.dismiss() }
    dialog.show()
    UiUtils.resizeDialog(dialog)
}
