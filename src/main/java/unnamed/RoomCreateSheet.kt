package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Spotlight of a member tag on a public profile: the tag, its note and the founder's note and team. */
class RoomCreateSheet : DialogFragment() {
    private var spotTag: String = ""
    private var tagNotes: Map<String, String>? = null
    private var founderNote: String? = null
    private var founderTeam: String? = null

    fun setSpotlight(tag: String, tagNotes: Map<String, String>?, founderNote: String?, founderTeam: String?) {
        this.spotTag = tag
        this.tagNotes = tagNotes
        this.founderNote = founderNote
        this.founderTeam = founderTeam
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blank parts are left out of the message.
        val message = listOfNotNull(
            tagNotes?.get(spotTag)?.takeIf { it.isNotBlank() },
            founderNote?.takeIf { it.isNotBlank() },
            founderTeam?.takeIf { it.isNotBlank() }?.let { "Equipe: $it" },
        ).joinToString("\n\n")
        return AlertDialog.Builder(requireContext())
            .setTitle("★ $spotTag")
            .setMessage(message)
            .setPositiveButton("Fechar", null)
            .create()
    }
}
