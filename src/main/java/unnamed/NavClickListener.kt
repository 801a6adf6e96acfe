/*
 * One listener class serves two top-bar buttons, chosen by mode. For create, each click inflates a
 * fresh dialog and links both access options to one Ref.BooleanRef. It then passes that ref with
 * the dialog to ActionClickListener, which reads it when the create button is pressed.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bragaflix.bg.R
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.ui.GroupsActivity

/** Top-bar buttons of the groups screen: mode 0 goes back, mode 1 opens the create-group dialog. */
class NavClickListener(private val activity: GroupsActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only mode 0 goes back; every other mode, not just 1, builds the dialog.
        if (mode == 0) { activity.finish(); return }
        val root = activity.layoutInflater.inflate(R.layout.dialog_group_create, null)
        val openOption = root.findViewById<TextView>(R.id.dgPublic)!!
        val closedOption = root.findViewById<TextView>(R.id.dgPrivate)!!
        val hint = root.findViewById<TextView>(R.id.dgHint)!!
        // New groups start open; both options share the state the create button reads.
        val closed = Ref.BooleanRef()
        // Runs once before any tap, so the options and hint show the starting state: a new
        // BooleanRef is false, meaning open.
        GroupsActivity.bindAccessState(openOption, closed, closedOption, hint)
        openOption.setOnClickListener { closed.element = false; GroupsActivity.bindAccessState(openOption, closed, closedOption, hint) }
        closedOption.setOnClickListener { closed.element = true; GroupsActivity.bindAccessState(openOption, closed, closedOption, hint) }
        val dialog = AlertDialog.Builder(activity).setView(root).create()
        // Clearing the window background leaves the inflated layout's own background as the
        // dialog's visible frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ActionClickListener kind 4 gets the same ref, so the last tap on either option decides
        // the new group's access.
        root.findViewById<View>(R.id.dgGo)!!.setOnClickListener(ActionClickListener(root, activity, closed, dialog, 4))
        dialog.show()
    }
}
