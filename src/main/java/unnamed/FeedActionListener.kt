/*
 * Handles the two buttons of a title sheet, chosen by kind. Both dismiss the sheet first. Kind 0
 * opens a second dialog for posting a story clip. It has a caption field and three start options,
 * which share one IntRef. The option listeners write the IntRef and redraw through
 * updateStoryStart. The post button reads it and launches storyPostJob. Every other kind hands the
 * title's fields to ShareHelper.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.FeedActivity

// Cliques da ficha do título: postar story (0) ou compartilhar
class FeedActionListener(
    private val dialog: AlertDialog,
    private val activity: FeedActivity,
    private val title: Title,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                val slug = title.slug
                // Story a partir do tempo atual do vídeo.
                val startSec = (activity.player.currentPosition.div(1000).toInt()).coerceAtLeast(0)
                val sv = activity.layoutInflater.inflate(R.layout.dialog_post_story, null)
                val captionInput = sv.findViewById<EditText>(R.id.psCaption)
                // The label converts startSec back to milliseconds, so it shows whole-second
                // precision.
                sv.findViewById<TextView>(R.id.psTime).text =
                    "~15s a partir de ${FeedActivity.formatTime(startSec * 1000L)}  ·  fica 24h no seu story e a galera pode abrir a série"
                val storyDialog = AlertDialog.Builder(activity).setView(sv).create()
                // The window background becomes transparent; this is skipped when the dialog has
                // no window.
                storyDialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
                val radioGroup = arrayOf(
                    sv.findViewById<TextView>(R.id.psR0),
                    sv.findViewById<TextView>(R.id.psR1),
                    sv.findViewById<TextView>(R.id.psR2),
                )
                // A new IntRef holds 0, so the first option counts as selected until another is
                // tapped.
                val state = Ref.IntRef()
                radioGroup.forEachIndexed { idx, rb ->
                    rb.setOnClickListener {
                        state.element = idx
                        FeedActivity.updateStoryStart(radioGroup[0], radioGroup[1], radioGroup[2], sv, activity, state, startSec)
                    }
                }
                // This call runs once before any tap, so the initial selection with state 0 is
                // drawn right away.
                FeedActivity.updateStoryStart(radioGroup[0], radioGroup[1], radioGroup[2], sv, activity, state, startSec)
                sv.findViewById<TextView>(R.id.psCancel).setOnClickListener { storyDialog.dismiss() }
                sv.findViewById<TextView>(R.id.psPost)!!.setOnClickListener {
                    // Same offsets as the time shown by updateStoryStart, never before 0.
                    val start = when (state.element) {
                        // For example, with startSec 40, option 0 starts at 33, option 1 at 40 and
                        // option 2 at 25. With startSec 5, both options 0 and 2 clamp to 0.
                        0 -> (startSec - 7).coerceAtLeast(0)
                        2 -> (startSec - 15).coerceAtLeast(0)
                        else -> startSec
                    }
                    storyDialog.dismiss()
                    // The job runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed. The caption is passed as the EditText itself, not its
                    // text.
                    activity.lifecycleScope.launch { storyPostJob(slug, start, captionInput, activity) }
                }
                storyDialog.show()
            }
            else -> {
                dialog.dismiss()
                // The poster is turned into a URL through Api.playUrl only when present; otherwise
                // null is passed.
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
