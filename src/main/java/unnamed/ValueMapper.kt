/*
 * Provides small mapping functions as one class whose behaviour is picked by an integer id, with
 * each companion field holding one instance. Ids 2 and 12, and any id not listed, capitalize the
 * first character. The pairs 5 and 9, 6 and 7, and 10 and 11 behave identically. The casts are
 * unchecked, so a mapper invoked with another input type fails with a ClassCastException at call
 * time.
 */
package unnamed

import java.util.Locale
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.net.WatchRoom

/**
 * Mapeações pequenas usadas como lambdas: uma instância singleton por
 * variante de [ValueMapper], discriminadas por [id].
 */
class ValueMapper<T, R>(val id: Int) : (T) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: T): R = when (id) {
        0 -> "•  $it" as R
        // primeira letra maiúscula
        2, 12 -> (it as String).let { w ->
            if (w.isNotEmpty()) w[0].toString().uppercase(Locale.ROOT) + w.substring(1) else w
        } as R
        // A null name becomes an empty string before lowercasing.
        3 -> ((it as GroupAuthor).name ?: "").lowercase(Locale.ROOT) as R
        4 -> "#${it as String}" as R
        5, 9 -> (it as Pair<*, *>).second as Title as R
        6, 7 -> {
            // The key joins room, slug and sys with colons.
            val room = it as WatchRoom
            "${room.room}:${room.slug}:${room.sys}" as R
        }
        // byte em hexadecimal, dois dígitos
        10 -> "%02X".format((it as Number).toByte()) as R
        11 -> "%02X".format((it as Number).toByte()) as R
        else -> (it as String).let { w ->
            if (w.isNotEmpty()) w[0].toString().uppercase(Locale.ROOT) + w.substring(1) else w
        } as R
    }

    companion object {
        @JvmField val BULLET_PREFIX: ValueMapper<String, String> = ValueMapper(0)
        @JvmField val CAPITALIZE: ValueMapper<String, String> = ValueMapper(2)
        @JvmField val AUTHOR_LOWERCASE: ValueMapper<GroupAuthor, String> = ValueMapper(3)
        @JvmField val HASH_PREFIX: ValueMapper<String, String> = ValueMapper(4)
        @JvmField val TITLE_OF: ValueMapper<Pair<String, Title>, Title> = ValueMapper(5)
        @JvmField val ROOM_KEY: ValueMapper<WatchRoom, String> = ValueMapper(6)
        @JvmField val ROOM_KEY_COPY: ValueMapper<WatchRoom, String> = ValueMapper(7)
        @JvmField val TITLE_OF_COPY: ValueMapper<Pair<String, Title>, Title> = ValueMapper(9)
        @JvmField val HEX_BYTE: ValueMapper<Number, String> = ValueMapper(10)
        @JvmField val HEX_BYTE_COPY: ValueMapper<Number, String> = ValueMapper(11)
        @JvmField val CAPITALIZE_COPY: ValueMapper<String, String> = ValueMapper(12)
    }
}
