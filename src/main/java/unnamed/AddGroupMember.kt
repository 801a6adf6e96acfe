/*
 * Adds a user to the group being edited and updates the settings screen with the result. A network
 * exception is treated like a rejected request. The user's id is cleared from pendingIds on either
 * outcome, and the suggestion filter is rerun at the end.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.GroupOkResp
import shop.bragateam.dramas.ui.GroupSettingsActivity

suspend fun AddGroupMember(
    activity: GroupSettingsActivity,
    user: FriendUser,
    pendingIds: MutableSet<Int>,
    memberIds: MutableSet<Int>,
    userName: String,
    input: EditText,
    suggestions: ArrayList<FriendUser>,
    suggestionList: ArrayList<FriendUser>,
    view: TextView,
    view1: Ref.ObjectRef<*>
) {
    // A thrown exception becomes null, so the failure branch below also covers network errors.
    val response: GroupOkResp? = try {
        Api.service.groupMod(
            a = "add",
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("g" to activity.groupId, "uid" to user.uid))
        )
    } catch (e: Exception) {
        null
    }

    // Runs before the outcome is checked, so a failed add leaves the user no longer pending and
    // they can be tried again.
    pendingIds.remove(user.uid)
    if (response != null && response.ok == 1) {
        memberIds.add(user.uid)
        // Marks the activity's result as OK so whatever started it can tell the membership
        // changed.
        activity.setResult(android.app.Activity.RESULT_OK)
        Toast.makeText(activity, "$userName entrou no grupo 🎉", Toast.LENGTH_SHORT).show()
        activity.loadMembers()
    } else {
        Toast.makeText(
            activity,
            response?.error ?: "Não deu pra adicionar 😕",
            Toast.LENGTH_SHORT
        ).show()
    }

    // Runs after both success and failure, once memberIds and pendingIds hold their final state.
    GroupSettingsActivity.filterMembers(
        input,
        suggestions,
        suggestionList,
        view,
        view1
    )
}
