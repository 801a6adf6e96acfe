package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import android.app.NotificationChannel

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.MainActivity

suspend fun initializeSession(activity: MainActivity) {
        Session.refresh()
        FavoritesStore.load()
        activity.loadRecentSlugs()
        activity.refreshDrawerHeader()
        // Rendering is skipped while search is open, so search results are not replaced.
        if (TitleCatalog.hasTitles() && !activity.searchOpen) activity.refreshAdapter()
        if (Session.isLogged) {
            val ctx: Context = activity
            // Push notifications need their channel on Android O and newer.
            if (Build.VERSION.SDK_INT >= 26) {
                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is built only if none exists. Text, alerts and badge are set before
                // createNotificationChannel, since the app cannot change most channel settings
                // after creation.
                if (manager.getNotificationChannel("avisos") == null) {
                    val channel = NotificationChannel("avisos", "Avisos", NotificationManager.IMPORTANCE_HIGH)
                    channel.description = "Mensagens, convites e avisos da sua conta"
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.setShowBadge(true)
                    manager.createNotificationChannel(channel)
                }
            }
            // The token is sent only on success, and failures are ignored. A build without a
            // Firebase config has no FirebaseApp and no token to fetch (FcmService.onNewToken stays).
            if (com.google.firebase.FirebaseApp.getApps(activity).isNotEmpty()) FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                activity.lifecycleScope.launch { pushRegisterJob(token) }
            }
        }
        // This runs whether or not the user is logged in.
        ProfilePrefs.refresh(false)
}
