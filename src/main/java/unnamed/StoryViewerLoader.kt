/*
 * Fetches one user's stories, shows them oldest first, and records the newest timestamp as seen in
 * local preferences. A failed request, a non-ok reply or an empty list skips to the next user
 * instead of rendering.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.StoryViewerActivity

fun StoryViewerActivity.loadStories(storyUserId: Int) {
    lifecycleScope.launch {
        val resp = try { Api.service.storyUser(u = storyUserId) } catch (e: Exception) { null }
        // Errors are turned into null here, so any failure moves on to the next user rather than
        // stopping the viewer.
        if (resp == null || resp.ok != 1 || resp.stories.isEmpty()) { nextUser(); return@launch }
        storyUser = resp.user
        items = resp.stories.sortedBy { it.ts }   // ordem cronológica
        // registra como "visto" no storage local (pra cor do anel da lista de status)
        val _maxTs = items.maxOfOrNull { it.ts } ?: 0L
        if (storyUserId > 0 && _maxTs > 0) {
            val prefs = getSharedPreferences("story_seen", android.content.Context.MODE_PRIVATE)
            val k = "u" + storyUserId
            // Only raises the stored value: if 500 is stored and the newest story is 400, 500
            // stays. The key for user 7 is "u7".
            if (_maxTs > prefs.getLong(k, 0L)) prefs.edit().putLong(k, _maxTs).apply()
        }
        // The index and progress bars are reset before the first item is shown.
        itemIndex = 0
        buildProgressBars()
        val user = storyUser
        binding.svName.text = user?.name ?: user?.nick ?: "Status"
        ProfileStyler.bindAvatar(binding.svAvatarImg, binding.svAvatarEmoji, user?.uid ?: 0, user?.avatar, user?.avatarV, user?.role, user?.premium==true, binding.svHalo)
        ProfileStyler.applyFrame(binding.svFrame, user?.frame)
        // mostra o botão Excluir (🗑) se a story for minha
        binding.svDelete.visibility = if (user?.mine == true || user?.uid == Session.user?.id) android.view.View.VISIBLE else android.view.View.GONE
        showItem(0)
    }
}
