package unnamed

/** What a tap on one tile of a MediaAdapter list does; item is the tile's Dorama (or Title in Top 10). */
fun interface ItemClickCallback {
    fun onItemClick(item: Any)
}

/**
 * A long press on a Dorama tile (LongPressHandler kind 0). No host offers one, so nothing happens.
 * An extension rather than an interface default, so Java lambdas still implement the callback.
 */
fun ItemClickCallback.onLongPress(item: shop.bragateam.dramas.net.Dorama) {}
