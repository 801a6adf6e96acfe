/*
 * Handles a tap on one notification row in the notification center, and the action code picks the
 * behavior. Action 0 launches followNotification in the activity's lifecycle scope, but only when
 * the notification has a sender. Any other code routes by type. A follow notification opens the
 * sender's public profile, and a message notification opens a chat with the sender. Otherwise a
 * non-blank slug opens the title's feed after an age check, and a reward type opens the VIP
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.NotifFrom;
import shop.bragateam.dramas.net.NotifItem;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.NotificationCenterActivity;
import shop.bragateam.dramas.ui.PublicProfileActivity;
import shop.bragateam.dramas.ui.VipActivity;

public final class NotificationClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 runs followNotification, and any other value opens the
     * notification's target screen.
     */
    public final int action;
    public final NotificationCenterActivity activity;
    public final NotifItem item;

    public NotificationClickListener(NotificationCenterActivity activity, NotifItem item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                NotificationCenterActivity host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                NotifItem notif = this.item;
                Intrinsics.checkNotNullParameter(notif, "$n");
                NotifFrom from = notif.getFrom();
                if (from != null) {
                    // With no sender nothing is launched. The coroutine runs in the activity's
                    // lifecycleScope, so it is cancelled if the activity is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> FollowNotificationCoroutineKt.followNotification(sc, from, host, notif, c));
                }
                break;
            }
            default: {
                NotificationCenterActivity host = this.activity;
                NotifItem notif = this.item;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(notif, "$n");
                if (Intrinsics.areEqual(notif.getType(), "follow")) {
                    NotifFrom from = notif.getFrom();
                    // A missing sender counts as uid 0. Follow and message notifications without a
                    // positive sender uid then fall through to the slug and reward checks below.
                    if ((from != null ? from.getUid() : 0) > 0) {
                        NotifFrom sender = notif.getFrom();
                        Intrinsics.checkNotNull(sender);
                        int uid = sender.getUid();
                        if (uid > 0) {
                            host.startActivity(new Intent(host, PublicProfileActivity.class).putExtra("uid", uid));
                        }
                        return;
                    }
                }

                if (Intrinsics.areEqual(notif.getType(), "message")) {
                    NotifFrom from = notif.getFrom();
                    if ((from != null ? from.getUid() : 0) > 0) {
                        NotifFrom sender = notif.getFrom();
                        Intrinsics.checkNotNull(sender);
                        int uid = sender.getUid();
                        String nick = null;
                        NotifFrom nameSource = notif.getFrom();
                        String name;
                        // The sender's name is preferred, and nick is used only when name is null.
                        // The chat intent may still carry a null nick.
                        if (nameSource != null && (name = nameSource.getName()) != null) {
                            nick = name;
                        } else {
                            NotifFrom nickSource = notif.getFrom();
                            if (nickSource != null) {
                                nick = nickSource.getNick();
                            }
                        }

                        if (uid > 0) {
                            host.startActivity(new Intent(host, ChatActivity.class).putExtra("uid", uid).putExtra("nick", nick));
                        }
                        return;
                    }
                }

                String slug = notif.getSlug();
                // The slug is checked before the reward type, so a reward notification that
                // carries a non-blank slug never opens VipActivity. A slug made only of whitespace
                // counts as missing.
                if (slug != null && !StringsKt.isBlank(slug)) {
                    Title title = TitleCatalog.INSTANCE.getTitlesBySlug().get(notif.getSlug());
                    final String titleSlug = slug;
                    // A slug that is not in TitleCatalog.getTitlesBySlug does nothing. Otherwise
                    // AgeGate.check receives the title's age and the callback that opens
                    // FeedActivity for that slug.
                    if (title != null) {
                        AgeGate.check(host, title.getAge(), () -> { host.startActivity(new Intent(host, FeedActivity.class).putExtra("slug", titleSlug)); return kotlin.Unit.INSTANCE; });
                    }
                } else if (Intrinsics.areEqual(notif.getType(), "reward")) {
                    host.startActivity(new Intent(host, VipActivity.class));
                }
            }
        }

    }
}
