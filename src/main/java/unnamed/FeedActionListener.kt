package unnamed

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.FeedActivity

// Cliques da ficha do título: postar story (0) ou compartilhar
class FeedActionListener(
    private val dialog: AlertDialog2,
    private val activity: FeedActivity,
    private val title: Title,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 opens the story dialog. Any other value shares the title.
        when (kind) {
            0 -> {
                dialog.dismiss()
                val slug = title.slug
                // Story a partir do tempo atual do vídeo.
                val startSec = (activity.player?.H()?.div(1000)?.toInt() ?: 0).coerceAtLeast(0)
                val sv = activity.layoutInflater.inflate(R.layout.dialog_post_story, null)
                val captionInput = sv.findViewById<EditText>(R.id.psCaption)
                // `startSec * 1000L` multiplies as Long before formatting.
                sv.findViewById<TextView>(R.id.psTime).text =
                    "~15s a partir de ${FeedActivity.formatTime(startSec * 1000L)}  ·  fica 24h no seu story e a galera pode abrir a série"
                val storyDialog = AlertDialogBuilder(activity).setView(sv).create()
                // The transparent window lets the layout's own background show.
                storyDialog.window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
                val radioGroup = arrayOf(
                    sv.findViewById<TextView>(R.id.psR0),
                    sv.findViewById<TextView>(R.id.psR1),
                    sv.findViewById<TextView>(R.id.psR2),
                )
                // One state object is shared by the three option listeners and the post listener.
                val state = TitleState()
                radioGroup.forEachIndexed { idx, rb ->
                    rb.setOnClickListener {
                        // The tapped option's index, 0 to 2, becomes the skip mode.
                        state.skipMode = idx
                        FeedActivity.updateSkipOptions(radioGroup[0], radioGroup[1], radioGroup[2], sv, activity, state, startSec)
                    }
                }
                // Renders the options once before any tap.
                FeedActivity.updateSkipOptions(radioGroup[0], radioGroup[1], radioGroup[2], sv, activity, state, startSec)
                sv.findViewById<TextView>(R.id.psCancel).setOnClickListener { storyDialog.dismiss() }
                // Posting receives the same state and start second, so the chosen option and time
                // are used.
                sv.findViewById<TextView>(R.id.psPost).setOnClickListener(
                    DialogClickListener(storyDialog, activity, state, startSec, slug, captionInput, 1),
                )
                storyDialog.show()
            }
            else -> {
                dialog.dismiss()
                ShareHelper.shareDrama(
                    activity,
                    title.slug,
                    title.title,
                    title.desc,
                    title.poster?.let { Api.playUrl(it) },
                )
            }
        }
    }
}
