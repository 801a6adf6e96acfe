/*
 * Routes clicks on a group screen by a mode integer given at construction. Mode 0 closes the
 * activity, 1 opens an options dialog, 3 sends the typed message and 4 joins the group. Modes 2
 * and 5, and any other value, show the members dialog. Every action works on the one GroupActivity
 * passed in. The options dialog builds its entries at click time from the current user id and the
 * activity's owner and isMember fields.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bragaflix.bg.R;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.ui.GroupActivity;

public final class GroupMenuClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final GroupActivity activity;

    public GroupMenuClickListener(GroupActivity a, int i) {
        this.mode = i;
        this.activity = a;
    }

    @Override
    public final void onClick(View it) {
        GroupActivity groupActivity = this.activity;
        switch (this.mode) {
            case 0:
                groupActivity.finish();
                return;
            case 1: {
                // A current user id of 0 never counts as owner, even when owner is also 0.
                boolean isOwner = GroupActivity.currentUserId() != 0 && GroupActivity.currentUserId() == groupActivity.owner;
                ArrayList<Pair<String, GroupMenuAction>> entries = new ArrayList<>();
                GroupMenuAction settings = new GroupMenuAction(groupActivity, 0);
                entries.add(new Pair<>("\u2699\ufe0f  Configura\u00e7\u00f5es do grupo", settings));
                GroupMenuAction members = new GroupMenuAction(groupActivity, 1);
                entries.add(new Pair<>("\ud83d\udc65  Ver membros", members));
                // Owners get edit and delete. A member who is not the owner gets leave instead,
                // and a non-member who is not the owner sees only the first two entries.
                if (isOwner) {
                    GroupMenuAction edit = new GroupMenuAction(groupActivity, 2);
                    entries.add(new Pair<>("\u270f\ufe0f  Editar grupo", edit));
                    GroupMenuAction delete = new GroupMenuAction(groupActivity, 3);
                    entries.add(new Pair<>("\ud83d\uddd1  Apagar grupo", delete));
                }
                if (groupActivity.isMember && !isOwner) {
                    GroupMenuAction leave = new GroupMenuAction(groupActivity, 4);
                    entries.add(new Pair<>("\ud83d\udeaa  Sair do grupo", leave));
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(groupActivity);
                // Labels are copied in entries order, so item index i in the dialog matches
                // entries.get(i), and the same list is handed to OptionClickListener.
                ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Pair<String, GroupMenuAction> entry : entries) {
                    labels.add(entry.getFirst());
                }
                dialog.setItems((CharSequence[]) labels.toArray(new String[0]), new OptionClickListener(1, entries));
                dialog.show();
                return;
            }
            case 2:
                groupActivity.showMembersDialog();
                return;
            case 3: {
                EditText input = (EditText) groupActivity.findViewById(R.id.gInput);
                Editable editable = input.getText();
                String raw;
                String trimmed;
                // A null Editable yields an empty message, and whitespace-only input trims to
                // empty, so neither sends anything.
                if (editable != null && (raw = editable.toString()) != null) {
                    trimmed = StringsKt.trim(raw).toString();
                } else {
                    trimmed = null;
                }
                String message = trimmed == null ? "" : trimmed;
                if (message.length() != 0) {
                    View sendButton = groupActivity.findViewById(R.id.gSend);
                    // Disabled before launch so further taps do nothing while the post coroutine
                    // runs. The coroutine runs in the activity's lifecycle scope and receives the
                    // button and the input field.
                    sendButton.setEnabled(false);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(groupActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> GroupPostActionKt.groupPostAction(groupActivity, message, sendButton, input, c));
                }
                return;
            }
            case 4:
                GroupJoinJob2Kt.joinGroup(groupActivity);
                return;
            case 5:
                groupActivity.showMembersDialog();
                return;
            default:
                groupActivity.showMembersDialog();
                return;
        }
    }
}
