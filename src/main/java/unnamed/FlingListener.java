/*
 * Turns horizontal flings into tab or mode switches on one of three screens chosen by kind. The
 * host passed in must be the activity class that kind casts it to, or the cast fails. Every branch
 * uses the same test: a fling counts only when horizontal speed exceeds 700 and is more than 1.5
 * times the vertical speed. Only then is the event reported as handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.FriendsActivity;
import shop.bragateam.dramas.ui.ProfileActivity;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    // 0: follow list, 1: friends, otherwise profile tabs
    public final int kind;
    public final ProfileHost host;

    public FlingListener(ProfileHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean handled = false;
        int tab = 0;
        switch (this.kind) {
            case 0:
                ProfileHost target = this.host;
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                // Example: velocityX -900 and velocityY 500 give 900 > 750 and 900 > 700, so it is
                // handled; with velocityY 700, 900 < 1050, so it is ignored and false is returned.
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5f && Math.abs(velocityX) > 700.0f) {
                    handled = true;
                }
                if (handled) {
                    FollowListActivity followList = (FollowListActivity) target;
                    String str = "following";
                    // Any accepted fling toggles the mode whatever its direction: "following"
                    // becomes "followers", and any other value becomes "following".
                    if (Intrinsics.areEqual(followList.mode, "following")) {
                        str = "followers";
                    }
                    if (!str.equals(followList.mode)) {
                        followList.mode = str;
                        ((TextView) followList.findViewById(R.id.flTitle)).setText(Intrinsics.areEqual(followList.mode, "following") ? "Seguindo" : "Seguidores");
                        followList.loadList();
                    }
                }
                return handled;
            case 1:
                ProfileHost target2 = this.host;
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5f && Math.abs(velocityX) > 700.0f) {
                    handled = true;
                }
                if (handled) {
                    // A leftward fling (negative velocityX) selects tab 1, and a rightward one
                    // selects tab 0.
                    if (velocityX < 0.0f) {
                        tab = 1;
                    }
                    ((FriendsActivity) target2).selectTab(tab);
                }
                return handled;
            default:
                ProfileHost target3 = this.host;
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5f && Math.abs(velocityX) > 700.0f) {
                    handled = true;
                }
                if (handled) {
                    ProfileActivity profile = (ProfileActivity) target3;
                    // A left fling moves forward and a right fling moves back, clamped to 0..2.
                    // For example, tabIndex 2 with a left fling stays 2, yet updateLikedTabs is
                    // still called.
                    profile.tabIndex = RangesKt.coerceIn(profile.tabIndex + (velocityX < 0.0f ? 1 : -1), 0, 2);
                    profile.updateLikedTabs();
                }
                return handled;
        }
    }
}
