package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.ui.DoramaPlayerActivity

/** Resolves the dorama and episode for this player and starts playback; shows a toast and finishes when either is missing. */
internal suspend fun DoramaPlayerActivity.loadEpisodeJob(key: String, ep: Int) {
        // Load the data for this slug first; failures are ignored.
        try { DoramaCatalog.ensureLoaded(kind) } catch (e: Exception) {}
        // This is null when loading failed or the key is absent. A non-null entry that is not a
        // Dorama throws here.
        currentDorama = DoramaCatalog.kindState(kind).bySlug[key] as Dorama?
        val dorama = currentDorama
        if (dorama != null) WatchStats.recordView(dorama, 0)
        // Ids are compared after toInt, so ep must match that numeric form. The first match across
        // all seasons wins.
        currentEpisode = currentDorama?.seasons?.flatMap { it.eps }?.firstOrNull { it.id.toInt() == ep }
        val dorama2 = currentDorama
        val episode = currentEpisode

        if (dorama2 == null || episode == null) {
            Toast.makeText(this, "Episódio não encontrado.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        updateEpisodeTitle()
        DoramaPlayerActivity.loadEpisodeDefault(this, null, false, 6)
    }
