/*
 * Click handler shared by the controls of the group settings screen. The action code given at
 * construction picks one branch, and every branch works on the given activity by reading its
 * inviteLink and groupCard fields and calling its methods. Confirmation dialogs only ask; their
 * positive buttons pass the real work to DialogClickListener1 or ReportSubmitListener. Longer
 * work, such as loading candidates for the add-members sheet and saving the name and description,
 * runs as coroutines in the activity's lifecycle scope, so it is cancelled when the activity is
 * destroyed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.GroupCard;
import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class GroupSettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 11 have their own cases, and any other value,
     * including a negative one, falls to the default, which sets add_perm to all.
     */
    public final int action;
    public final GroupSettingsActivity settingsActivity;

    public GroupSettingsClickListener(GroupSettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        GroupSettingsActivity settingsActivity = this.settingsActivity;
        switch (this.action) {
            case 0: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.finish();
                return;
            }
            case 1: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Permissions are sent as key and value strings. Actions 1, 10 and 11 and the
                // default together cover the four pairs of add_perm or post_perm with mods or all.
                settingsActivity.setPermission("add_perm", "mods");
                return;
            }
            case 2: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                String inviteLink = settingsActivity.inviteLink;
                // A missing link is loaded instead of copied, so the user must tap again to copy
                // it.
                if (inviteLink == null) {
                    settingsActivity.loadInviteLink();
                    return;
                } else {
                    settingsActivity.copyInviteLink();
                    return;
                }
            }
            case 3: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Unlike action 2, this branch copies without first checking inviteLink.
                settingsActivity.copyInviteLink();
                return;
            }
            case 4: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                String inviteLink = settingsActivity.inviteLink;
                // Sharing needs both a link and the group card. Without a link the tap starts
                // loading one, and without a card it does nothing.
                if (inviteLink == null) {
                    settingsActivity.loadInviteLink();
                    return;
                }
                GroupCard groupCard = settingsActivity.groupCard;
                if (groupCard != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The share text quotes the group name and ends with the invite link after a
                    // blank line.
                    intent.putExtra(Intent.EXTRA_TEXT, "\ud83c\udfac Bora pro meu grupo \"" + groupCard.getName() + "\" no CineBox!\n\n" + inviteLink);
                    settingsActivity.startActivity(Intent.createChooser(intent, "Convidar pro grupo"));
                    return;
                }
                return;
            }
            case 5: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity).setTitle("Gerar um link novo? \u267b\ufe0f");
                builder.setMessage("O link antigo para de funcionar na hora \u2014 quem tiver ele n\u00e3o entra mais.");
                // Code 0 selects the regenerate action in DialogClickListener1. Cancelar has no
                // listener and only dismisses the dialog.
                builder.setPositiveButton("Gerar novo", new DialogClickListener1(settingsActivity, 0));
                builder.setNegativeButton("Cancelar", null);
                builder.show();
                return;
            }
            case 6: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                View sheetView = settingsActivity.getLayoutInflater().inflate(R.layout.sheet_add_members, null);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(settingsActivity, 0);
                bottomSheetDialog.setContentView(sheetView);
                bottomSheetDialog.setOnShowListener(new SheetShowListener(sheetView));
                RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.amRv);
                TextView textView = (TextView) sheetView.findViewById(R.id.amEmpty);
                EditText editText = (EditText) sheetView.findViewById(R.id.amSearch);
                // allItems and shownItems are passed to the adapter, the search watcher and the
                // loader alike, so all three work on the same list objects.
                ArrayList allItems = new ArrayList();
                ArrayList shownItems = new ArrayList();
                // Only the adapter receives the two key sets.
                final HashSet selectedKeys = new HashSet();
                final HashSet memberKeys = new HashSet();
                // The adapter gets adapterRef before the ref points to it. Later it can reach
                // itself through the same holder that the watcher and the loader use.
                Ref.ObjectRef adapterRef = new Ref.ObjectRef();
                adapterRef.element = new FriendInviteAdapter(shownItems, selectedKeys, settingsActivity, memberKeys, editText, allItems, textView, adapterRef);
                recyclerView.setLayoutManager(new LinearLayoutManager(settingsActivity));
                Object adapter = adapterRef.element;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ad");
                    throw null;
                }
                recyclerView.setAdapter((RecyclerView.Adapter) adapter);
                editText.addTextChangedListener(new GroupSettingsWatcher(editText, shownItems, allItems, textView, adapterRef));
                // The load is launched only after the adapter and watcher are attached, so
                // whatever it fills in goes to a list that is already wired to the screen.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new GroupInviteLoader(settingsActivity, allItems, editText, shownItems, textView, adapterRef).invoke(c));
                bottomSheetDialog.show();
                return;
            }
            case 7: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                GroupCard groupCard = settingsActivity.groupCard;
                // With no group card the name is empty, and the message reads "Sair do grupo ?".
                String name = groupCard != null ? groupCard.getName() : null;
                if (name == null) {
                    name = "";
                }
                String message = "Sair do grupo " + name + "?";
                builder.setMessage(message);
                // Code 1 selects the leave action in DialogClickListener1. Ficar only dismisses
                // the dialog.
                builder.setPositiveButton("Sair \ud83d\udeaa", new DialogClickListener1(settingsActivity, 1));
                builder.setNegativeButton("Ficar", null);
                builder.show();
                return;
            }
            case 8: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                GroupCard groupCard = settingsActivity.groupCard;
                // Without a loaded group card no dialog is shown, because the delete listener is
                // given the card.
                if (groupCard != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity).setTitle("Apagar o grupo? \ud83d\uddd1");
                    builder.setMessage("Todos os posts, os membros e o link de convite v\u00e3o embora junto. N\u00e3o d\u00e1 pra desfazer!");
                    // Continuar passes the card to ReportSubmitListener under code 6; this dialog
                    // only confirms.
                    builder.setPositiveButton("Continuar", new ReportSubmitListener(settingsActivity, 6, groupCard));
                    builder.setNegativeButton("Cancelar", null);
                    builder.show();
                    return;
                }
                return;
            }
            case 9: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Both fields are trimmed, so the length check below ignores leading and trailing
                // spaces.
                String name = StringsKt.trim(((EditText) settingsActivity.findViewById(R.id.gsEditName)).getText().toString()).toString();
                String description = StringsKt.trim(((EditText) settingsActivity.findViewById(R.id.gsEditDesc)).getText().toString()).toString();
                // Example: "  ab " trims to "ab", which has length 2, so a toast is shown and
                // nothing is sent. The description may be empty.
                if (name.length() < 3) {
                    Toast.makeText(settingsActivity, "D\u00ea um nome com pelo menos 3 letras \ud83d\ude09", Toast.LENGTH_SHORT).show();
                    return;
                }
                View saveButton = settingsActivity.findViewById(R.id.gsSave);
                // The save button is disabled before the job starts, which blocks repeated taps.
                // The button is passed to groupEditJob along with the trimmed values.
                saveButton.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> GroupEditJobKt.groupEditJob(settingsActivity, name, description, saveButton, c));
                return;
            }
            case 10: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.setPermission("post_perm", "all");
                return;
            }
            case 11: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.setPermission("post_perm", "mods");
                return;
            }
            default: {
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.setPermission("add_perm", "all");
                return;
            }
        }
    }
}
