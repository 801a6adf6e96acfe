/*
 * Handles taps on a drama detail screen's favorite or like button, chosen by kind: 0 toggles the
 * key in FavoritesStore.favorites, and any other value toggles it in FavoritesStore.likes. A
 * signed-out tap opens the auth sheet instead. A signed-in tap flips the local set first and
 * refreshes both buttons through DoramaDetailActivity.updateFavoriteButtons. Only when the item
 * was added does it record a view and pulse the button. It then passes the key and new state to
 * work tied to the activity's lifecycle scope.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.DoramaDetailActivity;

public final class FavoriteClickListener implements View.OnClickListener {
    /**
     * 0 selects the favorites branch of onClick, and every other value selects the likes branch.
     */
    public final int kind;
    public final DoramaDetailActivity activity;
    public final Dorama dorama;
    public final String key;

    /**
     * Both switch arms store the same three references, so kind changes behavior only in onClick.
     */
    public FavoriteClickListener(DoramaDetailActivity activity, String key, Dorama dorama, int kind) {
        this.kind = kind;
        switch(this.kind) {
        case 1:
            FavoritesStore likedCache_0 = FavoritesStore.INSTANCE;
            this.activity = activity;
            this.key = key;
            this.dorama = dorama;
            break;
        default:
            FavoritesStore storeRef = FavoritesStore.INSTANCE;
            this.activity = activity;
            this.key = key;
            this.dorama = dorama;
            break;
        }
    }

    @Override
    public final void onClick(View v) {
        Dorama d = this.dorama;
        String key = this.key;
        DoramaDetailActivity activity = this.activity;
        switch(this.kind) {
        case 0:
            FavoritesStore savedCache_0 = FavoritesStore.INSTANCE;

            int savedCache = DoramaDetailActivity.DEFAULT_INDEX;

            // These checks throw if any captured reference is null, before session state is read.
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(key, "$key");
            Intrinsics.checkNotNullParameter(d, "$d");
            Session session_0 = Session.INSTANCE;
            // Signed-out users get the "auth" sheet and nothing is toggled; onSuccess gets a
            // DoramaDetailAction carrying the same index as this branch.
            if (!session_0.isLogged()) {
                final AuthFragment sheet = new AuthFragment();

                sheet.onSuccess = new DoramaDetailAction(activity, 0);
                sheet.show(activity.getSupportFragmentManager(), "auth");
            } else {
                // The local set changes before any background call, so the buttons update at once;
                // for example, a key already in favorites gives nowSaved false and is removed.
                boolean nowSaved = !FavoritesStore.isFavorite(key);
                if (nowSaved) FavoritesStore.favorites.add(key);
                else FavoritesStore.favorites.remove(key);
                DoramaDetailActivity.updateFavoriteButtons(activity, key);
                if (nowSaved) {
                    // The second argument is 5 for a favorite and 3 for a like, and it is passed
                    // only on add, never on removal.
                    WatchStats.recordView(d, 5);
                    Locale PTR_BR = ProfileStyler.localeBrazil;

                    DetailBinding b = activity.binding;
                    // binding is late-initialized, so reading it before the activity sets it
                    // throws UninitializedPropertyAccessException.
                    if (b == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }

                    TextView ddFav = b.favoriteButton;
                    Intrinsics.checkNotNullExpressionValue(ddFav, "ddFav");
                    ProfileStyler.pulsePoster(ddFav);
                }

                // The message follows the new state.
                Toast.makeText(activity, nowSaved ? "Salvo nos favoritos \u2b50" : "Removido dos favoritos", Toast.LENGTH_SHORT).show();

                // This runs after the local update and the toast, so the screen already shows the
                // new state when the job starts.
                FavoriteToggleKt.toggleFavorite(LifecycleOwnerKt.getLifecycleScope(activity), key, nowSaved);
            }
            break;
        default:
            FavoritesStore savedCache_1 = FavoritesStore.INSTANCE;

            int savedCache2 = DoramaDetailActivity.DEFAULT_INDEX;

            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(key, "$key");
            Intrinsics.checkNotNullParameter(d, "$d");
            Session session_1 = Session.INSTANCE;
            if (!session_1.isLogged()) {
                final AuthFragment sheet2 = new AuthFragment();

                sheet2.onSuccess = new DoramaDetailAction(activity, 1);
                sheet2.show(activity.getSupportFragmentManager(), "auth");
            } else {
                // Same flow as the favorite branch but on FavoritesStore.likes, and no toast is
                // shown.
                boolean nowLiked = !FavoritesStore.isLiked(key);
                if (nowLiked) FavoritesStore.likes.add(key);
                else FavoritesStore.likes.remove(key);
                DoramaDetailActivity.updateFavoriteButtons(activity, key);
                if (nowLiked) {
                    WatchStats.recordView(d, 3);
                    Locale PTR_BR_0 = ProfileStyler.localeBrazil;

                    DetailBinding b_0 = activity.binding;
                    if (b_0 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }

                    TextView ddLike = b_0.likeButton;
                    Intrinsics.checkNotNullExpressionValue(ddLike, "ddLike");
                    ProfileStyler.pulsePoster(ddLike);
                }

                // The coroutine starts right away in the activity's lifecycle scope and is
                // cancelled with that scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LikeToggleJob2Kt.likeToggleJob2(key, nowLiked, c));
            }
            break;
        }
    }
}
