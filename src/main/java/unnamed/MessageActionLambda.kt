/*
 * Runs one message-menu action for a chat message, chosen by a numeric kind. Replying, forwarding,
 * editing, deleting and reporting are handed to ChatActivity methods; copying is done here.
 * Editing builds its dialog in code and passes the input, message and dialog to the activity's
 * confirm method.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.ui.ChatActivity

/** Ações do menu de uma mensagem, escolhidas por [kind]: 0 responder,
 *  1 encaminhar, 2 editar, 3 copiar, 4 apagar, demais reportar. */
class MessageActionLambda(
    private val activity: ChatActivity,
    private val message: DmMessage,
    private val kind: Int,
) : () -> Unit {
    /**
     * Each call runs exactly one branch; any kind outside 0 to 4 falls through to reporting.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.startReply(message)
            }
            1 -> {
                // Forwarding is a suspend call, so it runs in the activity's lifecycleScope and is
                // cancelled if the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.forwardMessageDialogJob(message)
                }
            }
            2 -> {
                // Sizes below are in dp and multiplied by density to get pixels, e.g. 18dp at
                // density 2.0 gives 36px.
                val d = activity.resources.displayMetrics.density
                val box = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(R.drawable.wp_dialog_bg)
                    setPadding((18*d).toInt(), (16*d).toInt(), (18*d).toInt(), (14*d).toInt())
                }
                box.addView(TextView(activity).apply {
                    text = "✏️ Editar mensagem"
                    setTextColor(activity.getColor(R.color.white))
                    textSize = 16.5f
                    setTypeface(null, Typeface.BOLD)
                })
                val input = EditText(activity).apply {
                    setBackgroundResource(R.drawable.comment_input_sel)
                    setText(message.text)
                    // Putting the caret after the last character lets the user keep typing at the
                    // end of the current text.
                    setSelection(message.text.length)
                    setTextColor(activity.getColor(R.color.text))
                    setHintTextColor(activity.getColor(R.color.text_faint))
                    textSize = 15f
                    maxLines = 5
                    // The multi-line flag permits line breaks, while maxLines 5 caps the visible
                    // height before scrolling.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    setPadding((15*d).toInt(), (11*d).toInt(), (15*d).toInt(), (11*d).toInt())
                }
                box.addView(input, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = (12*d).toInt() })
                val actions = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.END
                }
                val cancel = activity.makeChip(d, "Cancelar", R.drawable.btn_glass)
                val save = activity.makeChip(d, "Salvar ✅", R.drawable.btn_primary)
                actions.addView(cancel)
                actions.addView(save, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { marginStart = (10*d).toInt() })
                box.addView(actions, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = (14*d).toInt() })
                val dialog = AlertDialog.Builder(activity).setView(box).create()
                // A transparent window background lets the rounded wp_dialog_bg of the box show
                // instead of the default dialog frame.
                dialog.window?.let { it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0)) }
                cancel.setOnClickListener { dialog.dismiss() }
                // The dialog is not dismissed here; confirmEditMessage receives it and decides
                // when to close it.
                save.setOnClickListener { activity.confirmEditMessage(input, message, dialog) }
                dialog.show()
            }
            3 -> {
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The message text goes to the clipboard as plain text under the label msg.
                cm.setPrimaryClip(ClipData.newPlainText("msg", message.text))
                Toast.makeText(activity, "📋 Copiada!", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                // confirmação antes de apagar
                AlertDialog.Builder(activity).run {
                    setMessage("Apagar essa mensagem?")
                    // Deletion only happens from the positive button; Cancelar just closes the
                    // dialog.
                    setPositiveButton("Apagar 🗑") { _, _ ->
                        activity.deleteMessage(message)
                    }
                    setNegativeButton("Cancelar", null); show()
                }
            }
            else -> {
                // reportar -> dialog pra detalhar o motivo
                val from = message.from
                // Sender and text are read now, so the report callback uses these values when the
                // user submits details later.
                val text = message.text
                AppUtils.showReportDialog(activity, "🚩 Reportar mensagem", "O que há de errado nessa mensagem?") { detail ->
                    activity.reportMessage(text, from, detail)
                }
            }
        }
    }
}
