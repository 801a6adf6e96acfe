package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import bragaflix.bg.R

/**
 * Adult-content PIN lock ("Bloqueio +18"). The PIN lives in the "dramas" preferences as "pin18",
 * with the failure counter "pin18_fails" and the lock-out end "pin18_lock" (epoch ms). Once the
 * right PIN is typed, [pinRequired] turns false and +18 titles open without asking again until the
 * process ends.
 */
object AgeGate {
    /** Opens a catalogue title: a (kind, slug) key opens its detail, anything else the vertical player behind the +18 PIN gate. */
    @JvmStatic
    fun openTitle(activity: Activity, t: shop.bragateam.dramas.net.Title) {
        val pair = DoramaCatalog.parseKeyPair(t.slug)
        if (pair != null) {
            activity.startActivity(android.content.Intent(activity, shop.bragateam.dramas.ui.DoramaDetailActivity::class.java)
                .putExtra("slug", pair.second).putExtra("kind", pair.first))
            return
        }
        check(activity, t.age) { activity.startActivity(android.content.Intent(activity, shop.bragateam.dramas.ui.FeedActivity::class.java).putExtra("slug", t.slug)) }
    }

    private const val PREFS = "dramas"
    private const val MAX_FAILS = 5
    private const val LOCK_MS = 5 * 60_000L

    /** True until the PIN has been typed (or a new one set) in this process. */
    @JvmField
    @Volatile
    var pinRequired: Boolean = true

    /** Whether a PIN is stored on this device. */
    @JvmStatic
    fun hasPin(ctx: Context): Boolean =
        !ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("pin18", null).isNullOrEmpty()

    /** Inflates dialog_pin in a plain dialog; returns the dialog and its content view (not shown yet). */
    @JvmStatic
    fun createPinDialog(activity: Activity): Pair<Dialog, View> {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_pin, null)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        return dialog to view
    }

    /**
     * Runs [onAllowed] at once for titles below 18, when no PIN is stored, or when the PIN was
     * already typed; otherwise asks for the PIN first.
     */
    @JvmStatic
    fun check(activity: Activity, age: String?, onAllowed: () -> Any?) {
        if (age != "18" || !pinRequired || !hasPin(activity)) {
            onAllowed()
            return
        }
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lockedUntil = prefs.getLong("pin18_lock", 0L)
        if (lockedUntil > System.currentTimeMillis()) {
            Toast.makeText(activity, "Muitas tentativas. Tente de novo em alguns minutos.", Toast.LENGTH_LONG).show()
            return
        }
        val (dialog, view) = createPinDialog(activity)
        view.findViewById<TextView>(R.id.pinTitle)!!.text = "Conteúdo +18"
        view.findViewById<TextView>(R.id.pinSub)!!.text = "Digite a senha de 4 dígitos do bloqueio +18."
        view.findViewById<View>(R.id.pinExtra)!!.visibility = View.GONE
        val input = view.findViewById<EditText>(R.id.pinInput)!!
        view.findViewById<View>(R.id.pinCancel)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.pinOk)!!.setOnClickListener {
            val typed = input.text?.toString().orEmpty()
            if (typed == prefs.getString("pin18", null)) {
                prefs.edit().putInt("pin18_fails", 0).putLong("pin18_lock", 0L).apply()
                pinRequired = false
                dialog.dismiss()
                onAllowed()
            } else {
                val fails = prefs.getInt("pin18_fails", 0) + 1
                if (fails >= MAX_FAILS) {
                    prefs.edit().putInt("pin18_fails", 0).putLong("pin18_lock", System.currentTimeMillis() + LOCK_MS).apply()
                    dialog.dismiss()
                    Toast.makeText(activity, "Muitas tentativas. Tente de novo em alguns minutos.", Toast.LENGTH_LONG).show()
                } else {
                    prefs.edit().putInt("pin18_fails", fails).apply()
                    input.setText("")
                    Toast.makeText(activity, "Senha errada.", Toast.LENGTH_SHORT).show()
                }
            }
        }
        dialog.show()
    }
}
