/*
 * Dispatches button clicks from dialogs and sheets on the chat, feed, group, search, profile,
 * terms, VIP and watch-party screens. Each instance carries an integer kind and four untyped
 * slots. onClick switches on kind, casts the slots to the types that branch expects and
 * null-checks them through Kotlin's Intrinsics. It then validates input, dismisses dialogs, writes
 * shared preferences, launches lifecycle-scoped coroutines or starts activities. The constructors
 * fill the slots in different argument orders, so a caller must use the overload whose order
 * matches the branch that will read the slots.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
     * Selects the branch in onClick: 0 to 6 and 8 to 12 each have their own case, and any other
     * value runs the default theme-chip case.
     */
    public final int kind;
    /**
     * The four slots hold different objects for each kind, and onClick casts them without
     * checking, so an object of the wrong type for that kind throws ClassCastException when
     * clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Argument order is fourth, second, third, first, then kind, which is not the field
     * declaration order.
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
        switch (this.kind) {
            // Edit-message confirm: fourth is the input, second the chat screen, third the message
            // and first the dialog.
            case 0:
                EditText et = (EditText) this.fourth;
                Intrinsics.checkNotNullParameter(et, "$et");
                ChatActivity activity = (ChatActivity) this.second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DmMessage m = (DmMessage) this.third;
                Intrinsics.checkNotNullParameter(m, "$m");
                AlertDialog dlg = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                Editable text = et.getText();
                // A null Editable is treated as empty text, the same as whitespace-only input.
                String trim = text != null ? StringsKt.trim(text.toString()).toString() : null;
                if (trim == null) {
                    trim = "";
                }
                String trimmedNewText = trim;
                // Empty text shows a toast and returns without dismissing, so the dialog stays
                // open for another try.
                if (trimmedNewText.length() == 0) {
                    Toast.makeText(activity, "Escreve alguma coisa primeiro.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison uses the trimmed input, so typing "  hi " when the stored text is
                // "hi" counts as unchanged: the dialog closes and no coroutine is launched.
                boolean changed = !trimmedNewText.equals(m.getText());
                dlg.dismiss();
                if (changed) {
                    // The edit job runs in the activity's lifecycle scope, so it is cancelled if
                    // the screen is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> ForwardEditDialogJobKt.forwardEditDialogJob(activity, trimmedNewText, m, c));
                    return;
                }
                return;
            // Forward: the dialog is dismissed first, and the target must then be non-null or
            // checkNotNull throws.
            case 1:
                AlertDialog forwardDialog = (AlertDialog) this.first;
                FriendUser target = (FriendUser) this.fourth;
                forwardDialog.dismiss();
                Intrinsics.checkNotNull(target);
                ChatActivity activity2 = (ChatActivity) this.second;
                DmMessage m2 = (DmMessage) this.third;
                // An already-forwarded message keeps its original author's name when that fwd name
                // is not blank; otherwise this message's sender display name is used.
                String fromName = m2.getFwd() != null ? m2.getFwd().getName() : null;
                if (fromName == null || StringsKt.isBlank(fromName)) {
                    fromName = null;
                }
                if (fromName == null) {
                    fromName = activity2.senderDisplayName(m2);
                }
                // The user id follows the same rule, with a fwd uid of 0 or less counting as
                // absent; for example, fwd uid 0 with from 42 forwards with id 42.
                Integer origUid = m2.getFwd() != null ? m2.getFwd().getUid() : null;
                if (origUid == null || origUid.intValue() <= 0) {
                    origUid = null;
                }
                int origUidFinal = origUid != null ? origUid.intValue() : m2.getFrom();
                // These final copies exist because the lambda can capture only effectively final
                // locals.
                final String fromNameFinal = fromName;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> new MessageForwarder(target, m2, fromNameFinal, origUidFinal, activity2).invoke(c));
                return;
            // Opens the comments sheet for a title, passing slug and title in its arguments
            // Bundle, which the fragment keeps across recreation.
            case 2:
                int defaultIndex = FeedActivity.DEFAULT_INDEX;
                FeedActivity feedActivity = (FeedActivity) this.fourth;
                Intrinsics.checkNotNullParameter(feedActivity, "this$0");
                String slug = (String) this.second;
                Intrinsics.checkNotNullParameter(slug, "$slug");
                Title t = (Title) this.third;
                Intrinsics.checkNotNullParameter(t, "$t");
                FeedBinding vh = (FeedBinding) this.first;
                Intrinsics.checkNotNullParameter(vh, "$vh");
                FragmentManager fm = feedActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm, "getSupportFragmentManager(...)");
                String title = t.getTitle();
                // A missing title becomes an empty string instead of a null argument.
                if (title == null) {
                    title = "";
                }
                String sheetTitle = title;
                // The sheet reports count changes through this callback, which is built from the
                // screen, the slug and the row binding.
                CountUpdater cb = new CountUpdater(feedActivity, slug, vh);
                CommentsSheet sheet = new CommentsSheet();
                Bundle bundle = new Bundle();
                bundle.putString("slug", slug);
                bundle.putString("title", sheetTitle);
                sheet.setArguments(bundle);
                sheet.setOnCountChanged(cb);
                sheet.show(fm, "comments");
                return;
            // Delete-group confirm: the delete runs only when the typed text equals the group name
            // with both sides trimmed, so "  Team " matches "Team".
            case 3:
                int unsetId = GroupSettingsActivity.UNSET_ID;
                EditText field = (EditText) this.fourth;
                Intrinsics.checkNotNullParameter(field, "$field");
                String groupName = (String) this.second;
                Intrinsics.checkNotNullParameter(groupName, "$name");
                AlertDialog dlg2 = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(dlg2, "$dlg");
                GroupSettingsActivity settingsActivity = (GroupSettingsActivity) this.third;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                if (Intrinsics.areEqual(StringsKt.trim(field.getText().toString()).toString(), StringsKt.trim(groupName).toString())) {
                    dlg2.dismiss();
                    DeleteGroupCoroutineKt.deleteGroup(settingsActivity);
                } else {
                    // On a mismatch the dialog stays open, the field shows an error and slides 12
                    // pixels over 50 ms, and ShowKeyboardRunnable runs when the animation ends.
                    field.setError("O nome não bate 🤔");
                    field.animate().translationX(12.0f).setDuration(50L).withEndAction(new ShowKeyboardRunnable(field, 1)).start();
                }
                return;
            // Create group: name and description are read from the dialog's root view, and the
            // private flag arrives as a BooleanRef, so the job reads the holder's current value.
            case 4:
                GroupsActivity groupsActivity = (GroupsActivity) this.second;
                Intrinsics.checkNotNullParameter(groupsActivity, "this$0");
                Ref.BooleanRef priv = (Ref.BooleanRef) this.third;
                Intrinsics.checkNotNullParameter(priv, "$priv");
                AlertDialog dlg3 = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(dlg3, "$dlg");
                View root = (View) this.fourth;
                Editable text2 = ((EditText) root.findViewById(R.id.dgName)).getText();
                String trim3 = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                if (trim3 == null) {
                    trim3 = "";
                }
                String groupTitle = trim3;
                Editable text3 = ((EditText) root.findViewById(R.id.dgDesc)).getText();
                String trim4 = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
                if (trim4 == null) {
                    trim4 = "";
                }
                String groupDesc = trim4;
                // A name shorter than 3 characters after trimming is rejected with a toast and the
                // dialog stays open; "  ab " trims to "ab", which has length 2 and fails.
                if (groupTitle.length() < 3) {
                    Toast.makeText(groupsActivity, "Dê um nome com pelo menos 3 letras 😉", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is passed to the job rather than dismissed here.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(groupsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> CreateGroupJobKt.createGroupJob(groupTitle, groupDesc, priv, dlg3, groupsActivity, c));
                return;
            case 5:
                // Picker: the dialog is dismissed, then the item at the selected index is handed
                // to onWatch.
                AlertDialog pickDialog = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(pickDialog, "$d");
                Function1 onWatch = (Function1) this.fourth;
                Intrinsics.checkNotNullParameter(onWatch, "$onWatch");
                List items = (List) this.second;
                Intrinsics.checkNotNullParameter(items, "$items");
                Ref.IntRef index = (Ref.IntRef) this.third;
                Intrinsics.checkNotNullParameter(index, "$index");
                pickDialog.dismiss();
                // index.element must be a valid index into items, or get throws
                // IndexOutOfBoundsException.
                onWatch.invoke(items.get(index.element));
                return;
            // Search-kind filter: fourth lists the kinds and third holds one checkbox state per
            // kind in the same order, so checked must be at least as long as the list.
            case 6:
                List only = (List) this.fourth;
                Intrinsics.checkNotNullParameter(only, "$kinds");
                MainActivity mainActivity = (MainActivity) this.second;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AlertDialog dialog = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                boolean[] checked = (boolean[]) this.third;
                Intrinsics.checkNotNullParameter(checked, "$checked");
                ArrayList selected = new ArrayList();
                int position = 0;
                for (Object item : only) {
                    int nextPosition = position + 1;
                    // position goes negative only when the int overflows past Integer.MAX_VALUE
                    // items, and throwIndexOverflow then throws.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String kindName = (String) item;
                    if (checked[position]) {
                        selected.add(item);
                    }
                    position = nextPosition;
                }
                Set chosen = CollectionsKt.toMutableSet(selected);
                // No ticked boxes means no filter, so every kind is saved; for example, kinds [a,
                // b] with checked [false, false] stores {a, b}.
                if (chosen.isEmpty()) {
                    chosen.addAll(only);
                }
                // The set is stored under searchKinds with apply(), which writes asynchronously,
                // before the search reruns.
                mainActivity.getSharedPreferences("dramas", 0).edit().putStringSet("searchKinds", chosen).apply();
                NavBinding activityNavBinding = mainActivity.binding;
                // An unset binding throws instead of searching.
                if (activityNavBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Editable text4 = activityNavBinding.homeQuery.getText();
                // A null query text is searched as the empty string.
                mainActivity.runSearch(text4 != null ? text4.toString() : "");
                dialog.dismiss();
                return;
            // Profile save: the trimmed name may be empty, because this branch does not check it;
            // after closing the dialog it passes the name and the ObjectRef's current element to
            // saveProfile.
            case 8:
                AlertDialog dlg4 = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(dlg4, "$dlg");
                ProfileActivity profileActivity = (ProfileActivity) this.second;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                Ref.ObjectRef chosen2 = (Ref.ObjectRef) this.third;
                Intrinsics.checkNotNullParameter(chosen2, "$chosen");
                EditText nameInput = (EditText) this.fourth;
                Editable text5 = nameInput.getText();
                String trim5 = text5 != null ? StringsKt.trim(text5.toString()).toString() : null;
                if (trim5 == null) {
                    trim5 = "";
                }
                String newName = trim5;
                dlg4.dismiss();
                SaveProfileCoroutineKt.saveProfile(profileActivity, newName, chosen2.element);
                return;
            // Terms accept: while the age box is unchecked the click does nothing and the dialog
            // stays open.
            case 9:
                CheckBox ckAge = (CheckBox) this.fourth;
                Activity act = (Activity) this.second;
                Intrinsics.checkNotNullParameter(act, "$act");
                Dialog termsDialog = (Dialog) this.third;
                Intrinsics.checkNotNullParameter(termsDialog, "$d");
                Function0 onAccept = (Function0) this.first;
                Intrinsics.checkNotNullParameter(onAccept, "$onAccept");
                if (ckAge.isChecked()) {
                    // The acceptance flag is written before the dialog closes and before onAccept
                    // runs.
                    act.getSharedPreferences("dramas", 0).edit().putBoolean("terms_accepted_v1", true).apply();
                    termsDialog.dismiss();
                    onAccept.invoke();
                    return;
                }
                return;
            // Plan purchase: with no logged-in session, an auth dialog opens and payment starts
            // only from its onSuccess; otherwise payment starts at once with the same plan and
            // via.
            case 10:
                int vipZero = VipActivity.ZERO;
                String via = (String) this.fourth;
                Intrinsics.checkNotNullParameter(via, "$via");
                AlertDialog planDialog = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(planDialog, "$d");
                VipActivity vipActivity = (VipActivity) this.second;
                Intrinsics.checkNotNullParameter(vipActivity, "this$0");
                String plan = (String) this.third;
                Intrinsics.checkNotNullParameter(plan, "$plan");
                planDialog.dismiss();
                if (!Session.INSTANCE.isLogged()) {
                    AuthFragment authDialog = new AuthFragment();
                    authDialog.onSuccess = () -> {
                        vipActivity.startPayment(plan, via);
                        return Unit.INSTANCE;
                    };
                    authDialog.show(vipActivity.getSupportFragmentManager(), "auth");
                    return;
                } else {
                    vipActivity.startPayment(plan, via);
                    return;
                }
            // Join by name: the dialog closes first, and an empty trimmed room name then starts
            // nothing.
            case 11:
                int lobbyNone = WatchLobbyActivity.NONE;
                AlertDialog joinDialog = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(joinDialog, "$dlg");
                WatchLobbyActivity lobby = (WatchLobbyActivity) this.second;
                Intrinsics.checkNotNullParameter(lobby, "this$0");
                EditText joinField = (EditText) this.fourth;
                Editable text6 = joinField.getText();
                String trim6 = text6 != null ? StringsKt.trim(text6.toString()).toString() : null;
                if (trim6 == null) {
                    trim6 = "";
                }
                String roomName = trim6;
                joinDialog.dismiss();
                if (roomName.length() > 0) {
                    Editable text7 = ((EditText) this.third).getText();
                    // The password is taken untrimmed and added as the "pass" extra only when it
                    // is not blank; a blank password leaves the extra out.
                    String passText = text7 != null ? text7.toString() : null;
                    Intent extras = new Intent(lobby, WatchPartyActivity.class).putExtra("room", roomName);
                    if (passText != null && !StringsKt.isBlank(passText)) {
                        extras.putExtra("pass", passText);
                    }
                    Intrinsics.checkNotNullExpressionValue(extras, "apply(...)");
                    lobby.startActivity(extras);
                    return;
                }
                return;
            // Join a listed room: the room name comes from the WatchRoom and the password from the
            // fourth slot, with the same blank-password rule as kind 11.
            case 12:
                int lobbyNone2 = WatchLobbyActivity.NONE;
                AlertDialog roomDialog = (AlertDialog) this.first;
                Intrinsics.checkNotNullParameter(roomDialog, "$dlg");
                WatchLobbyActivity lobby2 = (WatchLobbyActivity) this.second;
                Intrinsics.checkNotNullParameter(lobby2, "this$0");
                WatchRoom watchRoom = (WatchRoom) this.third;
                Intrinsics.checkNotNullParameter(watchRoom, "$r");
                roomDialog.dismiss();
                String room2 = watchRoom.getRoom();
                Editable passEditable = ((EditText) this.fourth).getText();
                String passText2 = passEditable != null ? passEditable.toString() : null;
                Intrinsics.checkNotNullParameter(room2, "room");
                Intent roomIntent = new Intent(lobby2, WatchPartyActivity.class).putExtra("room", room2);
                if (passText2 != null && !StringsKt.isBlank(passText2)) {
                    roomIntent.putExtra("pass", passText2);
                }
                Intrinsics.checkNotNullExpressionValue(roomIntent, "apply(...)");
                lobby2.startActivity(roomIntent);
                return;
            // Theme chip: applies the theme's key with true as the second argument, re-renders the
            // chip row so it shows the new choice, then shows a toast with the theme label.
            default:
                int noFlags = WatchPartyActivity.NO_FLAGS;
                WatchPartyActivity party = (WatchPartyActivity) this.fourth;
                Intrinsics.checkNotNullParameter(party, "this$0");
                WatchTheme th = (WatchTheme) this.second;
                Intrinsics.checkNotNullParameter(th, "$th");
                LinearLayout themeRow2 = (LinearLayout) this.third;
                Intrinsics.checkNotNullParameter(themeRow2, "$themeRow");
                WatchPartyActivity ctx = (WatchPartyActivity) this.first;
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                party.applyTheme(th.key, true);
                WatchPartyActivity.renderThemeChips(themeRow2, party, ctx);
                party.showToast("Tema: " + th.label + " ✨");
                return;
        }
    }

    /**
     * Always kind 5: the dialog goes to first, the callback to fourth, the list to second and the
     * selected index holder to third.
     */
    public ActionClickListener(AlertDialog dialog, Function1 onWatch, List items, Ref.IntRef index) {
        this.kind = 5;
        this.first = dialog;
        this.fourth = onWatch;
        this.second = items;
        this.third = index;
    }

    /**
     * Argument order is dialog, activity, third, fourth, kind; the dialog lands in first and the
     * activity in second.
     */
    public ActionClickListener(AlertDialog dialog, AppCompatActivity activity, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = dialog;
        this.second = activity;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Always kind 9 (the terms dialog's accept button), with an accept action that does nothing more.
     */
    public ActionClickListener(CheckBox ageCheck, Activity act, Dialog termsDialog) {
        this.kind = 9;
        Function0<Unit> onAccept = () -> Unit.INSTANCE;
        this.fourth = ageCheck;
        this.second = act;
        this.third = termsDialog;
        this.first = onAccept;
    }

    /**
     * Argument order is fourth, dialog, activity, third, kind.
     */
    public ActionClickListener(Object fourth, AlertDialog dialog, AppCompatActivity activity, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = dialog;
        this.second = activity;
        this.third = third;
    }

    /**
     * Argument order is fourth, second, dialog, third, kind; the dialog lands in first.
     */
    public ActionClickListener(Object fourth, Object second, AlertDialog dialog, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.second = second;
        this.first = dialog;
        this.third = third;
    }
}
