package shop.bragateam.dramas.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.graphics.drawable.IconCompat

import bragaflix.bg.R

import com.google.firebase.messaging.FirebaseMessagingService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import shop.bragateam.dramas.App
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.ChatActivity
import shop.bragateam.dramas.ui.DeepLinkActivity
import shop.bragateam.dramas.ui.FeedActivity
import shop.bragateam.dramas.ui.MainActivity

import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import unnamed.ShowNotificationRunnable
import unnamed.pushRegisterJob

class FcmService : FirebaseMessagingService() {

    /**
     * Registration runs on a new IO-dispatched scope, so the network work does not block this
     * callback.
     */
    override fun onNewToken(token: String) {
        CoroutineScope(Dispatchers.IO).launch {
            pushRegisterJob(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Only these four types take the deep-link branch, which always ends in return. Any other
        // type, or a missing "type", falls through to the chat and general path below.
        when (data["type"]) {
            "novidades", "home", "room", "title" -> {
                val ctx = applicationContext
                // Channels exist only from API 26. On older versions the channel id given to the
                // builder is not used.
                if (Build.VERSION.SDK_INT >= 26) {
                    val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (manager.getNotificationChannel("avisos") == null) {
                        // Channel "avisos": high importance, with lights and vibration.
                        val channel = NotificationChannel("avisos", "Avisos", NotificationManager.IMPORTANCE_HIGH)
                        channel.description = "Avisos, novidades e mensagens do BragaFlix"
                        channel.enableLights(true)
                        channel.enableVibration(true)
                        manager.createNotificationChannel(channel)
                    }
                }
                // A missing or blank title falls back to "BragaFlix". A missing body becomes
                // empty.
                val title = data["title"]?.takeIf { !it.isBlank() } ?: "BragaFlix"
                val body  = data["body"] ?: ""
                val link  = data["link"]?.takeIf { it.startsWith("bragaflix://") }
                    ?: when (data["type"]) {
                        "title" -> "bragaflix://title/${data["k"] ?: "filmes"}/${data["sl"] ?: data["slug"] ?: ""}"
                        "home"  -> "bragaflix://home/${data["k"] ?: "filmes"}"
                        else    -> "bragaflix://home/${data["k"] ?: "main"}"
                    }
                val tapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link), ctx, DeepLinkActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }
                // Stable id per link, always six digits
                val nid = 100000 + (link.hashCode() and 0x7FFFFFFF) % 900000
                // nid serves as both the request code and the notification id, so a repeated link
                // replaces its earlier notification and FLAG_UPDATE_CURRENT refreshes its intent.
                // Masking clears the sign bit, so the remainder is 0..899999 and nid is
                // 100000..999999.
                val tap = android.app.PendingIntent.getActivity(
                    ctx,
                    nid,
                    tapIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                )
                val n = NotificationCompat.Builder(ctx, "avisos").apply {
                    setSmallIcon(R.drawable.ic_stat_bragaflix)
                    setColor(ContextCompat.getColor(ctx, R.color.neon))
                    setContentTitle(title)
                    // The collapsed view shows only the first line of the body. The full body
                    // appears in the expanded style below.
                    setContentText(body.lineSequence().firstOrNull() ?: body)
                    setAutoCancel(true)
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setContentIntent(tap)
                }
                val img = data["img"]
                // The image is fetched synchronously inside this callback, with the wait bounded
                // by the 6 s connect and 8 s read timeouts. A bad URL, an I/O error or undecodable
                // data all yield null, and the text style is used instead.
                val bmp = if (!img.isNullOrBlank()) {
                    try {
                        val c = (java.net.URL(img).openConnection() as java.net.HttpURLConnection).apply {
                            connectTimeout = 6000; readTimeout = 8000
                            setRequestProperty("User-Agent", "BragaFlix")
                        }
                        try { c.inputStream.use { android.graphics.BitmapFactory.decodeStream(it) } } finally { c.disconnect() }
                    } catch (e: Exception) { null }
                } else { null }
                if (bmp != null) {
                    n.setLargeIcon(bmp)
                    // A null big large icon hides the large icon when the notification is
                    // expanded, so the picture is not shown twice.
                    n.setStyle(NotificationCompat.BigPictureStyle()
                        .bigPicture(bmp)
                        .bigLargeIcon(null as android.graphics.Bitmap?)
                        .setSummaryText(body))
                } else {
                    n.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                }
                // A SecurityException from notify is swallowed, so the message is then dropped
                // without any sign.
                try {
                    val nm = ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.notify(nid, n.build())
                } catch (e: SecurityException) {}
                return
            }
        }
        val pushNotification = message.notification
        val titleFromNotification = pushNotification?.title
        val bodyFromNotification = pushNotification?.body
        // Fields from the notification payload take precedence over the data fields of the same
        // name.
        val notifTitle = titleFromNotification ?: data["title"] ?: "BragaFlix"
        val notifBody  = bodyFromNotification  ?: data["body"]  ?: ""
        // A message is dropped only when its body is blank and it has no notification payload at
        // all.
        if (notifBody.isBlank() && pushNotification == null) return
        // A missing or non-numeric peer gives 0, which marks the message as not a chat message.
        val peerUid = data["peer"]?.toIntOrNull() ?: 0
        // Nothing is shown when ChatActivity already has this peer's chat open.
        if (peerUid > 0 && peerUid == ChatActivity.activeChatPeerId) return
        if (peerUid > 0) {
            // When App.currentActivity is set, the chat message goes to ShowNotificationRunnable
            // on that activity's UI thread, and no system notification is posted.
            val activity = App.currentActivity
            if (activity != null) {
                activity.runOnUiThread(ShowNotificationRunnable(activity, notifTitle, notifBody, peerUid))
                return
            }
        }
        val ctx = applicationContext
        val slug = data["slug"]
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel("avisos") == null) {
                // Same channel as the deep-link path above.
                val channel = NotificationChannel("avisos", "Avisos", NotificationManager.IMPORTANCE_HIGH)
                channel.description = "Avisos, novidades e mensagens do BragaFlix"
                channel.enableLights(true)
                channel.enableVibration(true)
                manager.createNotificationChannel(channel)
            }
        }
        // The target is chosen in order: chat by peer, then feed by slug, then main. The chat
        // intent passes the title as "nick".
        val intent = when {
            peerUid > 0 -> Intent(ctx, ChatActivity::class.java)
                .putExtra("uid", peerUid).putExtra("nick", notifTitle)
            !slug.isNullOrBlank() -> Intent(ctx, FeedActivity::class.java)
                .putExtra("slug", slug)
            else -> Intent(ctx, MainActivity::class.java)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Chat notifications use the peer uid as their id, so a new message from the same peer
        // replaces the previous one. Other notifications use millis % 100000, which falls in
        // 0..99999. For example, ...1234567 gives 34567.
        val id = if (peerUid > 0) peerUid else (System.currentTimeMillis() % 100000).toInt()
        val pi = PendingIntent.getActivity(
            ctx, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val n = NotificationCompat.Builder(ctx, "avisos").apply {
            setSmallIcon(R.drawable.ic_stat_bragaflix)
            setColor(ContextCompat.getColor(ctx, R.color.neon))
            setContentTitle(notifTitle)
            setContentText(notifBody)
            setStyle(NotificationCompat.BigTextStyle().bigText(notifBody))
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(pi)
        }
        if (peerUid > 0) {
            // The reply text comes back under "key_reply", which ReplyReceiver reads.
            val ri = RemoteInput.Builder("key_reply").setLabel("Responder").build()
            // The reply intent must be mutable so the system can attach the RemoteInput results.
            // "to" and "notifId" tell ReplyReceiver where to send the reply and which notification
            // to replace.
            val replyPi = PendingIntent.getBroadcast(
                ctx, id,
                Intent(ctx, ReplyReceiver::class.java)
                    .putExtra("to", peerUid).putExtra("notifId", id),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val icon = IconCompat.createWithResource(ctx, R.drawable.ic_stat_bragaflix)
            val actionExtras = Bundle()
            val label: CharSequence = "Responder"
            val inputs = arrayListOf(ri)
            val dataOnlyInputs = ArrayList<RemoteInput>()
            val textInputs = ArrayList<RemoteInput>()
            // Inputs are split into text and data-only lists. The single input built above accepts
            // free-form text by default, so it lands in textInputs and dataOnly stays null.
            for (input in inputs) {
                // Inputs without free-form text that accept data types are data-only
                if (!input.allowFreeFormInput) {
                    val allowedDataTypes = input.allowedDataTypes
                    if (allowedDataTypes != null && !allowedDataTypes.isEmpty()) {
                        dataOnlyInputs.add(input)
                        continue
                    }
                }
                textInputs.add(input)
            }
            val dataOnly = if (dataOnlyInputs.isEmpty()) null else dataOnlyInputs.toTypedArray()
            val text = if (textInputs.isEmpty()) null else textInputs.toTypedArray()
            // Text inputs are added to the action before data-only ones.
            n.addAction(NotificationCompat.Action.Builder(icon, label, replyPi).addExtras(actionExtras).apply {
                text?.forEach { addRemoteInput(it) }
                dataOnly?.forEach { addRemoteInput(it) }
            }.build())
        }
        // The notification is posted under id, replacing any current notification with the same
        // id.
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(id, n.build())
    }
}
