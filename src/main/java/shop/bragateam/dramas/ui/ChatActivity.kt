/*
 * Runs a one-to-one direct message screen for the user whose id arrives in the "uid" extra.
 * onCreate wires the header, the message list with a swipe-to-reply gesture, the input box, the
 * emoji panel and the send button, then starts ChatThreadLoader in a lifecycle coroutine. Sending,
 * typing notices, editing, deleting, reporting and forwarding each launch a coroutine on
 * lifecycleScope that calls a helper and passes this activity along. Fields such as replyTarget,
 * isPeerTyping, statusLine and peerStatusColor hold the shared state that showPeerStatus and the
 * reply bar read and write. onResume marks the peer as the foreground chat, cancels its
 * notification and schedules chatRefreshTask on uiHandler; onPause undoes the marker and the
 * schedule.
 */
package shop.bragateam.dramas.ui

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bragaflix.bg.R

import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.Session

import unnamed.ActionClickListener2
import unnamed.AnimatedBackgroundDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import unnamed.AppUtils
import unnamed.ChatThreadLoader
import unnamed.DispatchRunnable
import unnamed.MessageForwarder
import unnamed.MultiTypeAdapter
import unnamed.ProfileNavigator
import unnamed.deleteDmMessage
import unnamed.forwardEditDialogJob
import unnamed.report
import unnamed.sendMessage
import unnamed.sendTypingStatus
import unnamed.PollingTask
import unnamed.ProfileStyler
import unnamed.Smileys
import unnamed.SwipeCallback

/**
 * Conversa 1:1 (DMs) com outro usuário.
 */
class ChatActivity  : AppCompatActivity() {
    /**
     * Read from the "uid" extra in onCreate and left at 0 when the extra is missing, in which case
     * onCreate finishes the screen before loading anything.
     */
    @JvmField var peerId = 0

    companion object {
        const val DEFAULT_MODE = 0
        /** Id do usuário cuja conversa está aberta em primeiro plano (0 = nenhuma). */
        @JvmField @Volatile var activeChatPeerId: Int = 0
        /**
         * Falls back to 0 when Session has no user, so senderDisplayName then treats only messages
         * whose from is 0 as the user's own.
         */
        fun currentUserId(): Int = Session.user?.id ?: 0
    }

    lateinit var list: RecyclerView
    val messages = mutableListOf<DmMessage>()
    
    lateinit var input: EditText
    /**
     * Epoch milliseconds of the last typing notice sent; the text watcher compares against it to
     * throttle notices.
     */
    var lastTypingTime = 0L
    var isPeerTyping = false
    var peerReadTime = 0L
    var statusLine = ""
    /**
     * Starts as text_faint and is replaced by showPeerStatus, which keeps it so the subtitle can
     * switch back from the typing notice to the status colour.
     */
    var peerStatusColor = 0
    
    var peerAvatar: String? = null

    var peerAvatarVersion: Long? = null

    var peerFrame: String? = null
    var peerName: String? = null
    var replyTarget: DmMessage? = null
    /**
     * Dismissed and cleared in onPause so a menu never stays open over a paused screen.
     */
    @JvmField var actionPopup: PopupWindow? = null
    var isTyping = false
    /**
     * Bound to the main looper, so chatRefreshTask and anything else posted here run on the UI
     * thread.
     */
    @JvmField val uiHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // Fundo animado na raiz do layout
        try {
            val root = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            if (root != null) {
                val background = AnimatedBackgroundDrawable(this)
                root.background = background
                // View.post defers the runnable until the root is attached. Any exception in this
                // block only leaves the layout's own background in place.
                root.post(DispatchRunnable(root, 23, background))
            }
        } catch (ignored: Exception) {}

        peerId = intent.getIntExtra("uid", 0)
        peerStatusColor = ContextCompat.getColor(this, R.color.text_faint)

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        
        findViewById<TextView>(R.id.chPeerName).text = intent.getStringExtra("nick") ?: "Conversa"
        
