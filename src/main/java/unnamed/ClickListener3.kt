/*
 * Dispatches a view click to one handler chosen by caseId. Each handler reads the three untyped
 * constructor fields as the types it needs, so a listener built with mismatched arguments fails
 * with a ClassCastException only when it is clicked. The handlers cover admin navigation, the
 * adult-content PIN, problem reports, feed controls, sharing, app updates and watch-party rooms.
 * Network work is launched in the owning activity's lifecycleScope, while dialogs are dismissed
 * directly inside the click.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AppVersion
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.AdminActivity
import shop.bragateam.dramas.ui.AdminListActivity
import shop.bragateam.dramas.ui.DoramaPlayerActivity
import shop.bragateam.dramas.ui.FeedActivity
import shop.bragateam.dramas.ui.FriendsActivity
import shop.bragateam.dramas.ui.MainActivity
import shop.bragateam.dramas.ui.WatchLobbyActivity
import shop.bragateam.dramas.ui.WatchPartyActivity

/**
 * Click handlers shared by several screens; [caseId] picks the one that runs and
 * [target], [payload] and [context] carry its captured values.
 */
class ClickListener3(private val target: Any?, private val payload: Any?, private val context: Any?, private val caseId: Int) : View.OnClickListener { constructor(target: AlertDialog, context: DoramaPlayerActivity, payload: String) : this(target, payload, context, 2)
  /**
   * A slot means different things per case, such as an activity in one and a dialog or lambda in
   * another, so the casts below set what each caseId must be built with; the secondary constructor
   * builds case 2 with the dialog in target, the code in payload and the player activity in
   * context.
   */
  override fun onClick(it: View) {
    when (caseId) {
      0 -> { AdminActivity.DEFAULT_MODE; val activity = target as AdminActivity; val filter = payload as String; val title = context as String
          activity.launcher.launch(Intent(activity, AdminListActivity::class.java).putExtra("filter", filter).putExtra("title", title))
      }
      1 -> { val act = payload as Activity; val dlg = context as Dialog
          // A null text becomes an empty string, which then fails the length check.
          val pin = (target as EditText).text?.toString().orEmpty()
          // Only the length is checked: any 4-character entry is saved, and anything else keeps
          // the dialog open and shows a toast.
          if (pin.length == 4) {
              act.getSharedPreferences("dramas", Context.MODE_PRIVATE).edit().putString("pin18", pin).apply()
              // Saving a new PIN also resets the failure count and the lock time, so an earlier
              // lockout does not carry over to it.
              act.getSharedPreferences("dramas", Context.MODE_PRIVATE).edit().putInt("pin18_fails", 0).putLong("pin18_lock", 0L).apply()
              // Cleared so adult content is locked again straight away.
              Code.adultContentUnlocked = false
              Toast.makeText(act, "Bloqueio +18 ativado 🔒", Toast.LENGTH_SHORT).show()
              dlg.dismiss()
          } else Toast.makeText(act, "A senha precisa ter 4 dígitos.", Toast.LENGTH_SHORT).show()
      }
      2 -> { DoramaPlayerActivity.STABILITY; val dlg = target as AlertDialog; val activity = context as DoramaPlayerActivity; val code = payload as String
    // Dismissed before the checks, so the dialog closes even when no episode or drama is loaded
    // and nothing is sent.
    dlg.dismiss()
                        val ep = activity.currentEpisode ?: return
                        val slug = activity.currentDorama?.slug ?: return
                        Toast.makeText(activity, "📨 Enviando pro robô…", Toast.LENGTH_SHORT).show()
                        // The report runs in the player's lifecycleScope with the slug, episode
                        // and chosen code.
                        activity.lifecycleScope.launch { reportProblem(activity, slug, ep, code) }
      }
      3 -> { FeedActivity.DEFAULT_INDEX; val activity = target as FeedActivity; val holder = payload as FeedBinding; val armHideVol = context as () -> Unit
          FeedActivity.popIn(holder.volumeButton)
                    // The first tap while the volume layer is hidden only shows it; mute is
                    // toggled only when the layer is already visible.
                    if (holder.volumeLayer.visibility == View.VISIBLE) {
                        // Muting saves the current level; unmuting restores it if above 0.05, else
                        // uses 1. E.g. 0.6 is saved and the volume drops to 0, and the next tap
                        // brings back 0.6; a saved 0.03 would come back as 1.0.
                        activity.volume = if (activity.volume > 0.01f) { activity.savedVolume = activity.volume; 0f } else (activity.savedVolume.takeIf { it > 0.05f } ?: 1f)
                        activity.player.volume = activity.volume
                        // The bar is in percent, so a volume of 0.6 sets it to 60.
                        holder.volumeBar.progress = (activity.volume * 100).toInt()
                        holder.volumeButton.setImageResource(activity.volumeIconRes())
                        Toast.makeText(activity, if (activity.volume <= 0.01f) "Mudo 🔇" else "Som ligado 🔊", Toast.LENGTH_SHORT).show()
                    } else holder.volumeLayer.visibility = View.VISIBLE
                    // Called on every tap in both branches, after any volume change.
                    armHideVol()
      }
      4 -> { FeedActivity.DEFAULT_INDEX; val holder = payload as FeedBinding; val listener = context as View.OnClickListener
          FeedActivity.popIn(holder.commentsButton)
                    // Passes the same clicked view on to the wrapped listener once the pop
                    // animation has started.
                    listener.onClick(it)
      }
      // The follow request runs in the Friends screen's lifecycleScope.
      5 -> { val activity = target as FriendsActivity; val user = payload as FriendUser; activity.lifecycleScope.launch { followFriend(user, activity) } }
      // A null poster stays null; otherwise it is turned into a full URL by Api.playUrl before
      // sharing.
      6 -> { val ctx = target as Context; val slug = payload as String; val title = context as Title; ShareHelper.promoText; val title1 = title.title; val desc = title.desc; val poster = title.poster?.let { s -> Api.playUrl(s) }
          ShareHelper.shareDrama(ctx, slug, title1, desc, poster)
      }
      // The kind is applied before the picker dialog is dismissed.
      7 -> { val activity = target as MainActivity; activity.selectKind(payload as String); (context as AlertDialog).dismiss() }
      8 -> { val act = target as Activity; val version = payload as AppVersion; val updateDialog = context as AlertDialog
          Toast.makeText(act, "Baixando a atualização… 🔽", Toast.LENGTH_SHORT).show()
          val url = version.url!!
          try {
              val file = File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dramas-update.apk")
              // The old file is removed first so the new download is written under the same fixed
              // name that the poller and the receiver are given.
              if (file.exists()) file.delete()
              val dm = act.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
              // cache-busting query parameter so the download is never served stale
              val linkFinal = url + (if (url.contains("?")) "&" else "?") + "cb=" + System.currentTimeMillis()
              // The request saves into the app's own external downloads folder with the APK MIME
              // type and a notification that stays after completion.
              val enqueue = dm.enqueue(DownloadManager.Request(Uri.parse(linkFinal))
                  .setTitle("DoramaTV").setDescription("Baixando a atualização…")
                  .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                  .setDestinationInExternalFilesDir(act, Environment.DIRECTORY_DOWNLOADS, "dramas-update.apk")
                  .setMimeType("application/vnd.android.package-archive"))
              // Completion flag shared by the poller and the receiver, which both get the same
              // download id and file.
              val terminou = AtomicBoolean(false)
              val dlg = AppUtils.showDownloadDialog(act)
              val mainHandler = Handler(Looper.getMainLooper())
              // Holders handed to the poller; previousSample starts at the current elapsed time
              // and download starts at 0.
              val download = Ref.LongRef()
              val previousSample = Ref.LongRef()
              previousSample.element = SystemClock.elapsedRealtime()
              mainHandler.post(DownloadProgressPoller(enqueue, dm, dlg, previousSample, download, act, mainHandler, terminou, file))
              val receiver = DownloadCompleteReceiver(enqueue, terminou, file)
              // Registered on the application context rather than the activity, for every
              // DownloadManager completion broadcast; the receiver is given the enqueue id.
              ContextCompat.registerReceiver(act.applicationContext, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
          } catch (e: Exception) { Toast.makeText(act, "Não consegui baixar agora. Tenta de novo.", Toast.LENGTH_SHORT).show() }
          // Runs after the try/catch, so the update prompt closes whether the download was queued
          // or failed.
          updateDialog.dismiss()
      }
      9 -> { val dialog = target as AlertDialog; val activity = payload as WatchLobbyActivity
          // The title picker closes before the room-creation dialog is built.
          dialog.dismiss()
                    val slug = (context as Title).slug
                    WatchLobbyActivity.NONE
                    val dv = activity.layoutInflater.inflate(R.layout.dialog_create_room, null)
                    val crPub = dv.findViewById<TextView>(R.id.crPublic)
                    val crPriv = dv.findViewById<TextView>(R.id.crPrivate)
                    // True means the public tab is selected, which is the starting choice.
                    val st = Ref.BooleanRef(); st.element = true
                    WatchLobbyActivity.styleTabs(crPub, st, crPriv)
                    crPub.setOnClickListener { st.element = true; WatchLobbyActivity.styleTabs(crPub, st, crPriv) }
                    crPriv.setOnClickListener { st.element = false; WatchLobbyActivity.styleTabs(crPub, st, crPriv) }
                    val roomDialog = activity.showAnimatedDialog(dv)
                    ShineSparkleDrawable.attach(dv.findViewById<View>(R.id.crCreate), 24f)
                    // The create button gets the same st holder, so it reads the tab picked last
                    // rather than the value at build time.
                    dv.findViewById<TextView>(R.id.crCreate)!!.setOnClickListener(ClickActionListener(dv, roomDialog, activity, slug, st, 6))
                    roomDialog.show()
      }
      10 -> { WatchPartyActivity.NO_FLAGS; val activity = target as WatchPartyActivity; val title = payload as Title; val dialog = context as AlertDialog
          // Nothing starts when there is no room, but the dialog still closes.
          activity.room?.let { rid ->
                                        activity.slug = null
                                        // The slug is cleared before the start job is launched.
                                        activity.lifecycleScope.launch { watchPartyStartJob2(rid, title, activity) }
                                    }
                                    dialog.dismiss()
      }
      11 -> { WatchPartyActivity.NO_FLAGS; val dialog = target as AlertDialog; val view = payload as TextView; val action = context as () -> Unit
          dialog.dismiss()
                                // A short press bounce on the chosen row.
                                view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(90L)
                                    .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(120L).start() }.start()
                                // The action runs at once and does not wait for the 90 ms plus 120
                                // ms bounce to end.
                                action()
      }
      else -> { val activity = target as WatchPartyActivity; activity.room?.let { rid -> val button = payload as TextView; button.text = "Chamado ✓"; button.isEnabled = false; val friend = context as FriendUser; activity.lifecycleScope.launch {
          // Same request as SendRoomInvite.kt (private there): invite the friend to the room, failures ignored.
          try { Api.service.wpInvite(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to rid, "uid" to friend.uid))) } catch (_: Exception) {}
      } } }
    }
  }
}
