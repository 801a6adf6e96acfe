/*
 * Serves one of two RecyclerView lists, chosen once by the constructor's viewType: episode rows
 * for the detail screen, or poster rows inside a picker dialog. Items, context and extra are
 * untyped and cast on bind, so each mode needs its own matching types.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import com.bumptech.glide.Glide
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.DoramaDetailActivity
import shop.bragateam.dramas.ui.WatchLobbyActivity

// viewType 0 lists a drama's episodes, any other value lists dramas to pick from
class MixedListAdapter(
    private val items: List<Any>,
    private val context: Any,
    private val extra: Any?,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = if (viewType == 0) items.size else items.size

    /**
     * The branch uses the adapter's own viewType field, not the per-position parameter, so every
     * row in one adapter gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        0 -> EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dorama_ep, parent, false))
        else -> object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pick_drama, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val epHolder = holder as EpisodeViewHolder
                // Episode mode needs DEp items and a DoramaDetailActivity context; extra, when it
                // is an Int, is the id of the episode to resume.
                val ep = items[position] as DEp
                val activity = context as DoramaDetailActivity
                val title = ep.t
                val showTitle = title != null && !title.isNullOrBlank()
                // A null or blank title falls back to DoramaCatalog's episode word for the
                // activity's kind, followed by the number.
                val label = if (showTitle && title != null) "${ep.n}. $title" else "${DoramaCatalog.episodeLabel(activity.kind)} ${ep.n}"
                epHolder.epTitleView.setText(label)
                val ratio = DoramaCatalog.episodeRatio(ep.id)
                // At 92% watched or more the episode counts as finished and its badge becomes a
                // check mark.
                val finished = ratio >= 0.92f
                val next = DoramaCatalog.episodeRatio(ep.id)
                // The resume tag appears only on the episode whose id equals extra and whose
                // progress is between 2% and 92% inclusive; a non-Int extra never matches.
                val resume = ep.id == extra as? Int && next in 0.02f..0.92f
                val accentGold = 0xFFF3D27A.toInt()
                val doneText = 0xFF3A2300.toInt()
                val epNum = epHolder.epNumView
                if (finished) {
                    epNum.setBackgroundResource(R.drawable.ep_num_bg_done)
                    epNum.setText("✓")
                    epNum.setTextColor(doneText)
                } else {
                    epNum.setBackgroundResource(R.drawable.ep_num_bg)
                    epNum.setText("${ep.n}")
                    epNum.setTextColor(accentGold)
                }
                val epTag = epHolder.epTagView
                if (resume) {
                    epTag.setVisibility(View.VISIBLE)
                    epTag.setText("▶ CONTINUAR")
                    AppUtils.addCornerOverlay(epTag, 6.0f)
                } else {
                    epTag.setVisibility(View.GONE)
                }
                val rem = DoramaCatalog.readEpisodeProgress(ep.id)
                // Minutes left are (second - first) / 60000, floored and never negative; for
                // example, 1,500,000 of 3,000,000 ms gives 25 min, and under a minute adds
                // nothing.
                val extraMin = if (rem == null || rem.second <= 0L) "" else {
                    val min = ((rem.second - rem.first).coerceAtLeast(0L) / 60000).toInt()
                    if (min > 0) "  ·  faltam $min min" else ""
                }
                // Finished comes first, then progress above 2% (0.37 shows 37% plus minutes left),
                // then language; any lang other than "leg" reads as dubbed.
                val subtitle = if (finished) "✓ Assistido  ·  toque pra rever" else if (next > 0.02f) "⏳ Parou em ${(next * 100).toInt()}%$extraMin" else if (ep.lang == "leg") "💬 Legendado" else "🔊 Dublado"
                val epSub = epHolder.epSubView
                epSub.setText(subtitle)
                epSub.setTextColor(if (resume) accentGold else (if (finished) activity.getColor(R.color.dub) else activity.getColor(R.color.text_dim)))
                val prog = epHolder.epProgressBar
                prog.setVisibility(if (!finished && next > 0.02f) View.VISIBLE else View.GONE)
                prog.setProgress((next * 100).toInt())
                epHolder.epPlayView.setText(if (finished) "↻" else "▶")
                val gl = ActionClickListener2(activity, 9, ep)
                epHolder.itemView.setOnClickListener(gl)
            }
            else -> {
                // Picker mode needs Title items; the poster path goes through Api.playUrl before
                // Glide loads it.
                val t = items[position] as Title
                val root = holder.itemView
                root.findViewById<TextView>(R.id.pdTitle)!!.setText(ProfileStyler.highlightTitles(t.title))
                val poster = root.findViewById<ImageView>(R.id.pdPoster)
                Glide.with(poster).load(t.poster?.let { Api.playUrl(it) }).placeholder(R.color.card).centerCrop().into(poster)
                // The picker branch requires context to be AlertDialog and extra to be
                // WatchLobbyActivity.
                root.setOnClickListener(ClickListener3(context as AlertDialog, extra as WatchLobbyActivity, t, 9))
            }
        }
    }
}
