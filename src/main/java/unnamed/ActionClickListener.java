package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import shop.bragateam.dramas.net.DmMessage;
import shop.bragateam.dramas.net.FriendUser;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.net.WatchRoom;
import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.GroupSettingsActivity;
import shop.bragateam.dramas.ui.GroupsActivity;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.ProfileActivity;
import shop.bragateam.dramas.ui.VipActivity;
import shop.bragateam.dramas.ui.WatchLobbyActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

// Click listener shared by several screens; kind selects which action runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * kind picks the branch in onClick: 0 to 12 each have their own case, and any other value runs
     * the default theme branch. What each of the four slots holds depends on kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Parameters come in the order fourth, second, third, first, not in field-name order. Callers
     * must pass them in exactly this order.
     */
    public ActionClickListener(Object fourth, Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case casts the slots to the types its kind expects. A slot of the wrong type fails
        // with ClassCastException at click time, not at construction.
        switch (this.kind) {
            case 0:
                int chatPeerId = ChatActivity.activeChatPeerId;
                EditText et = (EditText) this.fourth;
                KtRuntime.paramNotNull(et, "$et");
                ChatActivity activity = (ChatActivity) this.second;
                KtRuntime.paramNotNull(activity, "this$0");
                DmMessage m = (DmMessage) this.third;
                KtRuntime.paramNotNull(m, "$m");
                AlertDialog2 dlg = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(dlg, "$dlg");
                Editable text = et.getText();
                // A null Editable becomes "" so the length check below never sees null.
                String trim = text != null ? StringUtils.trim(text.toString()).toString() : null;
                if (trim == null) {
                    trim = "";
                }
                String trimmedNewText = trim;
                // Empty or whitespace-only input shows a toast and returns before dismiss, so the
                // dialog stays open for another try.
                if (trimmedNewText.length() == 0) {
                    Toast.makeText(activity, "Escreve alguma coisa primeiro.", 0).show();
                    return;
                }
                // Compared before dismissing: unchanged text only closes the dialog and launches
                // no job.
                boolean changed = !trimmedNewText.equals(m.getText());
                dlg.dismiss();
                if (changed) {
                    CoroutineLauncher.launch(KtRuntime.lifecycleScope(activity), null, new ForwardEditDialogJob(null, trimmedNewText, m, activity), 3);
                    return;
                }
                return;
            case 1:
                AlertDialog2 forwardDialog = (AlertDialog2) this.first;
                FriendUser target = (FriendUser) this.fourth;
                // The dialog closes before the target null check, so it is gone even if that check
                // throws.
                forwardDialog.dismiss();
                KtRuntime.notNull(target);
                int forwardPeerId = ChatActivity.activeChatPeerId;
                ChatActivity activity2 = (ChatActivity) this.second;
                DmMessage m2 = (DmMessage) this.third;
                // A forwarded-from name counts only when non-blank; otherwise the sender's display
                // name for m2 is used.
                String fromName = m2.getFwd() != null ? m2.getFwd().getName() : null;
                if (fromName == null || StringUtils.isBlank(fromName)) {
                    fromName = null;
                }
                if (fromName == null) {
                    fromName = activity2.senderDisplayName(m2);
                }
                Integer origUid = m2.getFwd() != null ? m2.getFwd().getUid() : null;
                // A uid of zero or below counts as absent. For example, fwd uid 0 falls back to
                // m2.getFrom(), and fwd uid 42 is kept.
                if (origUid == null || origUid.intValue() <= 0) {
                    origUid = null;
                }
                int origUidFinal = origUid != null ? origUid.intValue() : m2.getFrom();
                CoroutineLauncher.launch(KtRuntime.lifecycleScope(activity2), null, new MessageForwarder(target, m2, fromName, origUidFinal, activity2, null), 3);
                return;
            case 2:
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                FeedActivity feedActivity = (FeedActivity) this.fourth;
                KtRuntime.paramNotNull(feedActivity, "this$0");
                String slug = (String) this.second;
                KtRuntime.paramNotNull(slug, "$slug");
                Title t = (Title) this.third;
                KtRuntime.paramNotNull(t, "$t");
                FeedBinding vh = (FeedBinding) this.first;
                KtRuntime.paramNotNull(vh, "$vh");
                SupportFragmentManager fm = feedActivity.getSupportFragmentManager();
                KtRuntime.valueNotNull(fm, "getSupportFragmentManager(...)");
                String title = t.getTitle();
                // A null title becomes "" so the sheet's "title" argument is always a string.
                if (title == null) {
                    title = "";
                }
                String sheetTitle = title;
                CountUpdater cb = new CountUpdater(feedActivity, slug, vh);
                CommentsSheet sheet = new CommentsSheet();
                Bundle bundle = new Bundle();
                // The sheet receives its slug and title through these argument keys; renaming a
                // key breaks that hand-off.
                bundle.putString("slug", slug);
                bundle.putString("title", sheetTitle);
                sheet.setArguments(bundle);
                // CountUpdater is attached before show, so it is in place once the sheet is shown.
                sheet.pendingJob = cb;
                sheet.show(fm, "comments");
                return;
            case 3:
                int unsetId = GroupSettingsActivity.UNSET_ID;
                EditText field = (EditText) this.fourth;
                KtRuntime.paramNotNull(field, "$field");
                String groupName = (String) this.second;
                KtRuntime.paramNotNull(groupName, "$name");
                AlertDialog2 dlg2 = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(dlg2, "$dlg");
                GroupSettingsActivity settingsActivity = (GroupSettingsActivity) this.third;
                KtRuntime.paramNotNull(settingsActivity, "this$0");
                // Deletion needs the typed name to match the group name, with surrounding
                // whitespace trimmed from both sides.
                if (PrefixUtils.isEqual(StringUtils.trim(field.getText().toString()).toString(), StringUtils.trim(groupName).toString())) {
                    dlg2.dismiss();
                    CoroutineLauncher.launch(KtRuntime.lifecycleScope(settingsActivity), null, new DeleteGroupCoroutine(settingsActivity, null), 3);
                } else {
                    // On a mismatch the dialog stays open. The field shows an error, shifts 12 px
                    // over 50 ms, then runs ShowKeyboardRunnable.
                    field.setError("O nome não bate 🤔");
                    field.animate().translationX(12.0f).setDuration(50L).withEndAction(new ShowKeyboardRunnable(field, 1)).start();
                }
                return;
            case 4:
                int groupsZero = GroupsActivity.zero;
                GroupsActivity groupsActivity = (GroupsActivity) this.second;
                KtRuntime.paramNotNull(groupsActivity, "this$0");
                ToggleState priv = (ToggleState) this.third;
                KtRuntime.paramNotNull(priv, "$priv");
                AlertDialog2 dlg3 = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(dlg3, "$dlg");
                View root = (View) this.fourth;
                CharSequence text2 = ((EditText) root.findViewById(R.id.dgName)).getText();
                String trim3 = text2 != null ? StringUtils.trim(text2.toString()).toString() : null;
                if (trim3 == null) {
                    trim3 = "";
                }
                String groupTitle = trim3;
                Editable text3 = ((EditText) root.findViewById(R.id.dgDesc)).getText();
                String trim4 = text3 != null ? StringUtils.trim(text3.toString()).toString() : null;
                if (trim4 == null) {
                    trim4 = "";
                }
                String groupDesc = trim4;
                // The trimmed name needs at least 3 characters: "  ab " trims to "ab" and is
                // rejected. The description may be empty.
                if (groupTitle.length() < 3) {
                    Toast.makeText(groupsActivity, "Dê um nome com pelo menos 3 letras 😉", 0).show();
                    return;
                }
                // The dialog is passed to the job rather than dismissed here, so it stays up while
                // the group is created.
                CoroutineLauncher.launch(KtRuntime.lifecycleScope(groupsActivity), null, new CreateGroupJob(groupTitle, groupDesc, priv, dlg3, groupsActivity, null), 3);
                return;
            case 5:
                AlertDialog2 pickDialog = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(pickDialog, "$d");
                ClickHandler onWatch = (ClickHandler) this.fourth;
                KtRuntime.paramNotNull(onWatch, "$onWatch");
                List items = (List) this.second;
                KtRuntime.paramNotNull(items, "$items");
                TitleState index = (TitleState) this.third;
                KtRuntime.paramNotNull(index, "$index");
                // Dismissed before the callback runs.
                pickDialog.dismiss();
                // index.position must be a valid index into items, or get throws
                // IndexOutOfBoundsException.
                onWatch.onSelected(items.get(index.position));
                return;
            case 6:
                boolean promoShown = MainActivity.promoShown;
                List only = (List) this.fourth;
                KtRuntime.paramNotNull(only, "$kinds");
                MainActivity mainActivity = (MainActivity) this.second;
                KtRuntime.paramNotNull(mainActivity, "this$0");
                AlertDialog2 dialog = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(dialog, "$dialog");
                boolean[] checked = (boolean[]) this.third;
                KtRuntime.paramNotNull(checked, "$checked");
                ArrayList selected = new ArrayList();
                int position = 0;
                // checked runs parallel to only, so it must be at least as long as the list.
                for (Object item : only) {
                    int nextPosition = position + 1;
                    // The position goes negative only after int overflow.
                    if (position < 0) {
                        CollectionSupport.indexOverflow();
                        throw null;
                    }
                    String kindName = (String) item;
                    if (checked[position]) {
                        selected.add(item);
                    }
                    position = nextPosition;
                }
                Set chosen = ListUtils.toSet(selected);
                // Nothing ticked means all kinds, so the saved set is never empty.
                if (chosen.isEmpty()) {
                    chosen.addAll(only);
                }
                // Stored in the "dramas" preferences under "searchKinds". apply() writes
                // asynchronously.
                mainActivity.getSharedPreferences("dramas", 0).edit().putStringSet("searchKinds", chosen).apply();
                ActivityNavBinding activityNavBinding = mainActivity.b;
                // The binding must be set by now; if not, this throws instead of searching.
                if (activityNavBinding == null) {
                    KtRuntime.uninitialized("b");
                    throw null;
                }
                Editable text4 = activityNavBinding.searchInput.getText();
                // Reruns the current query with the new kinds; a null input counts as "".
                mainActivity.runSearch(text4 != null ? text4.toString() : "");
                dialog.dismiss();
                return;
            case 7:
                TrackPicker picker = (TrackPicker) this.fourth;
                // getClass() acts as a null check: a null picker throws here before any track
                // change.
                picker.getClass();
                PlayerController player = (PlayerController) ((VideoPlayer) this.second);
                // When this check is false the click does nothing and the dialog stays open.
                if (player.isApiAtLeast(29)) {
                    SelectablePlayer selectable = (SelectablePlayer) player;
                    TrackParams current = selectable.getTrackParams();
                    TrackParamsBuilder builder = new TrackParamsBuilder(current);
                    TrackSlot slot = (TrackSlot) this.first;
                    // The override selects the track at slot.position within this group.
                    IndexList indices = Defaults.of(slot.position);
                    TrackGroup group = (TrackGroup) this.third;
                    builder.addOverride(new TrackOverride(group, indices));
                    builder.setRendererIndex(slot.item.trackGroup.rendererIndex);
                    // New parameters are built from the current ones plus the override, then
                    // applied. After that the picker label is updated and the dialog closed.
                    selectable.setTrackParams(new TrackParams(builder));
                    picker.select(slot.label);
                    picker.holder.dialog.dismiss();
                    return;
                }
                return;
            case 8:
                int defaultTab = ProfileActivity.DEFAULT_TAB;
                AlertDialog2 dlg4 = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(dlg4, "$dlg");
                ProfileActivity profileActivity = (ProfileActivity) this.second;
                KtRuntime.paramNotNull(profileActivity, "this$0");
                AdData chosen2 = (AdData) this.third;
                KtRuntime.paramNotNull(chosen2, "$chosen");
                EditText nameInput = (EditText) this.fourth;
                Editable text5 = nameInput.getText();
                String trim5 = text5 != null ? StringUtils.trim(text5.toString()).toString() : null;
                if (trim5 == null) {
                    trim5 = "";
                }
                // No length check here: an empty name is passed on as-is.
                String newName = trim5;
                dlg4.dismiss();
                CoroutineLauncher.launch(KtRuntime.lifecycleScope(profileActivity), null, new SaveProfileCoroutine(newName, chosen2, profileActivity, null), 3);
                return;
            case 9:
                CheckBox ckAge = (CheckBox) this.fourth;
                Activity act = (Activity) this.second;
                KtRuntime.paramNotNull(act, "$act");
                Dialog termsDialog = (Dialog) this.third;
                KtRuntime.paramNotNull(termsDialog, "$d");
                NoArgCallback onAccept = (NoArgCallback) this.first;
                KtRuntime.paramNotNull(onAccept, "$onAccept");
                // With the box unchecked, nothing happens and the dialog stays open.
                if (ckAge.isChecked()) {
                    // The flag is saved before dismissing and calling onAccept.
                    act.getSharedPreferences("dramas", 0).edit().putBoolean("terms_accepted_v1", true).apply();
                    termsDialog.dismiss();
                    onAccept.invoke();
                    return;
                }
                return;
            case 10:
                int vipZero = VipActivity.ZERO;
                String via = (String) this.fourth;
                KtRuntime.paramNotNull(via, "$via");
                AlertDialog2 planDialog = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(planDialog, "$d");
                VipActivity vipActivity = (VipActivity) this.second;
                KtRuntime.paramNotNull(vipActivity, "this$0");
                String plan = (String) this.third;
                KtRuntime.paramNotNull(plan, "$plan");
                // Dismissed in both branches, before the login check.
                planDialog.dismiss();
                if (!Session.INSTANCE.isLogged()) {
                    AuthDialogFragment authDialog = new AuthDialogFragment();
                    // The auth success handler carries the same plan and via, so the choice is not
                    // lost by signing in.
                    authDialog.onSuccess = new FooterProvider(5, vipActivity, plan, via);
                    authDialog.show(vipActivity.getSupportFragmentManager(), "auth");
                    return;
                } else {
                    vipActivity.startPayment(plan, via);
                    return;
                }
            case 11:
                int lobbyNone = WatchLobbyActivity.NONE;
                AlertDialog2 joinDialog = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(joinDialog, "$dlg");
                WatchLobbyActivity lobby = (WatchLobbyActivity) this.second;
                KtRuntime.paramNotNull(lobby, "this$0");
                EditText joinField = (EditText) this.fourth;
                Editable text6 = joinField.getText();
                String trim6 = text6 != null ? StringUtils.trim(text6.toString()).toString() : null;
                if (trim6 == null) {
                    trim6 = "";
                }
                String roomName = trim6;
                // Dismissed even when the room name is empty, so empty input just closes the
                // dialog.
                joinDialog.dismiss();
                if (roomName.length() > 0) {
                    Editable text7 = ((EditText) this.third).getText();
                    // Unlike the room name, the password is not trimmed. A blank password adds no
                    // "pass" extra.
                    String passText = text7 != null ? text7.toString() : null;
                    Intent extras = new Intent(lobby, WatchPartyActivity.class).putExtra("room", roomName);
                    if (passText != null && !StringUtils.isBlank(passText)) {
                        extras.putExtra("pass", passText);
                    }
                    KtRuntime.valueNotNull(extras, "apply(...)");
                    lobby.startActivity(extras);
                    return;
                }
                return;
            case 12:
                int lobbyNone2 = WatchLobbyActivity.NONE;
                AlertDialog2 roomDialog = (AlertDialog2) this.first;
                KtRuntime.paramNotNull(roomDialog, "$dlg");
                WatchLobbyActivity lobby2 = (WatchLobbyActivity) this.second;
                KtRuntime.paramNotNull(lobby2, "this$0");
                WatchRoom watchRoom = (WatchRoom) this.third;
                KtRuntime.paramNotNull(watchRoom, "$r");
                roomDialog.dismiss();
                // The room comes from the WatchRoom. A null value fails the check below, after the
                // dialog is already gone.
                String room2 = watchRoom.getRoom();
                Editable passEditable = ((EditText) this.fourth).getText();
                String passText2 = passEditable != null ? passEditable.toString() : null;
                KtRuntime.paramNotNull(room2, "room");
                Intent roomIntent = new Intent(lobby2, WatchPartyActivity.class).putExtra("room", room2);
                if (passText2 != null && !StringUtils.isBlank(passText2)) {
                    roomIntent.putExtra("pass", passText2);
                }
                KtRuntime.valueNotNull(roomIntent, "apply(...)");
                lobby2.startActivity(roomIntent);
                return;
            default:
                // Reached for every kind outside 0 to 12.
                int noFlags = WatchPartyActivity.NO_FLAGS;
                WatchPartyActivity party = (WatchPartyActivity) this.fourth;
                KtRuntime.paramNotNull(party, "this$0");
                WatchTheme th = (WatchTheme) this.second;
                KtRuntime.paramNotNull(th, "$th");
                LinearLayout themeRow2 = (LinearLayout) this.third;
                KtRuntime.paramNotNull(themeRow2, "$themeRow");
                WatchPartyActivity ctx = (WatchPartyActivity) this.first;
                KtRuntime.paramNotNull(ctx, "$ctx");
                // The theme is applied first, then the chip row is rebuilt.
                party.applyTheme(th.key, true);
                WatchPartyActivity.fillThemeChips(themeRow2, party, ctx);
                party.showToast("Tema: " + th.label + " ✨");
                return;
        }
    }

    /**
     * Always kind 5: dialog, handler, items and the index holder.
     */
    public ActionClickListener(AlertDialog2 dialog, WatchClickHandler onWatch, List items, TitleState index) {
        this.kind = 5;
        this.first = dialog;
        this.fourth = onWatch;
        this.second = items;
        this.third = index;
    }

    /**
     * The dialog goes to first and the activity to second; kind says how third and fourth are
     * read.
     */
    public ActionClickListener(AlertDialog2 dialog, BaseActivity activity, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = dialog;
        this.second = activity;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Always kind 9, with DefaultAcceptCallback.INSTANCE as the accept action.
     */
    public ActionClickListener(CheckBox ageCheck, Activity act, Dialog termsDialog) {
        this.kind = 9;
        DefaultAcceptCallback onAccept = DefaultAcceptCallback.INSTANCE;
        this.fourth = ageCheck;
        this.second = act;
        this.third = termsDialog;
        this.first = onAccept;
    }

    /**
     * This differs from the later overloads only in argument types and order; the slot mapping is
     * easy to swap by mistake.
     */
    public ActionClickListener(Object fourth, AlertDialog2 dialog, BaseActivity activity, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = dialog;
        this.second = activity;
        this.third = third;
    }

    public ActionClickListener(Object fourth, Object second, AlertDialog2 dialog, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.second = second;
        this.first = dialog;
        this.third = third;
    }
}
