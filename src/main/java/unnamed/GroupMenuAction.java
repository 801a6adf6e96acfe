/*
 * A no-argument Kotlin function object that runs one group menu action for a GroupActivity, picked
 * by the mode given at construction. Mode 0 opens GroupSettingsActivity through the activity's
 * launcher, mode 1 shows the members dialog, mode 2 opens an edit dialog filled from the loaded
 * group, mode 3 asks to confirm deleting the group, and any other value asks to confirm leaving
 * it. Each branch returns Unit.INSTANCE. Saving and confirming are handed to ClickActionListener
 * and GroupConfirmListener.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import bragaflix.bg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import shop.bragateam.dramas.net.GroupCard;
import shop.bragateam.dramas.ui.GroupActivity;
import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class GroupMenuAction extends Lambda implements Function0 {
    public final GroupActivity activity;
    public final int mode;

    public GroupMenuAction(GroupActivity groupActivity, int mode) {
        // super(0) sets the lambda's arity to zero, matching Function0.
        super(0);
        this.mode = mode;
        this.activity = groupActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        GroupActivity activity = this.activity;
        switch (mode) {
            case 0:
                ActivityResultLauncher<Intent> launcher = activity.joinLauncher;
                int settingsMode = GroupSettingsActivity.UNSET_ID;
                String groupId = activity.groupId;
                GroupCard card = activity.group;
                // The group may not be loaded yet, so the name extra can be null, while the id
                // must be non-null to pass the check below.
                String cardName = card != null ? card.getName() : null;
                Intrinsics.checkNotNullParameter(groupId, "id");
                // The id goes under "g" and the name under "name". Launching through joinLauncher
                // sends the settings screen's result back to the activity's registered callback.
                Intent intent = new Intent(activity, GroupSettingsActivity.class).putExtra("g", groupId).putExtra("name", cardName);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                launcher.launch(intent);
                return Unit.INSTANCE;
            case 1:
                int membersMode = GroupActivity.DEFAULT_MODE;
                activity.showMembersDialog();
                return Unit.INSTANCE;
            case 2:
                GroupCard group = activity.group;
                // Without a loaded group the edit dialog is not built and the action just returns.
                if (group != null) {
                    // Reuses the group creation layout, retitled and with its button relabelled
                    // for editing.
                    View viewInflate = activity.getLayoutInflater().inflate(R.layout.dialog_group_create, null);
                    ((TextView) viewInflate.findViewById(R.id.dgTitle)).setText("✏️ Editar grupo");
                    ((TextView) viewInflate.findViewById(R.id.dgSub)).setText("Ajuste o nome, a descrição e a privacidade");
                    EditText name = (EditText) viewInflate.findViewById(R.id.dgName);
                    name.setText(group.getName());
                    EditText desc = (EditText) viewInflate.findViewById(R.id.dgDesc);
                    desc.setText(group.getDesc());
                    TextView go = (TextView) viewInflate.findViewById(R.id.dgGo);
                    go.setText("Salvar alterações ✅");
                    TextView textViewPublic = (TextView) viewInflate.findViewById(R.id.dgPublic);
                    TextView textViewPrivate = (TextView) viewInflate.findViewById(R.id.dgPrivate);
                    TextView textViewHint = (TextView) viewInflate.findViewById(R.id.dgHint);
                    // One Ref.BooleanRef holds the privacy choice so the toggle and save listeners
                    // share a single value. A privacy of "private" gives true, and any other value
                    // gives false.
                    Ref.BooleanRef privacy = new Ref.BooleanRef();
                    privacy.element = Intrinsics.areEqual(group.getPrivacy(), "private");
                    // Draws the toggle once from the starting value, before any click.
                    GroupActivity.renderPrivacyToggle(textViewPublic, privacy, textViewPrivate, textViewHint);
                    // The public option's listener gets mode 0 and the private option's gets mode
                    // 1. Both share the same ref and views.
                    textViewPublic.setOnClickListener(new PrivacyToggleListener(privacy, textViewPublic, textViewPrivate, textViewHint, 0));
                    textViewPrivate.setOnClickListener(new PrivacyToggleListener(privacy, textViewPublic, textViewPrivate, textViewHint, 1));
                    AlertDialog dialogCreate = new AlertDialog.Builder(activity).setView(viewInflate).create();
                    Intrinsics.checkNotNullExpressionValue(dialogCreate, "create(...)");
                    Window window = dialogCreate.getWindow();
                    if (window != null) {
                        // A ColorDrawable of 0 is fully transparent, so the inflated layout's own
                        // background shows instead of the default dialog frame.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // The save listener gets both text fields, the activity, the shared privacy
                    // ref and the dialog itself.
                    go.setOnClickListener(new ClickActionListener(name, desc, activity, privacy, dialogCreate));
                    dialogCreate.show();
                }
                return Unit.INSTANCE;
            case 3:
                int deleteMode = GroupActivity.DEFAULT_MODE;
                activity.getClass();
                // Confirming uses GroupConfirmListener mode 1. The null negative listener lets
                // Cancel simply dismiss the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Apagar o grupo? \uD83D\uDDD1");
                builder.setMessage("Todos os posts e membros vão embora junto. Não dá pra desfazer!");
                builder.setPositiveButton("Apagar tudo", new GroupConfirmListener(activity, 1));
                builder.setNegativeButton("Cancelar", null);
                builder.show();
                return Unit.INSTANCE;
            default:
                int leaveMode = GroupActivity.DEFAULT_MODE;
                activity.getClass();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                GroupCard currentGroup = activity.group;
                String groupTitle = currentGroup != null ? currentGroup.getName() : null;
                // A missing group or name becomes an empty string, so the message never shows
                // "null".
                if (groupTitle == null) {
                    groupTitle = "";
                }
                alertDialogBuilder.setMessage("Sair do grupo " + groupTitle + "?");
                // Leaving uses the same GroupConfirmListener class as deleting, with mode 0.
                alertDialogBuilder.setPositiveButton("Sair \uD83D\uDEAA", new GroupConfirmListener(activity, 0));
                alertDialogBuilder.setNegativeButton("Ficar", null);
                alertDialogBuilder.show();
                return Unit.INSTANCE;
        }
    }
}
