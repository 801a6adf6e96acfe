/*
 * Shows one group's screen: onCreate reads the group id and provisional title from the intent,
 * wires the header, feed and composer views, then starts loading through a coroutine.
 * fetchGroupInfo fills the shared fields group, owner, mods, members and isMember from the
 * group_info response, then calls renderGroupHeader and notifies whichever adapter the adapter
 * field holds. updateComposerState reads isMember and posts to choose between the composer and the
 * join button. The companion holds the launcher helper, the privacy toggle styling and the session
 * user id lookup.
 */
package shop.bragateam.dramas.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.net.GroupCard
import shop.bragateam.dramas.net.Session
import unnamed.AnimatedBackgroundDrawable
import unnamed.DialogDismissListener2
import unnamed.DispatchRunnable
import unnamed.DispatchingCallback
import unnamed.GroupAdapter
import unnamed.GroupMenuClickListener
import unnamed.GroupFeedLoader
import unnamed.ProfileStyler
import unnamed.ProfileHost

class GroupActivity : ProfileHost() {
    /**
     * Stays empty only when the intent has no "g" extra, and then onCreate finishes before any
     * layout is set.
     */
    @JvmField var groupId = ""
    @JvmField var group: GroupCard? = null
    @JvmField var isMember = false
    @JvmField var owner = 0
    @JvmField var mods: List<Int> = emptyList()
    @JvmField var members: List<GroupAuthor> = emptyList()
    @JvmField val posts = ArrayList<Any>()
    /**
     * Only fetchGroupInfo and showMembersDialog touch this field; the feed's own adapter from
     * onCreate is not stored here, so it holds null until the members dialog assigns one.
     */
    @JvmField var adapter: GroupAdapter? = null
    lateinit var feed: RecyclerView
    @JvmField var lastAnimatedPosition = -1
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    @JvmField val joinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingCallback(this, 22))

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        groupId = intent.getStringExtra("g").orEmpty()
        // Returning here skips setContentView, so no findViewById call runs on a missing layout.
        if (groupId.isEmpty()) { finish(); return }
        setContentView(R.layout.activity_group)

        // fundo animado; falhas aqui não impedem a tela
        try {
            (findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))?.let { root ->
                val background = AnimatedBackgroundDrawable(this)
                root.background = background
                // Posted so it runs after the root has been laid out.
                root.post(DispatchRunnable(root, 23, background))
            }
        } catch (e: Exception) {
        }

        findViewById<View>(R.id.back).setOnClickListener(GroupMenuClickListener(this, 0))
        findViewById<ImageButton>(R.id.gMenu).setOnClickListener(GroupMenuClickListener(this, 1))
        findViewById<View>(R.id.gSeeMembers).setOnClickListener(GroupMenuClickListener(this, 2))
        // Placeholder title; renderGroupHeader overwrites it with the loaded name.
        findViewById<TextView>(R.id.gTitle).text = intent.getStringExtra("name") ?: "Grupo"

        feed = findViewById(R.id.gFeed)
        feed.layoutManager = LinearLayoutManager(this)
        feed.adapter = GroupAdapter(this, 1)

        // Caps typed or pasted text at 1000 characters.
        findViewById<EditText>(R.id.gInput).filters = arrayOf(InputFilter.LengthFilter(1000))
        findViewById<View>(R.id.gSend).setOnClickListener(GroupMenuClickListener(this, 3))
        findViewById<View>(R.id.gJoinBig).setOnClickListener(GroupMenuClickListener(this, 4))

        loadGroup()
    }

    fun loadGroup() {
        // Tied to lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch { GroupFeedLoader(this@GroupActivity) }
    }

    // /group_info preenche o cabeçalho (membros etc); erros de rede são ignorados
    suspend fun fetchGroupInfo() {
        // Any exception becomes null, so a failed call leaves all fields as they were.
        val res = try { Api.service.groupInfo(g = groupId) } catch (e: Exception) { null }
        if (res != null && res.ok == 1) {
            // A response without a group keeps the previously loaded card.
            res.group?.let { group = it }
            owner = res.owner; mods = res.mods; members = res.members
            // Only ever sets true; a later response reporting non-membership does not clear it.
            if (group?.iAmMember == true) isMember = true
            // The header is rebuilt before the list is notified, so both reflect the same members.
            renderGroupHeader(); adapter?.notifyDataSetChanged()
        }
    }

    fun showMembersDialog() {
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.wp_dialog_bg)
            setPadding(0, dpToPx(16), 0, dpToPx(8))
        }
        content.addView(TextView(this).apply {
            // Counts the loaded member list, which can differ from the group's own members field.
            text = "👥 Membros (${members.size})"
            setTextColor(getColor(R.color.white))
            textSize = 17f; setTypeface(null, Typeface.BOLD)
            setPadding(dpToPx(18), 0, dpToPx(18), dpToPx(8))
        })
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        // Replaces the field, so later fetchGroupInfo refreshes go to this dialog's list.
        adapter = GroupAdapter(this, 0)
        rv.adapter = adapter
        content.addView(rv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val dialog: Dialog = AlertDialog.Builder(this).setView(content).create()
        dialog.setOnDismissListener(DialogDismissListener2(this, 0))
        val dialogWindow: Window? = dialog.window
        // A transparent window background lets the rounded wp_dialog_bg of the content show
        // through.
        if (dialogWindow != null) dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    fun renderGroupHeader() {
        val g = group ?: return
        findViewById<TextView>(R.id.gTitle).text = g.name
        // Only the exact string "private" shows the lock; any other value is treated as public.
        findViewById<View>(R.id.gLock).visibility = if (g.privacy == "private") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.gMembersLine).text =
            "👥 ${g.members} ${if (g.members == 1) "membro" else "membros"}${if (g.privacy == "private") "  ·  🔒 Privado" else "  ·  🌐 Público"}"
        findViewById<View>(R.id.gHeadCard).visibility = View.VISIBLE

        // descrição - esconde se vazia
        val desc = findViewById<TextView>(R.id.gDesc)
        desc.visibility = if (g.desc.isNotBlank()) View.VISIBLE else View.GONE
        desc.text = g.desc

        // avatares sobrepostos: até 7 visíveis, o resto vira "+N"
        val av = findViewById<LinearLayout>(R.id.gAvatars)
        // Clearing first keeps repeated renders from stacking duplicate avatars.
        av.removeAllViews()
        val shown = members.take(7)
        shown.forEachIndexed { i, m ->
            val v = layoutInflater.inflate(R.layout.item_group_head_avatar, av, false)
            // The negative start margin makes each avatar after the first overlap its left
            // neighbour.
            if (i > 0) (v.layoutParams as LinearLayout.LayoutParams).marginStart = dpToPx(-9)
            ProfileStyler.bindAvatar(
                v.findViewById<ImageView>(R.id.haImg),
                v.findViewById<TextView>(R.id.haEmoji),
                m.uid, m.avatar, m.avatarV, null, false, null,
            )
            // With 7 shown, the first gets elevation 7 and the last 1.
            v.elevation = (shown.size - i).toFloat()   // o primeiro fica por cima
            v.setOnClickListener(GroupMenuClickListener(this, 5))
            av.addView(v)
        }
        // With 10 loaded members, 7 avatars are drawn, then one extra bubble reading "+3".
        if (members.size > shown.size) {
            val v = layoutInflater.inflate(R.layout.item_group_head_avatar, av, false)
            (v.layoutParams as LinearLayout.LayoutParams).marginStart = dpToPx(-9)
            v.findViewById<TextView>(R.id.haEmoji).apply {
                text = "+${members.size - shown.size}"
                textSize = 11f
                setTextColor(getColor(R.color.text))
            }
            v.setOnClickListener(GroupMenuClickListener(this, 6))
            av.addView(v)
        }
    }

    // ---------- estado do botão Participar / composer ----------
    fun updateComposerState() {
        // The composer and the big join button are always opposite states of isMember.
        findViewById<View>(R.id.gComposer).visibility = if (isMember) View.VISIBLE else View.GONE
        findViewById<View>(R.id.gJoinBig).visibility = if (isMember) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.gEmpty).apply {
            // The empty notice depends only on posts, while its wording depends on membership.
            visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
            text = if (isMember) "💬\n\nAinda não tem nenhum post…\nQuebre o gelo e poste o primeiro! ✨"
            else                "👀\n\nEntre no grupo pra participar do papo\ne ver as novidades ✨"
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 16 becomes 44 and -9 becomes -24.
     */
    fun dpToPx(i: Int): Int = (i * resources.displayMetrics.density).toInt()

    companion object {
        const val DEFAULT_MODE = 0

        /** Opens a group's screen; the name is the title shown until the group loads. */
        @JvmStatic
        fun open(context: Context, id: String, name: String?) {
            // The extra keys must match those read in onCreate.
            context.startActivity(Intent(context, GroupActivity::class.java).putExtra("g", id).putExtra("name", name))
        }

        // destaca a opção escolhida (aberto/fechado) e troca o texto de ajuda
        @JvmStatic
        fun renderPrivacyToggle(openOption: TextView, state: Ref.BooleanRef, closedOption: TextView, hint: TextView) {
            // state.element true means the closed option is chosen; the chosen option gets full
            // alpha and the highlight color, the other is faded to 0.55.
            openOption.setTextColor(if (!state.element) -50345 else -6645094)
            openOption.alpha = if (!state.element) 1.0f else 0.55f
            closedOption.setTextColor(if (state.element) -50345 else -6645094)
            closedOption.alpha = if (state.element) 1.0f else 0.55f
            hint.text = if (state.element) "🔒 Grupo fechado: só entra quem os moderadores adicionarem"
            else "🌐 Todo mundo encontra o grupo em Descobrir"
        }

        @JvmStatic
        fun currentUserId() = Session.user?.id ?: 0
    }
}
