/*
 * Refreshes the session first, syncs favorites, then shows the profile when logged in, else the
 * sign-in dialog.
 */
package unnamed

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

suspend fun loginProfile(profileActivity: ProfileActivity) {
    Session.refresh()
    FavoritesStore.syncFavorites()
    if (Session.isLogged) profileActivity.loadUserProfile() else profileActivity.showAuthDialog()
}
