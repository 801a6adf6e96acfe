/*
 * Handles one dialog click by running one of four actions chosen by the action code, casting the
 * three Object fields differently for each. Action 0 flips a user's mute flag from the admin
 * screen in a lifecycle coroutine. Action 1 loads the episode picked from a source list. Action 2
 * starts the watch-party intent for a room, using text typed in an edit field. Any other code
 * removes a slug from the profile's current favourites tab and launches a coroutine that toggles
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import shop.bragateam.dramas.net.AdminCard;
import shop.bragateam.dramas.net.DSource;
import shop.bragateam.dramas.net.DevGeoResp;
import shop.bragateam.dramas.net.DoramaEpResp;
import shop.bragateam.dramas.net.WatchRoom;
import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.ProfileActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value other than 0, 1 and 2 takes the default branch.
     */
    public final int action;
    /**
     * The types of target, payload and extra depend on the action, and each branch casts them. A
     * mismatch throws ClassCastException at click time.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    public DialogClickListener4(Object target, Object payload, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = null;
        switch (this.action) {
            case 0:
                int uid = ((AdminCard) this.payload).getUid();
                // The value sent is the inverse of the current mute flag, so a muted user is sent
                // false.
                boolean z = !((DevGeoResp) this.extra).getMuted();
                AdminActivity adminActivity = (AdminActivity) this.target;
                // A busy admin screen ignores the click. setBusy(true) runs before the launch, so
                // further clicks return here while the flag stays set.
                if (adminActivity.busy) {
                    return;
                }
                adminActivity.setBusy(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AdminMuteToggle(z, adminActivity, uid).toggle(c));
                return;
            case 1:
                int i2 = DoramaPlayerActivity.STABILITY;
                List list = (List) this.target;
                Intrinsics.checkNotNullParameter(list, "$list");
                DoramaEpResp r = (DoramaEpResp) this.payload;
                Intrinsics.checkNotNullParameter(r, "$r");
                DoramaPlayerActivity this$0 = (DoramaPlayerActivity) this.extra;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The dialog index i picks the source. Picking the episode already shown does
                // nothing: with r.getN() equal to 3 and a chosen source numbered 3, no load
                // happens.
                if (((DSource) list.get(i)).getN() != r.getN()) {
                    DoramaPlayerActivity.loadEpisodeDefault(this$0, ((DSource) list.get(i)).getN(), true, 4);
                    return;
                }
                return;
            case 2:
                Context ctx = (Context) this.target;
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                WatchRoom r2 = (WatchRoom) this.payload;
                Intrinsics.checkNotNullParameter(r2, "$r");
                EditText et = (EditText) this.extra;
                Intrinsics.checkNotNullParameter(et, "$et");
                String room = r2.getRoom();
                Editable text = et.getText();
                // A null Editable leaves str null, and the intent builder receives it as is.
                if (text != null) {
                    str = text.toString();
                }
                ctx.startActivity(VariantStub.watchPartyIntent(ctx, room, str));
                return;
            default:
                int i4 = ProfileActivity.DEFAULT_TAB;
                ProfileActivity this$02 = (ProfileActivity) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                String slug = (String) this.payload;
                Intrinsics.checkNotNullParameter(slug, "$slug");
                String type = (String) this.extra;
                Intrinsics.checkNotNullParameter(type, "$kind");
                // The current tab picks the favourites set: 0 uses the first, 1 the second, and
                // any other value the other set. The slug is removed locally before the tabs
                // refresh and the coroutine is launched.
                int tabIndex = this$02.tabIndex;
                (tabIndex != 0 ? tabIndex != 1 ? FavoritesStore.otherTabSlugs : FavoritesStore.secondTabSlugs : FavoritesStore.firstTabSlugs).remove(slug);
                this$02.updateLikedTabs();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$02), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SlugToggleCoroutineKt.toggleSlug(type, slug, c));
                return;
        }
    }
}
