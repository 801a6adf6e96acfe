package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Spotlight of a member tag on a public profile: the tag, its note and the founder's note and team. */
class RoomCreateSheet : DialogFragment() {
    fun setSpotlight(tag: String, tagNotes: Map<String, String>?, founderNote: String?, founderTeam: String?) {
        // Kept in the arguments, so a recreated dialog shows the same spotlight.
        arguments = Bundle().apply {
            putString("tag", tag)
            putString("tagNote", tagNotes?.get(tag))
            putString("founderNote", founderNote)
            putString("founderTeam", founderTeam)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val spotTag = args.getString("tag").orEmpty()
        // Blank parts are left out of the message.
        val message = listOfNotNull(
            args.getString("tagNote")?.takeIf { it.isNotBlank() },
            args.getString("founderNote")?.takeIf { it.isNotBlank() },
            args.getString("founderTeam")?.takeIf { it.isNotBlank() }?.let { "Equipe: $it" },
        ).joinToString("\n\n")
        return AlertDialog.Builder(requireContext())
            .setTitle("★ $spotTag")
            .setMessage(message)
            .setPositiveButton("Fechar", null)
            .create()
    }
}
