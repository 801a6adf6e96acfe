/*
 * Shows and edits one group's settings, keyed by the "g" intent extra, and exposes its fields and
 * helpers to the listeners and coroutine jobs it creates. onCreate sets up the layout, animations,
 * character counters and click listeners, then calls loadMembers. bindGroup draws whatever
 * groupCard, members and admins hold, and uses isOwner and canModerate to show or hide the
 * moderator-only and owner-only sections. It can run more than once: editorsInitialized and
 * bodyAnimated make its first-time steps run once, and suppressPrivacyListener is raised only
 * while it sets the privacy switch in code.
 */
package shop.bragateam.dramas.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bragaflix.bg.R

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.net.GroupCard
import shop.bragateam.dramas.net.Session

import unnamed.AnimatedBackgroundDrawable
import unnamed.DispatchRunnable
import unnamed.GroupInfoLoadAction
import unnamed.GroupInviteJob2
import unnamed.GroupSettingsClickListener
import unnamed.MultiTypeAdapter
import unnamed.NameCounterWatcher
import unnamed.PrivacyCheckListener
import unnamed.ReportSubmitListener
import unnamed.groupEditJob2
import unnamed.sendGroupModeration

/** Ações de moderação de um grupo (tela de configurações). */
class GroupSettingsActivity : AppCompatActivity() {

    /**
     * Data the screen draws from; while it is null, bindGroup, updateSaveButton, setPermission and
     * the segment and privacy helpers all return without doing anything.
     */
    @JvmField var groupCard: GroupCard? = null
    /**
     * Fallback owner check in isOwner; a value of 0 never matches, because isOwner also requires a
     * nonzero current user id.
     */
    @JvmField var ownerId: Int = 0
    /**
     * copyInviteLink does nothing while this is null.
     */
    @JvmField var inviteLink: String? = null
    @JvmField var suppressPrivacyListener: Boolean = false
    /**
     * Set by bindGroup the first time the viewer can moderate, so later binds don't overwrite text
     * the user is still editing.
     */
    @JvmField var editorsInitialized: Boolean = false
    /**
     * Set on bindGroup's first run so the staggered entrance plays once.
     */
    @JvmField var bodyAnimated: Boolean = false
    /**
     * Read from the "g" extra in onCreate; if it is empty, the activity finishes.
     */
    @JvmField var groupId: String = ""
    /**
     * Only its size is read here, for the admin count in the members title.
     */
    @JvmField var admins: List<Int> = emptyList()
    /**
     * Only its size is read here, for the count in the members title.
     */
    @JvmField var members: List<GroupAuthor> = emptyList()
    /**
     * Backs the members RecyclerView; bindGroup calls notifyDataSetChanged on it on each bind.
     */
    @JvmField val membersAdapter = MultiTypeAdapter(this, 7)
    /**
     * Both animators repeat forever, so they are kept in fields for onDestroy to cancel.
     */
    private var haloAnim: ObjectAnimator? = null
    private var floatAnim: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into "", so one isEmpty check covers both a missing and an
        // empty id.
        groupId = intent.getStringExtra("g").orEmpty()
        // The return after finish keeps the rest of onCreate from running against a layout that
        // was never set.
        if (groupId.isEmpty()) { finish(); return }

        setContentView(R.layout.activity_group_settings)
        try {
            // The first child of the content frame is the root of the inflated layout; any
            // exception is swallowed so a failing background can't stop screen setup.
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let { root ->
                val bg = AnimatedBackgroundDrawable(this)
                // The drawable also goes to a runnable posted on root, which runs later on the
                // main thread after onCreate returns.
                root.background = bg; root.post(DispatchRunnable(root, 23, bg))
            }
        } catch (_: Exception) {}
        findViewById<View>(R.id.gsBack).setOnClickListener(GroupSettingsClickListener(this, 0))

        // The name from the extra shows at once; bindGroup later replaces both views from
        // groupCard.
        intent.getStringExtra("name")?.let { n ->
            findViewById<TextView>(R.id.gsName).text = n
            // First non-space character, uppercased: "  dramas" gives "D", and a blank name gives
            // "✦".
            findViewById<TextView>(R.id.gsInitial).text =
                n.trim().firstOrNull()?.toString()?.uppercase() ?: "✦"
        }

