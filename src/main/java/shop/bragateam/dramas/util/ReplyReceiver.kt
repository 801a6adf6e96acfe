/*
 * Handles the inline reply action on chat notifications: it reads the text under "key_reply" and
 * sends it through Api.service.sendMsg on an IO coroutine. It then re-posts the notification under
 * the original id as either a confirmation or an error. goAsync keeps the broadcast pending until
 * finish is called at the end of the coroutine.
 */
package shop.bragateam.dramas.util

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import bragaflix.bg.R

import shop.bragateam.dramas.net.Api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat

class ReplyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val results = RemoteInput.getResultsFromIntent(intent)
        // Missing results or a missing key give an empty string, and surrounding whitespace is
        // trimmed.
        val txt = (results?.getCharSequence("key_reply")?.toString() ?: "").trim().toString()
        val to  = intent.getIntExtra("to", 0)
        // notifId defaults to the peer uid, which is the id FcmService uses for chat
        // notifications.
        val nid = intent.getIntExtra("notifId", to)
        // An empty reply or a recipient uid of 0 or less stops here, before anything is sent.
        if (txt.isEmpty() || to <= 0) return
        val appCtx = context.applicationContext
        // Api is initialised with the application context before use. Any exception is ignored,
        // and the send is still attempted.
        try { Api.init(appCtx) } catch (e: Exception) {}
        // goAsync keeps the process alive until the send is answered; the confirmation below tells
        // whether it went.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val error = try {
                val r = Api.service.sendMsg(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("to_uid" to to, "text" to txt)))
                // An ok value of 1 means success, giving a null error. Otherwise the server's
                // error text is used, or the default message if there is none. An exception also
                // yields the default message.
                if (r.ok == 1) null else r.error ?: "Não consegui enviar. Tenta de novo."
            } catch (e: Exception) { "Não consegui enviar. Tenta de novo." }
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    val manager = appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (manager.getNotificationChannel("avisos") == null) {
                        // Same "avisos" channel as FcmService.
                        val channel = NotificationChannel("avisos", "Avisos", NotificationManager.IMPORTANCE_HIGH)
                        channel.description = "Avisos, novidades e mensagens do BragaFlix"
                        channel.enableLights(true)
                        channel.enableVibration(true)
                        manager.createNotificationChannel(channel)
                    }
                }
                val n = NotificationCompat.Builder(appCtx, "avisos").apply {
                    setSmallIcon(R.drawable.ic_stat_bragaflix)
                    setColor(ContextCompat.getColor(appCtx, R.color.neon))
                    // Reusing nid replaces the original chat notification and its reply field. The
                    // title shows either the error text or "Enviado".
                    setContentTitle(error ?: "Enviado")
                    setContentText("Você: " + txt)
                    // The confirmation disappears on its own after 3 seconds; a failure stays.
                    if (error == null) setTimeoutAfter(3000L)
                    setAutoCancel(true)
                }.build()
                val nm = appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.notify(nid, n)
            } catch (e: Exception) {}
            // Exceptions in the notification step are caught, so finish is reached whether the
            // send succeeded or failed.
            pending?.finish()
        }
    }
}
