/*
 * Dialog click handler shared by many screens. The action index picks which confirmation it
 * answers, and target and payload carry that screen's activity and the item involved, in an order
 * that varies per case. Most cases check their arguments and then launch a coroutine in the
 * activity's lifecycle scope that does the send, deletion, kick or mute. Some cases also update
 * local lists or preferences right away, while others only change the UI, open a map or pass text
 * to a callback. Any action index without its own case falls into the default member kick.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.DQuality;
import shop.bragateam.dramas.net.DevGeo;
import shop.bragateam.dramas.net.DmMessage;
import shop.bragateam.dramas.net.DoramaEpResp;
import shop.bragateam.dramas.net.GroupAuthor;
import shop.bragateam.dramas.net.GroupCard;
import shop.bragateam.dramas.net.GroupPost;
import shop.bragateam.dramas.net.StoryItem;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.net.WatchMember;
import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.GroupActivity;
import shop.bragateam.dramas.ui.GroupSettingsActivity;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.StoryViewerActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class ReportSubmitListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Parameter order is target, action, payload; callers must pass the object types that their
     * action's case casts to.
     */
    public ReportSubmitListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Fallback name used in the kick and removal messages when the member has no name.
        String defaultName = "Membro";
        // Each action index handles the confirmation of a different dialog.
        switch (action) {
            case 0: {
                int unusedSlot0 = AdminActivity.DEFAULT_MODE;
                AdminActivity this_admin = (AdminActivity) target;
                Intrinsics.checkNotNullParameter(this_admin, "this$0");
                final String text = (String) payload;
                Intrinsics.checkNotNullParameter(text, "$text");
                // While busy is set, the tap does nothing; busy is set before the launch, so a
                // repeated confirm cannot start a second send.
                if (!this_admin.busy) {
                    this_admin.setBusy(true);
                    AdminBinding binding = this_admin.binding;
                    // A null binding throws Kotlin's uninitialized-property exception for b rather
                    // than a NullPointerException.
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("b"); throw null; }
                    binding.bcBtn.setText("⏳ Enviando…");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_admin), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminBroadcastSenderKt.sendBroadcast(this_admin, text, c));
                }
                break;
            }
            case 1: {
                Context packageName = (AdminActivity) target;
                final DevGeo send_debug_fault = (DevGeo) payload;
                try {
                    // The coordinates serve as both the location and the query, e.g. lat -23.5 and
                    // lon -46.6 give geo:-23.5,-46.6?q=-23.5,-46.6.
                    packageName.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + send_debug_fault.getLat() + "," + send_debug_fault.getLon() + "?q=" + send_debug_fault.getLat() + "," + send_debug_fault.getLon())));
                } catch (Exception ignored) { }
                break;
            }
            case 2: {
                ChatActivity this_chat = (ChatActivity) target;
                Intrinsics.checkNotNullParameter(this_chat, "this$0");
                final DmMessage m = (DmMessage) payload;
                Intrinsics.checkNotNullParameter(m, "$m");
                // The deletion runs in the chat's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_chat), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> DeleteDmMessageTaskKt.deleteDmMessage(m, this_chat, c));
                break;
            }
            case 3: {
                // Here target is the episode response and payload is the player activity, the
                // reverse of most cases.
                final DoramaEpResp r = (DoramaEpResp) target;
                Intrinsics.checkNotNullParameter(r, "$r");
                DoramaPlayerActivity this_play = (DoramaPlayerActivity) payload;
                Intrinsics.checkNotNullParameter(this_play, "this$0");
                // which is the index of the tapped list item, so the quality list must be in the
                // same order as the dialog's items.
                final DQuality q = r.getQualities().get(which);
                String src = q.getSrc();
                // A quality with a null or blank source is ignored, and the current stream stays
                // as it is.
                if (src != null && !StringsKt.isBlank(src)) {
                    this_play.selectedQualityI = q.getI();
                    PlayerBinding playerBinding = this_play.binding;
                    if (playerBinding == null) { Intrinsics.throwUninitializedPropertyAccessException("b"); throw null; }
                    String label = q.getLabel();
                    // The label falls back to HD when the quality has none.
                    if (label == null) label = "HD";
                    playerBinding.quality.setText(label);
                    String absUrl = DoramaPlayerActivity.absoluteUrl(q.getSrc());
                    String kind = r.getKind();
                    ExoPlayer player = this_play.player;
                    // Re-preparing with the current position makes the new quality start where the
                    // old one was, e.g. at 95000 ms.
                    if (player != null) { this_play.preparePlayer(absUrl, kind, player.getCurrentPosition()); }
                    else { Intrinsics.throwUninitializedPropertyAccessException("player"); throw null; }
                }
                break;
            }
            case 4: {
                int unusedSlot0 = GroupActivity.DEFAULT_MODE;
                GroupActivity this_g = (GroupActivity) target;
                Intrinsics.checkNotNullParameter(this_g, "this$0");
                final GroupPost p = (GroupPost) payload;
                Intrinsics.checkNotNullParameter(p, "$p");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_g), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> GroupPostDeleterKt.deleteGroupPost(this_g, p, c));
                break;
            }
            case 5: {
                GroupActivity this_group = (GroupActivity) target;
                Intrinsics.checkNotNullParameter(this_group, "this$0");
                final GroupAuthor author = (GroupAuthor) payload;
                Intrinsics.checkNotNullParameter(author, "$m");
                String kickMessage = author.getName();
                if (kickMessage == null) kickMessage = defaultName;
                // A null name gives "Membro foi expulso."
                final String kickText = kickMessage + " foi expulso.";
                int unusedSlot1 = GroupActivity.DEFAULT_MODE;
                // The action string kick and the message go to the shared moderation action
                // together with the member.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_group), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> GroupModerateActionKt.groupModerateAction("kick", this_group, author, kickText, c));
                break;
            }
            case 6: {
                int unusedSlot0 = GroupSettingsActivity.UNSET_ID;
                GroupSettingsActivity this_gs = (GroupSettingsActivity) target;
                Intrinsics.checkNotNullParameter(this_gs, "this$0");
                final GroupCard g = (GroupCard) payload;
                Intrinsics.checkNotNullParameter(g, "$g");
                String name = g.getName();
                // Builds a second confirmation dialog in code: a vertical column with an
                // explanation and a one-line field whose hint is the group name.
                LinearLayout col = new LinearLayout(this_gs);
                col.setOrientation(LinearLayout.VERTICAL);
                col.setPadding(this_gs.dp(22), this_gs.dp(10), this_gs.dp(22), this_gs.dp(4));
                TextView desc = new TextView(this_gs);
                desc.setText("Pra confirmar, digite o nome do grupo:\n\"" + name + "\"");
                desc.setTextColor(this_gs.getColor(R.color.text_dim));
                desc.setTextSize(13f);
                col.addView(desc);
                EditText et = new EditText(this_gs);
                et.setBackgroundResource(R.drawable.edit_field_sel);
                et.setPadding(this_gs.dp(14), this_gs.dp(11), this_gs.dp(14), this_gs.dp(11));
                et.setHint(name);
                et.setHintTextColor(this_gs.getColor(R.color.text_faint));
                et.setTextColor(this_gs.getColor(R.color.text));
                et.setTextSize(14f);
                et.setMaxLines(1);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the width at its
                // natural height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = this_gs.dp(10);
                col.addView(et, lp);
                AlertDialog.Builder builder = new AlertDialog.Builder(this_gs).setTitle("Última confirmação ⚠️").setView(col);
                builder.setPositiveButton("Apagar tudo", null);
                // With a null listener the negative button only closes the dialog.
                builder.setNegativeButton("Cancelar", null);
                AlertDialog alertDialog2 = builder.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog2, "create(...)");
                // The positive button is wired on show so it can check the typed group name.
                alertDialog2.setOnShowListener(new DialogShowListener(alertDialog2, et, name, this_gs));
                alertDialog2.show();
                break;
            }
            case 7: {
                int unusedSlot0 = GroupSettingsActivity.UNSET_ID;
                GroupSettingsActivity this_settings = (GroupSettingsActivity) target;
                Intrinsics.checkNotNullParameter(this_settings, "this$0");
                final GroupAuthor member = (GroupAuthor) payload;
                Intrinsics.checkNotNullParameter(member, "$m");
                String memberName = member.getName();
                if (memberName == null) memberName = defaultName;
                // Unlike case 5, removal goes straight to the activity's removeMember with no
                // coroutine launched here, and the message says removido rather than expulso.
                this_settings.removeMember("kick", member, memberName + " foi removido.");
                break;
            }
            case 8: {
                // Here target is the title and payload is the main activity.
                Title t = (Title) target;
                Intrinsics.checkNotNullParameter(t, "$t");
                MainActivity main = (MainActivity) payload;
                Intrinsics.checkNotNullParameter(main, "this$0");
                String slug = t.getSlug();
                ArrayList remaining = new ArrayList();
                // Rebuilds the in-memory recent list without the slug, keeping the order of the
                // other entries.
                for (Object recent : (Iterable) main.getRecentSlugs()) {
                    if (!Intrinsics.areEqual((String) recent, slug)) {
                        remaining.add(recent);
                    }
                }
                main.setRecentSlugs(remaining);
                SharedPreferences prefs = main.getSharedPreferences("dramas", 0);
                String stored = prefs.getString("localRecent", "");
                Iterable newLocal;
                if (stored != null) {
                    ArrayList kept = new ArrayList();
                    newLocal = kept;
                    // Splits on commas with no limit and also drops blank parts, so stored
                    // "a,,b,c" with slug b becomes [a, c] and is saved back as "a,c".
                    Iterable parts = (Iterable) StringsKt.split(stored, new String[]{","}, false, 0);
                    for (Object rawPart : parts) {
                        String part = (String) rawPart;
                        if (!StringsKt.isBlank(part) && !part.equals(slug)) {
                            kept.add(rawPart);
                        }
                    }
                } else {
                    // A null stored value writes an empty string back.
                    newLocal = CollectionsKt.emptyList();
                }
                // Limit -1 means no truncation, so the "..." marker never appears.
                String newLocalStr = CollectionsKt.joinToString(newLocal, ",", "", "", -1, "...", null);
                prefs.edit().putString("localRecent", newLocalStr).apply();
                FavoritesStore.favoriteSlugs.remove(slug);
                Map updatedFavs = FavoritesStore.progress;
                Intrinsics.checkNotNullParameter(updatedFavs, "<this>");
                // The progress map is copied before removal, so the old map object is replaced
                // rather than changed; the copy is then narrowed to the empty map or a singleton
                // map when zero or one entries remain.
                Map updatedFavs2 = new LinkedHashMap(updatedFavs);
                updatedFavs2.remove(slug);
                int size = updatedFavs2.size();
                if (size == 0) {
                    updatedFavs2 = MapsKt.emptyMap();
                } else if (size == 1) {
                    updatedFavs2 = MapsKt.toSingletonMap(updatedFavs2);
                }
                FavoritesStore.progress = updatedFavs2;
                int itemId = R.id.nav_continuar;
                // The badge for the nav_continuar item is set to the new recent count.
                main.setBadgeCount(itemId, main.getRecentSlugs().size());
                // The list is refreshed only when search is closed, so open search results are
                // left as they are.
                if (!main.getSearchOpen()) {
                    main.refreshAdapter();
                }
                // The history removal is launched last, after all local state has already dropped
                // the slug.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(main), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> HistoryRemoveJobKt.historyRemoveJob(slug, c));
                break;
            }
            case 9: {
                final Function1 onOk = (Function1) target;
                Intrinsics.checkNotNullParameter(onOk, "$onOk");
                final EditText et2 = (EditText) payload;
                Intrinsics.checkNotNullParameter(et2, "$et");
                Editable editable = et2.getText();
                // The empty string is the fallback when the field has no text; otherwise the text
                // is trimmed, e.g. "  abc " becomes "abc", before onOk receives it.
                String result = "";
                if (editable != null) {
                    String raw = editable.toString();
                    if (raw != null) {
                        String trimmed = StringsKt.trim(raw).toString();
                        if (trimmed != null) { result = trimmed; }
                    }
                }
                onOk.invoke(result);
                break;
            }
            case 10: {
                StoryViewerActivity this_st = (StoryViewerActivity) target;
                Intrinsics.checkNotNullParameter(this_st, "this$0");
                final StoryItem st = (StoryItem) payload;
                Intrinsics.checkNotNullParameter(st, "$st");
                // The delete is launched first, but the local list is filtered right away without
                // waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_st), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StoryDeleterKt.deleteStory(st, c));
                ArrayList filtered = new ArrayList();
                for (Object rawS : (Iterable) this_st.getItems()) {
                    StoryItem si = (StoryItem) rawS;
                    // Items are matched by id, so every item that shares the deleted id is
                    // removed.
                    if (!Intrinsics.areEqual(si.getId(), st.getId())) filtered.add(rawS);
                }
                this_st.setItems(filtered);
                if (filtered.isEmpty()) {
                    // With no stories left, the viewer closes.
                    this_st.finish();
                } else {
                    this_st.buildProgressBars();
                    int idx = this_st.getItemIndex();
                    int max = this_st.getItems().size() - 1;
                    // Clamps the index to the new last item, e.g. deleting the last of three at
                    // index 2 leaves two items and shows index 1.
                    if (idx > max) idx = max;
                    this_st.showItem(idx);
                }
                break;
            }
            case 11: {
                WatchPartyActivity this_wp2 = (WatchPartyActivity) target;
                Intrinsics.checkNotNullParameter(this_wp2, "this$0");
                final List targets = (List) payload;
                Intrinsics.checkNotNullParameter(targets, "$alvo");
                String pin2 = this_wp2.getRoom();
                // Without a room, nothing is muted, either locally or in the launched action.
                if (pin2 != null) {
                    for (WatchMember member : (List<WatchMember>) targets) {
                        // Uids are added to mutedUids before the launch, so the local mute applies
                        // at once.
                        this_wp2.mutedUids.add(member.getUid());
                    }
                    // The payload is cast to ArrayList here, so a different List type throws
                    // ClassCastException inside the coroutine.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_wp2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MuteAllActionKt.muteAllAction((ArrayList) targets, pin2, this_wp2, c));
                }
                break;
            }
            // Any action index not listed above, including values above 11 and negatives, kicks
            // one watch-party member.
            default: {
                WatchPartyActivity this_wp = (WatchPartyActivity) target;
                Intrinsics.checkNotNullParameter(this_wp, "this$0");
                final WatchMember member = (WatchMember) payload;
                Intrinsics.checkNotNullParameter(member, "$m");
                String pin = this_wp.getRoom();
                // The kick is launched only when the activity has a room.
                if (pin != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_wp), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> KickMemberJobKt.kickMemberJob(pin, member, this_wp, c));
                }
                break;
            }
        }
    }
}
