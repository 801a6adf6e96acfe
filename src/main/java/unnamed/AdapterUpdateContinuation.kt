package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.MainActivity

/** Loads a row of titles in the background, then shows at most 90 of them; an empty result clears the list. */
fun MainActivity.adapterUpdate(section: String, param: String, keys: Set<*>): suspend CoroutineScope.() -> Unit = {
    val rows = withContext(Dispatchers.IO) { LibraryLoader(section, param, keys as Set<String>, this@adapterUpdate).load() } as ArrayList<Title>
    if (searchOpen) {
        // Checked after the fetch, so a row hidden meanwhile is left alone; an empty result
        // removes the adapter.
        binding.rows.adapter = if (rows.isEmpty()) null
        else PosterAdapter(rows.take(90), false, onClick = { openTitle(it) })
    }
}
