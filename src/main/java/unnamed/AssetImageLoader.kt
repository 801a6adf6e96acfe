package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures bundled under src/main/assets (e.g. "emoji/crown.webp") into image views. */
object AssetImageLoader {
    /** [path] is relative to the assets folder; animated webp files keep animating. */
    @JvmStatic
    fun load(view: ImageView, path: String) {
        Glide.with(view).load("file:///android_asset/$path").into(view)
    }

    /** Same as [load]; used for row-title emojis found by [lookupEmoji]. */
    @JvmStatic
    fun loadInto(view: ImageView, path: String) = load(view, path)

    /** Bundled animated emojis, by the emoji character that starts a row title. */
    private val emojiAssets = linkedMapOf(
        "\uD83D\uDD25" to "emoji/fire.webp",
        "\uD83D\uDC51" to "emoji/crown.webp",
        "\uD83C\uDF89" to "emoji/party.webp",
        "\uD83D\uDE80" to "emoji/rocket.webp",
    )

    /**
     * For a title starting with a bundled emoji, returns its asset path and the title without the
     * emoji (e.g. "🔥 Top 10" gives "emoji/fire.webp" to "Top 10"); otherwise null to the title.
     */
    @JvmStatic
    fun lookupEmoji(title: String): Pair<String?, String> {
        val t = title.trimStart()
        for ((emoji, path) in emojiAssets) {
            if (t.startsWith(emoji)) return path to t.removePrefix(emoji).trimStart('\uFE0F', ' ')
        }
        return null to title
    }
}
