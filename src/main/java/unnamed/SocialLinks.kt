package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import bragaflix.bg.R

/**
 * Social networks a profile can link: their keys, the inputs of dialog_socials that edit them, and
 * the chip row that shows them on a profile.
 */
object SocialLinks {
    /** Network keys, in display order. */
    @JvmField
    val networks: List<String> = listOf("instagram", "tiktok", "x", "youtube", "facebook")

    /** Input of dialog_socials for each network key. */
    @JvmField
    val inputIds: Map<String, Int> = linkedMapOf(
        "instagram" to R.id.scInstagram,
        "tiktok" to R.id.scTiktok,
        "x" to R.id.scX,
        "youtube" to R.id.scYoutube,
        "facebook" to R.id.scFacebook,
    )

    /** Same inputs, read when the dialog is saved. */
    @JvmField
    val fieldIds: Map<String, Int> = inputIds

    private val labels = mapOf(
        "instagram" to "📸 Instagram", "tiktok" to "🎵 TikTok", "x" to "𝕏 X",
        "youtube" to "▶ YouTube", "facebook" to "📘 Facebook",
    )
    private val bases = mapOf(
        "instagram" to "https://instagram.com/", "tiktok" to "https://tiktok.com/@",
        "x" to "https://x.com/", "youtube" to "https://youtube.com/@", "facebook" to "https://facebook.com/",
    )

    /** Link opened for a saved value: a full URL as is, otherwise the handle on the network's site. */
    @JvmStatic
    fun urlFor(key: String, value: String): String {
        val v = value.trim()
        if (v.startsWith("http://") || v.startsWith("https://")) return v
        return (bases[key] ?: "https://") + v.removePrefix("@")
    }

    /**
     * Rebuilds [container] with one chip per non-blank link of [socials], in [networks] order; the
     * container is hidden when there is none. A tap opens the link.
     */
    @JvmStatic
    fun render(container: LinearLayout, socials: Map<String, String>?) {
        container.removeAllViews()
        val entries = networks.mapNotNull { k -> socials?.get(k)?.takeIf { it.isNotBlank() }?.let { k to it } }
        container.visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
        val d = container.resources.displayMetrics.density
        for ((key, value) in entries) {
            val chip = TextView(container.context).apply {
                text = labels[key] ?: key
                textSize = 12f
                setTextColor(container.context.getColor(R.color.text))
                setPadding((10 * d).toInt(), (5 * d).toInt(), (10 * d).toInt(), (5 * d).toInt())
                setOnClickListener {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlFor(key, value))))
                    } catch (_: Exception) {
                        Toast.makeText(context, "Não consegui abrir o link.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (container.childCount > 0) lp.marginStart = (6 * d).toInt()
            container.addView(chip, lp)
        }
    }

    /** Same as [render], for the public profile. */
    @JvmStatic
    fun apply(container: LinearLayout, socials: Map<String, String>?) = render(container, socials)
}
