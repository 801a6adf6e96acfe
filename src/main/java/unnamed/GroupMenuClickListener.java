package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bragaflix.bg.R;

import java.util.ArrayList;

import shop.bragateam.dramas.ui.GroupActivity;

/**
 * The mode picks the action. 0 finishes the activity, 1 shows the menu, 3 sends the typed message,
 * 4 launches the group coroutine, and any other value opens group info.
 */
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
                // A user id of 0 never counts as owner, even when ownerId is also 0.
                boolean isOwner = GroupActivity.currentUserId() != 0 && GroupActivity.currentUserId() == groupActivity.ownerId;
                ArrayList<MenuEntry> entries = new ArrayList<>();
                GroupMenuAction settings = new GroupMenuAction(groupActivity, 0);
                entries.add(new MenuEntry("\u2699\ufe0f  Configura\u00e7\u00f5es do grupo", settings));
                GroupMenuAction members = new GroupMenuAction(groupActivity, 1);
                entries.add(new MenuEntry("\ud83d\udc65  Ver membros", members));
                if (isOwner) {
                    GroupMenuAction edit = new GroupMenuAction(groupActivity, 2);
                    entries.add(new MenuEntry("\u270f\ufe0f  Editar grupo", edit));
                    GroupMenuAction delete = new GroupMenuAction(groupActivity, 3);
                    entries.add(new MenuEntry("\ud83d\uddd1  Apagar grupo", delete));
                }
                // Owners get edit and delete instead of leave. Non-members see only settings and
                // members.
                if (groupActivity.isMember && !isOwner) {
                    GroupMenuAction leave = new GroupMenuAction(groupActivity, 4);
                    entries.add(new MenuEntry("\ud83d\udeaa  Sair do grupo", leave));
                }
                DialogBuilder dialog = new DialogBuilder(groupActivity);
                // Labels are added in entry order, so a chosen index maps back to the same entry.
                ArrayList<String> labels = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
                for (MenuEntry entry : entries) {
                    labels.add((String) entry.label);
                }
                dialog.setItems((CharSequence[]) labels.toArray(new String[0]), new DialogItemClickListener(1, entries));
                dialog.show();
                return;
            }
            case 2:
                groupActivity.openGroupInfo();
                return;
            case 3: {
                EditText input = (EditText) groupActivity.findViewById(R.id.gInput);
                Editable editable = input.getText();
                String raw;
                String trimmed;
                // Missing text becomes an empty string, so empty or whitespace-only input sends
                // nothing.
                if (editable != null && (raw = editable.toString()) != null) {
                    trimmed = StringUtils.trim(raw).toString();
                } else {
                    trimmed = null;
                }
                String message = trimmed == null ? "" : trimmed;
                if (message.length() != 0) {
                    View sendButton = groupActivity.findViewById(R.id.gSend);
                    // The button is disabled before launch so a second tap cannot send again while
                    // the coroutine runs. The coroutine receives the button.
                    sendButton.setEnabled(false);
                    Coroutines.launch(CommonUtils.lifecycleScope(groupActivity), null, new SendMessageCoroutine(groupActivity, message, sendButton, input, null), 3);
                }
                return;
            }
            case 4:
                Coroutines.launch(CommonUtils.lifecycleScope(groupActivity), null, new GroupActionCoroutine(groupActivity, null), 3);
                return;
            case 5:
                groupActivity.openGroupInfo();
                return;
            default:
                groupActivity.openGroupInfo();
                return;
        }
    }
}
