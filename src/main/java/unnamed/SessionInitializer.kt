package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.google.firebase.messaging.FirebaseMessaging

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.MainActivity

suspend fun initializeSession(activity: MainActivity) {
        Session.refresh()
        FavoritesStore.load()
        MainActivity.loadRecentSlugs(activity)
        activity.refreshUi()
        // Rendering is skipped while search is open, so search results are not replaced.
        if (CatalogState.hasTitles() && !activity.searchOpen) activity.renderCatalog()
        if (Session.isLogged()) {
            val ctx: Context = activity
            // Push notifications need their channel on Android O and newer.
            if (Build.VERSION.SDK_INT >= 26) {
                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is built only if none exists. Text, alerts and badge are set before
                // createNotificationChannel, since the app cannot change most channel settings
                // after creation.
                if (PushChannel.existing(manager) == null) {
                    PushChannel.prepare()
                    val channel = PushChannel.create()
                    PushChannel.applyText(channel)
                    PushChannel.applyAlerts(channel)
                    PushChannel.applyBadge(channel)
                    manager.createNotificationChannel(channel)
                }
            }
            // The token is sent only on success, and failures are ignored.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                sendPushToken(ctx, token)
            }
        }
        // This runs whether or not the user is logged in.
        ProfilePrefs.refresh(false)
}