        findViewById<View>(R.id.chHeaderInfo)!!.setOnClickListener { ProfileNavigator.open(this, peerId) }

        // Configura a Barra de Respostas (Swipe)
        findViewById<View>(R.id.chReplyClose).setOnClickListener { hideReplyBar() }

        list = findViewById<RecyclerView>(R.id.chMsgs)!!
        // stackFromEnd anchors the content to the bottom, so a short thread sits just above the
        // input and the newest messages stay in view.
        list.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        list.adapter = MultiTypeAdapter(this, 3)


        // Gesto de swipe na mensagem = responder (ícone de resposta)
        val density = resources.displayMetrics.density
        val replyIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_reply)!!
                .mutate()
        val neon =
            ContextCompat.getColor(this, R.color.neon)
        val faint =
            ContextCompat.getColor(this, R.color.text_faint)
        // The two distances are 84 dp and 58 dp converted to pixels; at a density of 2.0 they
        // become 168 px and 116 px.
        val swipe = SwipeCallback(this, density * 84f, density * 58f, density, replyIcon, neon, faint)
        ItemTouchHelper(swipe).attachToRecyclerView(list)

        input = findViewById<EditText>(R.id.chInput)!!
        val sendBtn = findViewById<View>(R.id.chSend)

        sendBtn.setOnClickListener {
            val text = input.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) return@setOnClickListener
            // Captured before hideReplyBar sets replyTarget to null, otherwise the message would
            // always be sent without its reply.
            val reply = replyTarget
            // Clearing the text fires the text watcher with empty text, which sends no typing
            // notice because the watcher needs non-empty input.
            input.setText("")
            hideReplyBar()
            lifecycleScope.launch { sendMessage(this@ChatActivity, text, reply) }
        }

        input.doAfterTextChanged {
            // Avisa "digitando" no máximo a cada 3 s enquanto há texto.
            val now = System.currentTimeMillis()
            // lastTypingTime starts at 0, so the first keystroke always sends. With keystrokes at
            // 1000, 2500 and 4200 ms, only 1000 and 4200 send, because 2500 is within 3000 ms of
            // the last notice.
            if (!it.isNullOrEmpty() && now - lastTypingTime > 3000L) {
                lastTypingTime = now
                lifecycleScope.launch { sendTypingStatus(this@ChatActivity) }
            }
        }

        val emojiBar = findViewById<View>(R.id.chEmojiBar)
        val emojiBtn = findViewById<ImageButton>(R.id.chEmojiBtn)
        
        // Toggles the panel; its first opening fills chEmojiRow with the smileys.
        emojiBtn.setOnClickListener(ActionClickListener2(emojiBar, 3, this))

        // Checked after the views are wired but before the loader starts, so an invalid id never
        // reaches the network helpers.
        if (peerId <= 0) { finish(); return }
        
        lifecycleScope.launch {
            ChatThreadLoader(this@ChatActivity).invoke(this)
        }
    }

    /** Item de texto clicável de um menu de ações. */
    fun addMenuItem(density: Float, menu: LinearLayout, label: String, color: Int, action: () -> Unit) {
        val item = TextView(this)
        item.text = label
        item.setTextColor(color)
        item.textSize = 14f
        item.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        item.setBackgroundResource(R.drawable.msg_menu_item_bg)
        // Padding is 11 dp top and bottom, 14 dp left and 20 dp right; at density 3.0 the vertical
        // padding is 33 px.
        val vertical = (11 * density).toInt()
        item.setPadding((14 * density).toInt(), vertical, (20 * density).toInt(), vertical)
        item.setOnClickListener(ActionClickListener2(this, 2, action))
        menu.addView(item, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Atualiza o cabeçalho com o status do outro usuário: ícone, linha de status,
     * pensamento e o aviso de "digitando".
     */
    fun showPeerStatus(user: FriendUser, friendship: String?, incoming: Boolean) {
        val statusIcon = ProfileStyler.statusDot(user.status)
        findViewById<ImageView>(R.id.chDot).setImageResource(statusIcon)
        findViewById<TextView>(R.id.chPeerSub)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, 0, 0, 0)
        // The request line replaces the status only when the friendship is pending and the request
        // is incoming; an outgoing pending request still shows the normal status.
        val pendingRequest = friendship == "pending" && incoming
        statusLine = if (pendingRequest) {
            "Pediu pra falar com voc\u00ea"
        } else {
            val builder = StringBuilder()
            // Any status other than busy, away or offline, including null, is shown as Online,
            // with the green colour below.
            builder.append(
                when (user.status) {
                    "busy" -> "Ocupado"
                    "away" -> "Ausente"
                    "offline" -> "Offline"
                    else -> "Online"
                }
            )
            // A blank handle is dropped. removePrefix stops a doubled @, so "@ana" and "ana" both
            // become "  ·  @ana".
            val handle = user.handle?.takeIf { !it.isBlank() }
            if (handle != null) {
                builder.append("  \u00b7  @".plus(handle.removePrefix("@")))
            }
            builder.toString()
        }
        peerStatusColor = if (pendingRequest) {
            ContextCompat.getColor(this, R.color.text_faint)
        } else {
            Color.parseColor(
                when (user.status) {
                    "busy" -> "#FF5252"
                    "away" -> "#FFD23D"
                    "offline" -> "#8A80A8"
                    else -> "#7CE38B"
                }
            )
        }
        val thought = findViewById<TextView>(R.id.chThought)
        val statusText = user.statusText?.trim().orEmpty()
        if (statusText.isEmpty()) {
            thought.visibility = View.GONE
        } else {
            val line = "\ud83d\udcad ".plus(statusText)
            // Só troca o texto se mudou, para não reiniciar o letreiro
            if (thought.text?.toString() != line) {
                thought.text = line
            }
            thought.visibility = View.VISIBLE
            // A TextView only runs its marquee while it is selected, so this starts the scrolling
            // thought line.
            thought.isSelected = true
        }
        val sub = findViewById<TextView>(R.id.chPeerSub)
        val subColor: Int
        // While the peer is typing, the notice takes the subtitle's place. statusLine and
        // peerStatusColor are still updated above, so a later call with isPeerTyping false
        // restores them.
        if (isPeerTyping) {
            sub.text = "\u270d\ufe0f digitando\u2026"
            subColor = ContextCompat.getColor(this, R.color.neon)
        } else {
            sub.text = statusLine
            subColor = peerStatusColor
        }
        sub.setTextColor(subColor)
    }

    /** Abre a barra de resposta para a mensagem escolhida. */
    fun startReply(message: DmMessage) {
        replyTarget = message
        val replyBar = findViewById<View>(R.id.chReplyBar)
        findViewById<TextView>(R.id.chReplyName).text = "Respondendo a ".plus(senderDisplayName(message))
        val replyText = findViewById<TextView>(R.id.chReplyText)
        // A message with blank text is treated as a shared drama. Otherwise smileys are drawn at
        // 1.25 times the reply text size, for example 35 px for a 28 px font.
        replyText.text = if (!message.text.isBlank()) {
            Smileys.replaceSmileys(this, message.text, (replyText.textSize * 1.25f).toInt())
        } else {
            "\ud83c\udfac Drama compartilhado"
        }
        // The slide-in only runs when the bar is hidden. Picking another message while it is open
        // just swaps the name and text.
        if (replyBar.visibility != View.VISIBLE) {
            replyBar.visibility = View.VISIBLE
            replyBar.translationY = 40f
            replyBar.alpha = 0f
            replyBar.animate().translationY(0f).alpha(1f).setDuration(160).start()
        }
        input.requestFocus()
    }

    /** Botão em forma de etiqueta, com texto branco em negrito. */
    fun makeChip(density: Float, label: String, backgroundRes: Int): TextView {
        val chip = TextView(this)
        chip.text = label
        chip.setTextColor(getColor(R.color.white))
        chip.textSize = 13.5f
        chip.setTypeface(null, Typeface.BOLD)
        chip.setBackgroundResource(backgroundRes)
        val horizontal = (16 * density).toInt()
        val vertical = (9 * density).toInt()
        chip.setPadding(horizontal, vertical, horizontal, vertical)
        return chip
    }

    /** Fecha a barra de resposta. */
    fun hideReplyBar() {
        // Cleared at once, not at the end of the 120 ms fade, so a send during the fade never
        // carries the old reply.
        replyTarget = null
        val replyBar = findViewById<View>(R.id.chReplyBar)
        if (replyBar.visibility == View.VISIBLE) {
            replyBar.animate().translationY(24f).alpha(0f).setDuration(120)
                .withEndAction {
                    // GONE is set only after the fade ends, so the bar does not vanish before it
                    // has faded out.
                    replyBar.visibility = View.GONE
                }
                .start()
        }
    }

    /**
     * For the user's own messages it tries the session name, then the nick, then "Você"; for the
     * peer it uses peerName or "Ele(a)".
     */
    fun senderDisplayName(m: DmMessage): String = if (m.from == currentUserId()) Session.user?.name ?: Session.user?.nick ?: "Voc\u00ea" else peerName ?: "Ele(a)"

    /**
     * Created during construction with this activity; onResume and onPause post and remove this
     * same instance.
     */
    val chatRefreshTask = PollingTask(this@ChatActivity, 3)

    /** Salva a edição de uma mensagem própria; texto vazio mantém o diálogo aberto. */
    fun confirmEditMessage(input: EditText, message: DmMessage, dialog: AlertDialog) {
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        dialog.dismiss()
        // Unchanged text closes the dialog without starting an edit request.
        if (text == message.text) return
        lifecycleScope.launch { forwardEditDialogJob(text, message) }
    }

    fun deleteMessage(message: DmMessage) {
        lifecycleScope.launch { deleteDmMessage(message, this@ChatActivity) }
    }

    fun reportMessage(text: String, from: Int, detail: String) {
        lifecycleScope.launch {
            // The report sends the message author as uid and the open conversation's user as peer,
            // with the kind fixed to "dm".
            report(mapOf("kind" to "dm", "uid" to from, "peer" to peerId, "text" to text, "detail" to detail), this@ChatActivity)
        }
    }

    /** Encaminha [m] para [peer], mantendo o autor original quando já era um encaminhamento. */
    fun forwardSend(m: DmMessage, peer: FriendUser) {
        // A forward that has a non-blank fwd name keeps that name; otherwise the sender's display
        // name is used.
        val fromName = m.fwd?.name?.takeIf { it.isNotBlank() } ?: senderDisplayName(m)
        // An original uid of 0 or below falls back to the message's own sender, so the first
        // author survives a chain of forwards.
        val origUid = m.fwd?.uid?.takeIf { it > 0 } ?: m.from
        lifecycleScope.launch { MessageForwarder(peer, m, fromName, origUid, this@ChatActivity).invoke() }
    }

    override fun onPause() {
        super.onPause()
        // Cleared only if it still points at this peer, so it does not wipe a marker already set
        // by another chat screen that resumed first.
        if (activeChatPeerId == peerId) activeChatPeerId = 0
        // Stops a queued chatRefreshTask from running while the screen is paused.
        uiHandler.removeCallbacks(chatRefreshTask)
        
        actionPopup?.dismiss()
        actionPopup = null
    }

    override fun onResume() {
        super.onResume()
        activeChatPeerId = peerId
        try {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification for this conversation is posted with the peer's id as its
            // notification id. Any failure to reach the service is ignored.
            nm.cancel(peerId)
        } catch (ignored: Exception) {}
        
        // Removing before posting leaves at most one pending run, even when onResume repeats
        // without a matching onPause.
        uiHandler.removeCallbacks(chatRefreshTask)
        uiHandler.postDelayed(chatRefreshTask, 2000)
    }
}
