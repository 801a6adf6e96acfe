/*
 * Routes the clicks on the public profile screen through one listener, and the action code picks
 * the behavior. Codes 2 to 4 switch tabs, 7 and 8 toggle a like, and 0 closes the screen. The
 * remaining codes open other screens for the profile's userId, share a link to it, or launch a
 * follow or unfollow coroutine. Each of these does nothing when userId is not positive. Following
 * and messaging need a logged-in Session, and without one they show the auth dialog instead.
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

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.GridActivity;
import shop.bragateam.dramas.ui.PublicProfileActivity;

public final class ProfileActionListener2 implements View.OnClickListener {
    /**
     * Codes: 0 close, 1 liked grid, 2 to 4 tabs, 5 follow, 6 chat, 7 and 8 like, 9 share, 10
     * following list. Any other value, negative ones included, opens the followers list.
     */
    public final int action;
    public final PublicProfileActivity activity;

    public ProfileActionListener2(PublicProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PublicProfileActivity host = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.finish();
                break;
            case 1: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                int uid = host.userId;
                if (uid > 0) {
                    // String concatenation turns a null displayName into the literal text null in
                    // the grid title.
                    String title = "Curtidas de " + host.displayName;
                    Intrinsics.checkNotNullParameter(title, "title");
                    Intent intent = (new Intent(host, GridActivity.class)).putExtra("mode", "collection").putExtra("cu", uid).putExtra("ck", "likes").putExtra("title", title);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    host.startActivity(intent);
                }
                break;
            }
            case 2:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.selectTab("likes");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.selectTab("favorites");
                break;
            case 4:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.selectTab("reposts");
                break;
            case 5: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (!Session.INSTANCE.isLogged()) {
                    AuthFragment dialog = new AuthFragment();
                    // Code 5 registers the same success callback as code 6, MultiActionLambda with
                    // code 6.
                    dialog.setOnSuccess(new MultiActionLambda(host, 6));
                    dialog.show(host.getSupportFragmentManager(), "auth");
                } else if (host.userId > 0) {
                    // The following flag and the op string are read before launching. For example,
                    // following true sends unfollow, and followProfile also receives the old flag,
                    // whatever the activity holds later.
                    boolean following = host.following;
                    String op = following ? "unfollow" : "follow";
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> FollowProfileCoroutineKt.followProfile(sc, op, host, following, c));
                }
                break;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (!Session.INSTANCE.isLogged()) {
                    AuthFragment dialog = new AuthFragment();
                    dialog.setOnSuccess(new MultiActionLambda(host, 6));
                    dialog.show(host.getSupportFragmentManager(), "auth");
                } else {
                    int uid = host.userId;
                    if (uid > 0) {
                        String nick = host.displayName;
                        if (uid > 0) {
                            host.startActivity((new Intent(host, ChatActivity.class)).putExtra("uid", uid).putExtra("nick", nick));
                        }
                    }
                }
                break;
            }
            case 7:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.toggleLike();
                break;
            case 8:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.toggleLike();
                break;
            case 9: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                int uid = host.userId;
                if (uid > 0) {
                    String name = host.displayName;
                    String nameLine;
                    // A null or blank name adds nothing, and otherwise the name goes on its own
                    // line. For example, a name X with uid 42 gives the greeting line, then X,
                    // then the link ending in u=42.
                    if (name != null && !StringsKt.isBlank(name)) {
                        nameLine = "\n".concat(name);
                    } else {
                        nameLine = "";
                    }

                    String text = "Dá uma olhada nesse perfil na StreamBox! 🍿" + nameLine + "\nhttps://app.example/open.php?u=" + uid;
                    ShareHelper.shareText(host, text, "Compartilhar perfil");
                }
                break;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                int uid = host.userId;
                if (uid > 0) {
                    // Codes 10 and the default both open FollowListActivity for the same uid. Only
                    // the mode (following or followers) and the Portuguese title differ.
                    host.startActivity((new Intent(host, FollowListActivity.class)).putExtra("uid", uid).putExtra("mode", "following").putExtra("title", "Seguindo"));
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                int uid = host.userId;
                if (uid > 0) {
                    host.startActivity((new Intent(host, FollowListActivity.class)).putExtra("uid", uid).putExtra("mode", "followers").putExtra("title", "Seguidores"));
                }
            }
        }

    }
}
