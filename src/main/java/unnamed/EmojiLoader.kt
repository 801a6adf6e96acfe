package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the app's emoji artwork (assets/emoji/...webp) in an ImageView. */
object EmojiLoader {
    @JvmStatic
    fun load(view: ImageView, assetPath: String) {
        Glide.with(view).load("file:///android_asset/$assetPath").into(view)
    }

    /** Emojis that have artwork under assets/emoji/. */
    private val assets = mapOf("👑" to "emoji/crown.webp", "🎉" to "emoji/party.webp")

    /**
     * Splits a label like "👑 VIP" into (asset of its leading emoji, rest of the text). A label
     * whose first word has no artwork comes back whole, with a null asset.
     */
    @JvmStatic
    fun splitEmoji(label: String): Pair<String?, String> {
        val first = label.substringBefore(' ')
        val asset = assets[first] ?: return null to label
        return asset to label.substringAfter(' ').trim()
    }
}
