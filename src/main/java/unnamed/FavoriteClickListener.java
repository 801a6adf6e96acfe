package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.DoramaDetailActivity;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int kind;
    public final DoramaDetailActivity activity;
    public final Dorama dorama;
    public final String key;

    public FavoriteClickListener(DoramaDetailActivity activity, String key, Dorama dorama, int kind) {
        this.kind = kind;
        // Both branches store the same fields; kind only changes behaviour in onClick.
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
        // kind 0 toggles the favorite; any other value toggles the like.
        switch(this.kind) {
        case 0:
            FavoritesStore savedCache_0 = FavoritesStore.INSTANCE;

            int savedCache = DoramaDetailActivity.savedCacheIndex;

            nz.r(activity, "this$0");
            nz.r(key, "$key");
            nz.r(d, "$d");
            Session session_0 = Session.INSTANCE;
            // Signed-out users get the "auth" sheet and nothing is toggled; onLoggedIn gets a
            // DoramaDetailAction carrying the same index as this branch.
            if (!session_0.isLogged()) {
                final AuthFragment sheet = new AuthFragment();

                sheet.onLoggedIn = new DoramaDetailAction(activity, 0);
                sheet.j(activity.q(), "auth");
            } else {
                // The new state inverts the current one. The local set changes before the buttons
                // refresh, so they show the new state at once.
                boolean nowSaved = !FavoritesStore.isFavorite(key);
                if (nowSaved) FavoritesStore.favorites.add(key);
                else FavoritesStore.favorites.remove(key);
                DoramaDetailActivity.updateFavoriteButtons(activity, key);
                if (nowSaved) {
                    // Only saving records a view, with argument 5; removing records nothing.
                    WatchStats.recordView(d, 5);
                    Locale PTR_BR = ProfileStyler.localeBrazil;

                    DetailBinding b = activity.binding;
                    // A null binding ends in nz.d0 and a throw, so the pulse never runs without a
                    // binding.
                    if (b == null) {
                        nz.d0("b");
                        throw null;
                    }

                    TextView ddFav = b.ddFav;
                    nz.q(ddFav, "ddFav");
                    ProfileStyler.pulsePoster(ddFav);
                }

                // The message follows the new state; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, nowSaved ? "Salvo nos favoritos \u2b50" : "Removido dos favoritos", 0).show();

                // Launched with the new state after the set, buttons and toast are already
                // updated.
                K60.y(nz.F(activity), null, new FavoriteToggle(key, nowSaved, null), 3);
            }
            break;
        default:
            FavoritesStore savedCache_1 = FavoritesStore.INSTANCE;

            int savedCache2 = DoramaDetailActivity.savedCacheIndex;

            nz.r(activity, "this$0");
            nz.r(key, "$key");
            nz.r(d, "$d");
            Session session_1 = Session.INSTANCE;
            if (!session_1.isLogged()) {
                final AuthFragment sheet2 = new AuthFragment();

                sheet2.onLoggedIn = new DoramaDetailAction(activity, 1);
                sheet2.j(activity.q(), "auth");
            } else {
                // Same toggle as the favorite branch, but on the likes set.
                boolean nowLiked = !FavoritesStore.isLiked(key);
                if (nowLiked) FavoritesStore.likes.add(key);
                else FavoritesStore.likes.remove(key);
                DoramaDetailActivity.updateFavoriteButtons(activity, key);
                if (nowLiked) {
                    // A new like records a view with argument 3, against 5 for a favorite.
                    WatchStats.recordView(d, 3);
                    Locale PTR_BR_0 = ProfileStyler.localeBrazil;

                    DetailBinding b_0 = activity.binding;
                    if (b_0 == null) {
                        nz.d0("b");
                        throw null;
                    }

                    TextView ddLike = b_0.ddLike;
                    nz.q(ddLike, "ddLike");
                    ProfileStyler.pulsePoster(ddLike);
                }

                // Unlike the favorite branch, no toast is shown here.
                K60.y(nz.F(activity), null, new LikeToggleJob2(key, nowLiked, null), 3);
            }
            break;
        }
    }
}