        // Aura do orb: halo em rotação contínua + respiração sutil
        haloAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.gsOrbHalo), View.ROTATION, 0f, 360f).apply {
            // One full turn every 14 s at constant speed, so the restart from 360 to 0 has no
            // visible jump.
            duration = 14_000L; repeatCount = ValueAnimator.INFINITE
            interpolator = android.view.animation.LinearInterpolator(); start()
        }
        // Moves the wrapper up 5 pixels, not dp, then back.
        floatAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.gsOrbWrap), View.TRANSLATION_Y, 0f, -5f).apply {
            duration = 2_300L; repeatCount = ValueAnimator.INFINITE
            // REVERSE gives 0 → -5 → 0, so one full bob takes 4.6 s.
            repeatMode = ValueAnimator.REVERSE
            interpolator = android.view.animation.AccelerateDecelerateInterpolator(); start()
        }

        val membersRv = findViewById<RecyclerView>(R.id.gsMembersRv)
        membersRv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        membersRv.adapter = membersAdapter

        val nameEdit: EditText = findViewById(R.id.gsEditName)
        val nameCount: TextView = findViewById(R.id.gsNameCount)
        // Set once before the watcher is attached, so the counter shows the starting length (for
        // example "0/40") without waiting for an edit.
        updateCharCounter(40, nameEdit, nameCount, this)
        nameEdit.addTextChangedListener(NameCounterWatcher(40, nameEdit, nameCount, this))
        val descEdit: EditText = findViewById(R.id.gsEditDesc)
        val descCount: TextView = findViewById(R.id.gsDescCount)
        updateCharCounter(200, descEdit, descCount, this)
        descEdit.addTextChangedListener(NameCounterWatcher(200, descEdit, descCount, this))

        findViewById<View>(R.id.gsSave).setOnClickListener(GroupSettingsClickListener(this, 9))
        // bindGroup raises suppressPrivacyListener while it sets this switch in code.
        findViewById<SwitchCompat>(R.id.gsPrivSwitch).setOnCheckedChangeListener(PrivacyCheckListener(this, 1))
        findViewById<View>(R.id.gsPostAll).setOnClickListener(GroupSettingsClickListener(this, 10))
        findViewById<View>(R.id.gsPostMods).setOnClickListener(GroupSettingsClickListener(this, 11))
        findViewById<View>(R.id.gsAddAll).setOnClickListener(GroupSettingsClickListener(this, 12))
        findViewById<View>(R.id.gsAddMods).setOnClickListener(GroupSettingsClickListener(this, 1))
        findViewById<View>(R.id.gsInvLink).setOnClickListener(GroupSettingsClickListener(this, 2))
        findViewById<View>(R.id.gsInvCopy).setOnClickListener(GroupSettingsClickListener(this, 3))
        findViewById<View>(R.id.gsInvShare).setOnClickListener(GroupSettingsClickListener(this, 4))
        findViewById<View>(R.id.gsInvNew).setOnClickListener(GroupSettingsClickListener(this, 5))
        findViewById<View>(R.id.gsAddChip).setOnClickListener(GroupSettingsClickListener(this, 6))
        findViewById<View>(R.id.gsLeave).setOnClickListener(GroupSettingsClickListener(this, 7))
        findViewById<View>(R.id.gsDelete).setOnClickListener(GroupSettingsClickListener(this, 8))

        // Called last, after every view and listener is in place.
        loadMembers()
    }

    override fun onDestroy() {
        // Infinite animators keep running and keep their target views referenced unless they are
        // cancelled.
        haloAnim?.cancel(); floatAnim?.cancel()
        super.onDestroy()
    }

    /**
     * Example: with groupCard null, ownerId 42 and session user 42, the result is true; with no
     * session user the id is 0, so it is false even when ownerId is 0.
     */
    fun isOwner(): Boolean {
        val g = groupCard
        return (g != null && g.iAmOwner) ||
            (currentUserId() != 0 &&
                currentUserId() == ownerId)
    }

    /**
     * Being owner implies moderation; otherwise only groupCard's iCanMod counts, so with groupCard
     * null only the ownerId fallback grants it.
     */
    fun canModerate(): Boolean {
        val g = groupCard
        return isOwner() || (g != null && g.iCanMod)
    }

    fun loadMembers() {
        // Launched in lifecycleScope, so the job is cancelled when the activity is destroyed.
        lifecycleScope.launch { GroupInfoLoadAction(this@GroupSettingsActivity)() }
    }

    fun removeMember(title: String, author: GroupAuthor, token: String) {
        // Also tied to lifecycleScope; the activity is passed between title and author.
        lifecycleScope.launch { sendGroupModeration(title, this@GroupSettingsActivity, author, token) }
    }

    /**
     * bindGroup's path passes animate = false to restore the saved state quietly; setPermission
     * passes true, so a user's tap pops from 0.88 to full size over 200 ms with overshoot.
     */
    fun setSegmentSelected(on: TextView, off: TextView, animate: Boolean) {
        on.setBackgroundResource(R.drawable.seg_on)
        on.setTextColor(getColor(R.color.white))
        off.background = null
        off.setTextColor(getColor(R.color.text_faint))
        if (animate) {
            on.scaleX = 0.88f; on.scaleY = 0.88f
            on.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .setInterpolator(OvershootInterpolator()).start()
        }
    }

    /** Revela o botão de SALVAR com animação assim que o nome/descrição
     *  diferem do que tá salvo. */
    fun updateSaveButton() {
        val g = groupCard ?: return
        // For non-moderators the button's visibility is left as it is.
        if (!canModerate()) return
        // Editor text is trimmed before the comparison, so typing "Dramas " against a saved
        // "Dramas" counts as unchanged.
        val changed = findViewById<EditText>(R.id.gsEditName).text.toString().trim() != g.name ||
            findViewById<EditText>(R.id.gsEditDesc).text.toString().trim() != g.desc
        val btn = findViewById<View>(R.id.gsSave)
        when {
            // Animates only on the hidden-to-visible change, so keystrokes while the button is
            // shown don't restart it; it fades in and rises 14 px over 200 ms.
            changed && btn.visibility != View.VISIBLE -> {
                btn.visibility = View.VISIBLE; btn.alpha = 0f; btn.translationY = 14f
                btn.animate().alpha(1f).translationY(0f).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).start()
            }
            // Hidden at once, with no animation, when the edits match the saved values again.
            !changed -> btn.visibility = View.GONE
        }
    }

    fun updatePermissionSegments() {
        val g = groupCard ?: return
        val postAll = findViewById<TextView>(R.id.gsPostAll)
        val postMods = findViewById<TextView>(R.id.gsPostMods)
        // Any value other than "mods" selects the "all" segment.
        if (g.postPerm == "mods") setSegmentSelected(postMods, postAll, false)
        else setSegmentSelected(postAll, postMods, false)
        val addAll = findViewById<TextView>(R.id.gsAddAll)
        val addMods = findViewById<TextView>(R.id.gsAddMods)
        if (g.addPerm == "mods") setSegmentSelected(addMods, addAll, false)
        else setSegmentSelected(addAll, addMods, false)
    }

    fun updatePrivacySubtitle() {
        val g = groupCard ?: return
        // Only the exact value "private" picks the private wording.
        findViewById<TextView>(R.id.gsPrivSub).text = if (g.privacy == "private")
            "Só entra quem for adicionado ou tiver o link 🔑"
        else
            "Todo mundo encontra o grupo em Descobrir 🌐"
    }

    /** Marca o segmento escolhido e envia a permissão alterada. */
    fun setPermission(field: String, value: String) {
        val g = groupCard ?: return
        // Any field other than "post_perm" is treated as the add permission, and the same field
        // string is sent unchanged.
        val current = if (field == "post_perm") g.postPerm else g.addPerm
        if (current == value) return // sem mudança, nada a fazer
        if (field == "post_perm")
            // The segments change before the request is launched, so the new selection shows at
            // once, whatever the request's result.
            if (value == "mods") setSegmentSelected(findViewById(R.id.gsPostMods), findViewById(R.id.gsPostAll), true)
            else setSegmentSelected(findViewById(R.id.gsPostAll), findViewById(R.id.gsPostMods), true)
        else
            if (value == "mods") setSegmentSelected(findViewById(R.id.gsAddMods), findViewById(R.id.gsAddAll), true)
            else setSegmentSelected(findViewById(R.id.gsAddAll), findViewById(R.id.gsAddMods), true)
        lifecycleScope.launch { groupEditJob2(this@GroupSettingsActivity, field, value) }
    }

    fun loadInviteLink() {
        val linkView = findViewById<TextView>(R.id.gsInvLink)
        // Placeholder text; the launched job receives linkView too.
        linkView.text = "Carregando link… ⏳"
        lifecycleScope.launch(block = GroupInviteJob2(this, linkView))
    }

    fun copyInviteLink() {
        val l = inviteLink ?: return
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Convite do grupo" is the clip's label; only the link itself is copied as text.
        cm.setPrimaryClip(ClipData.newPlainText("Convite do grupo", l))
        Toast.makeText(this, "Link copiado 📋", Toast.LENGTH_SHORT).show()
    }

    /** Converte dp em pixels pela densidade da tela. */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val UNSET_ID = 0

        @JvmStatic
        fun currentUserId(): Int = Session.user?.id ?: 0

        @JvmStatic
        fun updateCharCounter(max: Int, edit: EditText, counter: TextView, activity: GroupSettingsActivity) {
            // Null text counts as length 0.
            val len = edit.text?.length ?: 0
            counter.text = "$len/$max"
            // Highlights within five characters of the limit: for max 40, 35/40 turns neon_2 and
            // 34/40 stays faint.
            counter.setTextColor(activity.getColor(
                if (len >= max - 5) R.color.neon_2 else R.color.text_faint))
        }

        /** Filtra os amigos por nome, apelido ou @ e atualiza a lista e o aviso de vazio. */
        @JvmStatic
        fun filterMembers(filterEdit: EditText, list: ArrayList<FriendUser>, full: ArrayList<FriendUser>, empty: TextView, chipsHolder: Ref.ObjectRef<*>) {
            // Both the query and the fields are lowercased, so matching is a case-insensitive
            // substring test.
            val q = filterEdit.text.toString().trim().lowercase()
            // An empty query keeps the full list; a null name, nick or handle becomes "" and never
            // matches a nonempty query.
            val base = if (q.isEmpty()) full else full.filter {
                (it.name ?: "").lowercase().contains(q) || (it.nick ?: "").lowercase().contains(q) ||
                    (it.handle ?: "").lowercase().contains(q)
            }
            // Cleared and refilled in place, so any holder of this same list instance sees the
            // result.
            list.clear()
            list.addAll(base)
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // An empty source list gets the "everyone is already in the group" text; otherwise the
            // query simply matched nobody.
            if (list.isEmpty()) empty.text =
                if (full.isEmpty()) "🫂\n\nTodo mundo que você conhece já tá no grupo\n(ou você ainda não segue ninguém).\nManda o link de convite pra chamar mais gente ✨"
                else "🔎\n\nNinguém com esse nome por aqui…"
            (chipsHolder.element as RecyclerView.Adapter<*>).notifyDataSetChanged()
        }

        @JvmStatic
        fun confirmRemoveMember(activity: GroupSettingsActivity, author: GroupAuthor) {
            val s = AlertDialog.Builder(activity)
            // Uses "esse membro" when the author has no name.
            s.setMessage("Remover ${author.name ?: "esse membro"} do grupo?")
            // Only the positive button acts; it gets the activity and the author.
            s.setPositiveButton("Remover 🥾", ReportSubmitListener(activity, 7, author))
            s.setNegativeButton("Cancelar", null)
            s.show()
        }

        @JvmStatic
        fun bindGroup(activity: GroupSettingsActivity) {
            // Safe to call again; the flags below keep the one-time steps from repeating.
            val g = activity.groupCard ?: return
            activity.findViewById<TextView>(R.id.gsInitial).text =
                g.name.trim().firstOrNull()?.toString()?.uppercase() ?: "✦"
            activity.findViewById<TextView>(R.id.gsName).text = g.name
            // Example: 1 public member gives "👥 1 membro  ·  🌐 Público"; 12 private members give
            // "👥 12 membros  ·  🔒 Privado".
            activity.findViewById<TextView>(R.id.gsMembersLine).text =
                "👥 ${g.members} ${if (g.members == 1) "membro" else "membros"}" +
                if (g.privacy == "private") "  ·  🔒 Privado" else "  ·  🌐 Público"
            activity.findViewById<TextView>(R.id.gsDescView).apply {
                // A blank description hides the view, but its text is still set.
                visibility = if (g.desc.isBlank()) View.GONE else View.VISIBLE
                text = g.desc
            }
            val mod = activity.canModerate()
            activity.findViewById<View>(R.id.gsEditLabel).visibility = if (mod) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsEditCard).visibility = if (mod) View.VISIBLE else View.GONE
            if (mod && !activity.editorsInitialized) {
                activity.editorsInitialized = true
                activity.findViewById<EditText>(R.id.gsEditName).setText(g.name)
                activity.findViewById<EditText>(R.id.gsEditDesc).setText(g.desc)
            }
            // Runs after the editors are filled, so on the first bind it compares equal text and
            // keeps SALVAR hidden.
            activity.updateSaveButton()
            activity.findViewById<View>(R.id.gsPrivLabel).visibility = if (mod) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsPrivCard).visibility = if (mod) View.VISIBLE else View.GONE
            if (mod) {
                // setChecked calls the check listener synchronously when the state changes, so the
                // flag is up only for that call.
                activity.suppressPrivacyListener = true
                activity.findViewById<SwitchCompat>(R.id.gsPrivSwitch).isChecked = g.privacy == "private"
                activity.suppressPrivacyListener = false
                activity.updatePrivacySubtitle()
            }
            activity.findViewById<View>(R.id.gsPermLabel).visibility = if (mod) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsPermCard).visibility = if (mod) View.VISIBLE else View.GONE
            // Saved permissions are restored without the pop animation.
            if (mod) activity.updatePermissionSegments()
            activity.findViewById<View>(R.id.gsInvLabel).visibility = if (mod) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsInvCard).visibility = if (mod) View.VISIBLE else View.GONE
            // Shown only to the owner, which is narrower than the moderator rule for the rest of
            // the invite card.
            activity.findViewById<View>(R.id.gsInvNew).visibility =
                if (activity.isOwner()) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsMembersHead).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.gsMembersCard).visibility = View.VISIBLE
            val count = activity.members.size
            // Example: 8 members and 1 admin give "MEMBROS (8)  ·  1 ADMIN"; 2 admins give "2
            // ADMINS"; with no admins only "MEMBROS (8)" shows.
            activity.findViewById<TextView>(R.id.gsMembersTitle).text = buildString {
                append("MEMBROS ($count)")
                if (activity.admins.isNotEmpty())
                    append("  ·  ${activity.admins.size} ADMIN${if (activity.admins.size != 1) "S" else ""}")
            }
            // Non-moderators get the add chip only if they are members and addPerm is "all".
            activity.findViewById<View>(R.id.gsAddChip).visibility =
                if (mod || (g.iAmMember && g.addPerm == "all")) View.VISIBLE else View.GONE
            activity.membersAdapter.notifyDataSetChanged()
            // The owner never sees Leave, only Delete; other members see Leave.
            activity.findViewById<View>(R.id.gsLeave).visibility =
                if (g.iAmMember && !activity.isOwner()) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.gsDelete).visibility =
                if (activity.isOwner()) View.VISIBLE else View.GONE

            // Entrada escalonada dos blocos visíveis, só na primeira vez
            if (!activity.bodyAnimated) {
                // Set before the loop, so a bind during the animation won't start it again.
                activity.bodyAnimated = true
                val body = activity.findViewById<LinearLayout>(R.id.gsBody)
                var delay = 0L
                for (i in 0 until body.childCount) {
                    val child = body.getChildAt(i)
                    // Hidden children are skipped and don't add delay, so the k-th visible block
                    // starts at 45·k ms; the fourth visible one (k = 3) starts at 135 ms.
                    if (child.visibility != View.VISIBLE) continue
                    child.alpha = 0f
                    child.translationY = 26f
                    child.animate().alpha(1f).translationY(0f)
                        .setDuration(260L).setStartDelay(delay)
                        .setInterpolator(DecelerateInterpolator()).start()
                    delay += 45L
                }
            }
        }
    }
}
