/*
 * Binds RecyclerView rows in one of three modes fixed at construction: feed cards for Title items,
 * watch-room cards for WatchRoom items followed by one summary row, or story avatar rings for
 * StoryUser items under any other kind value. Each mode inflates its own layout in
 * onCreateViewHolder and casts both holder and item in onBindViewHolder, so the list contents must
 * match the mode. Text and colours come from ProfileStyler, titles and posters from TitleCatalog
 * and DoramaCatalog, and images load through Glide after Api.playUrl.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import bragaflix.bg.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import java.util.Locale

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.StoryUser
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.net.WatchRoom

/**
 * kind applies to the whole adapter. Each element of items is cast without a check to the type its
 * mode expects.
 */
class FeedAdapter(@JvmField val kind: Int, @JvmField val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Defaults to the feed layout.
     */
    constructor(items: List<Any>) : this(KIND_FEED, items)
companion object {
        const val KIND_FEED = 0;const val KIND_LIVE = 1
    }

    /**
     * Live mode adds one row after the data, so three rooms give a count of four: positions 0 to 2
     * bind rooms and position 3 binds the summary row.
     */
    override fun getItemCount(): Int = when (kind) {
        KIND_FEED -> items.size
        KIND_LIVE -> items.size + 1
        else -> items.size
    }

    // In live mode the last row is the "more rooms" entry.
    override fun getItemViewType(position: Int): Int =
        if (kind == KIND_LIVE && position >= items.size) 1 else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (kind) {
            KIND_FEED -> FeedBinding(inflater.inflate(R.layout.item_feed, parent, false))
            // Data rows get viewType 0 from the default getItemViewType, and the value 1 given to
            // the trailing row selects the summary layout.
            KIND_LIVE -> if (viewType == 0)
                LiveRoomViewHolder(inflater.inflate(R.layout.item_live_room, parent, false))
            else
                LiveRoomMoreViewHolder(inflater.inflate(R.layout.item_live_room_more, parent, false))
            else -> StoryViewHolder(inflater.inflate(R.layout.item_story_ring, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            KIND_FEED -> {
                val vh: FeedBinding = holder as FeedBinding
                val t: Title = items[position] as Title
                vh.title.setText(ProfileStyler.highlightTitles(t.title))
                vh.desc.setText(t.desc ?: "")
                val badge: String? = t.badge
                // A blank or missing badge hides the view, so a recycled row does not keep a
                // previous title's badge.
                if (((badge == null) || badge.isBlank())) vh.badge.visibility = View.GONE
                else {
                    vh.badge.visibility = View.VISIBLE
                    vh.badge.text = badge
                    vh.badge.setTextColor(ProfileStyler.badgeTextColor(badge))
                }
                // Visibility is set on every bind because holders are reused across different
                // titles.
                vh.newTag.visibility = View.GONE
                vh.poster.visibility = View.VISIBLE
                vh.posterShade.visibility = View.VISIBLE
                // A missing poster passes null to Glide, which leaves the card-colour placeholder
                // showing.
                Glide.with(vh.poster).load(t.poster?.let { Api.playUrl(it) }).placeholder(R.color.card).centerCrop().into(vh.poster)
                // Cancels any running animation on the accent bar and the dot and restores their
                // resting alpha and offsets, so a recycled holder does not show a half-finished
                // animation from its previous row.
                vh.accentBar.animate().cancel()
                vh.accentBar.setAlpha(1f)
                vh.accentBar.setTranslationX(0f)
                vh.dotView.animate().cancel()
                vh.dotView.setAlpha(1f)
                vh.dotView.setTranslationY(0f)
                vh.titleChip.setSelected(false)
                vh.titleChip.text = t.title ?: ""
                val catRaw: String? = t.category?.takeIf { !it.isBlank() }
                // A genres map entry wins. Otherwise the raw value is title-cased:
                // "romance-de-epoca" becomes "romance de epoca", is split on spaces and has each
                // word's first character uppercased, giving "Romance De Epoca".
                val cat: String? = if (catRaw == null) null else (TitleCatalog.genres[catRaw] ?: catRaw.replace('-', ' ').split(' ').joinToString(" ", transform = { w -> w.replaceFirstChar { ch -> ch.uppercaseChar() } }))
                if (((cat == null) || cat.isBlank())) vh.category.visibility = View.GONE
                else {
                    vh.category.visibility = View.VISIBLE
                    vh.category.text = cat
                }
                // The normalized level drives both the visibility and the colour choice below.
                val age: String = ProfileStyler.normalizeLevel(t.age)
                if (age.isBlank()) vh.age.visibility = View.GONE
                else {
                    vh.age.visibility = View.VISIBLE
                    vh.age.text = age
                    // Background and text colour per age rating
                    var bg: Int
                    var fg: Int
                    // 10 shares its colours with 12 and 14 with 16, and any value other than L,
                    // 10, 12, 14, 16 or 18 takes the else pair. The background is mutated before
                    // recolouring so other views using the same drawable resource are not tinted
                    // too. A background that is not a GradientDrawable keeps its colour.
                    when (age) {
                        "L" -> { bg = -14437285; fg = -1 }
                        "10", "12" -> { bg = -867813; fg = -14476798 }
                        "14", "16" -> { bg = -34278; fg = -1 }
                        "18" -> { bg = -59580; fg = -1 }
                        else -> { bg = -11184811; fg = -1 }
                    }
                    (vh.age.getBackground().mutate() as? GradientDrawable)?.setColor(bg)
                    vh.age.setTextColor(fg)
                }
                // The same badge feeds a second view in upper case. It is converted with the
                // Brazilian Portuguese locale, so case mapping follows that language's rules.
                val badgeUp: String? = t.badge
                if (badgeUp == null || badgeUp.isBlank()) vh.badgeUpper.visibility = View.GONE
                else {
                    vh.badgeUpper.visibility = View.VISIBLE
                    vh.badgeUpper.text = badgeUp.uppercase(Locale("pt", "BR"))
                    vh.badgeUpper.setTextColor(ProfileStyler.badgeTextColor(badgeUp))
                }
                // Only the first five characters get the span colour of -1, and the rest keep the
                // view's own text colour.
                val brand = SpannableString("LunarView")
                brand.setSpan(ForegroundColorSpan(-1), 0, 5, 0)
                vh.brandView.text = brand
            }
            // The summary row counts only real rooms: three rooms read "3 salas", and a single
            // room uses the singular.
            KIND_LIVE -> if (holder is LiveRoomMoreViewHolder) {
                val vh: LiveRoomMoreViewHolder = holder
                val context: Context = vh.itemView.context
                vh.text.text = if (items.size == 1) "1 sala" else "${items.size} salas"
                // The nudge animation starts only when none is attached, so rebinding does not
                // restart it. It shifts 6 dp right (18 px at density 3) over 700 ms and reverses
                // without end.
                if (vh.animated.animation == null) {
                    val anim: TranslateAnimation = TranslateAnimation(0f, 6f * context.getResources().getDisplayMetrics().density, 0f, 0f)
                    anim.setDuration(700)
                    anim.setRepeatCount(Animation.INFINITE)
                    anim.setRepeatMode(Animation.REVERSE)
                    vh.animated.startAnimation(anim)
                }
                // Tapping the summary row only shows a notice toast.
                vh.itemView.setOnTouchListener(TouchListener())
                vh.itemView.setOnClickListener { Toast.makeText(context, "É uma por tela no teste fechado — em breve terminais lado a lado! 🖥️", Toast.LENGTH_SHORT).show() }
            } else {
                val vh: LiveRoomViewHolder = holder as LiveRoomViewHolder
                val r: WatchRoom = items[position] as WatchRoom
                val context: Context = vh.itemView.context
                // The catalog title for the room's slug, if one exists, supplies a fallback poster
                // and name.
                val t: Title? = r.slug?.let { TitleCatalog.titlesBySlug[it] }
                val density: Float = context.getResources().getDisplayMetrics().density
                val k: String? = r.k
                val roomSlug: String? = r.slug
                // Image order is: the poster from the catalog for the room's kind and slug, used
                // only when both are non-blank and the slug is found; then the room's own poster,
                // unless it is blank or comes from the excluded host; then the catalog title's
                // poster.
                val kindThumb: String? = if (k != null && !k.isBlank() && roomSlug != null && !roomSlug.isBlank()) {
                    val dby: Dorama? = DoramaCatalog.kindState(k).bySlug[roomSlug]
                    if (dby != null) DoramaCatalog.posterUrl(dby) else null
                } else null
                val fallback: String? = r.poster?.takeIf { (!it.isBlank()) && (!it.contains("animefire.io", false)) } ?: t?.poster
                val image: String? = kindThumb ?: fallback
                // The chosen image goes through Api.playUrl. With none, Glide gets null and the
                // card colour shows. Corner radius is 12 dp scaled by density.
                Glide.with(vh.poster)
                    .load(if (image != null) Api.playUrl(image) else null)
                    .transform(CenterCrop(), RoundedCorners((12f * density).toInt()))
                    .placeholder(R.color.card)
                    .error(R.color.card)
                    .into(vh.poster)
                // Title order is the room's own title, then the catalog title, then the raw slug,
                // then a fixed label. Only the first two pass through highlightTitles.
                vh.liveTitle.text = if ((!r.title.isNullOrBlank())) ProfileStyler.highlightTitles(r.title)
                else (if (t == null) (r.slug ?: "Sala ao vivo") else ProfileStyler.highlightTitles(t.title))
                // A count of zero or less shows a popcorn icon instead of a number.
                vh.count.text = if (r.count > 0) "👥 " + r.count else "🍿"
                vh.lockIcon.visibility = if (r.locked) View.VISIBLE else View.GONE
                // The likes text is set even when the view is hidden at zero likes.
                vh.likes.visibility = if (r.likes > 0) View.VISIBLE else View.GONE
                vh.likes.text = "❤ " + r.likes
                // sys == 1 marks a round-the-clock room. Its badge text follows the content kind
                // k, and unknown kinds get a generic label.
                if (r.sys == 1) {
                    vh.sysBadge.visibility = View.VISIBLE
                    vh.sysBadge.text = when (r.k) {
                        "doramas" -> "🎭 DORAMAS • 24H"
                        "canais" -> "📡 CANAIS • 24H"
                        "filmes" -> "🎬 FILMES • 24H"
                        "animes" -> "🌸 ANIMES • 24H"
                        "novelas" -> "💔 NOVELAS • 24H"
                        "series" -> "📺 SÉRIES • 24H"
                        else -> "⏱ 24H AO VIVO"
                    }
                } else vh.sysBadge.visibility = View.GONE
                // A missing host name falls back to a generic label.
                vh.hostView.text = r.host ?: "alguém"
                ProfileStyler.bindAvatarDefault(vh.hostAvatar, vh.hostInitial, r.hostUid, r.hostAvatar, null)
                vh.itemView.setOnTouchListener(TouchListener())
                // Opens the rooms browser focused on this room.
                vh.itemView.setOnClickListener(ActionClickListener2(context, 19, r))
            }
            else -> {
                // Any kind other than feed or live renders story rings.
                val vh: StoryViewHolder = holder as StoryViewHolder
                val s: StoryUser = items[position] as StoryUser
                ProfileStyler.bindAvatar(vh.avatar, vh.avatarInitial, s.uid, s.avatar, s.avatarV, s.role, s.premium, vh.halo)
                ProfileStyler.applyFrame(vh.frame, s.frame)
                vh.statusDot.visibility = View.VISIBLE
                vh.statusDot.setBackgroundResource(ProfileStyler.statusDot(s.status))
                // The user's own entry gets a fixed status label. Others use name, then nick, then
                // an empty string.
                vh.nameView.text = if (s.mine) "Seu status" else (s.name ?: s.nick ?: "")
                // An entry with no stories gets a newest time of 0, which, against the default
                // stored value of 0, counts as seen.
                val ts: Long? = s.stories.maxOfOrNull { it.ts }
                val newest: Long = ts ?: 0L
                // Seen means the newest story time is no later than the value saved under "u" plus
                // uid in the story_seen preferences. For example, a newest time of 1500 against a
                // saved 1200 is not seen and gets the new ring. The user's own entry is never
                // treated as seen and always gets the plain ring.
                val seen: Boolean = if (s.mine) false else newest <= holder.itemView.context.getSharedPreferences("story_seen", Context.MODE_PRIVATE).getLong("u" + s.uid, 0L)
                vh.ring.setBackgroundResource(if (s.mine) R.drawable.story_ring else if (seen) R.drawable.story_ring_seen else R.drawable.story_ring_new)
                // The click listener captures this adapter and the position at bind time.
                holder.itemView.setOnClickListener(StoryPlayer(vh, this, position))
            }
        }
    }
}
