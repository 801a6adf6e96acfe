/*
 * Click handler for a post's favourite, like and repost buttons: action 0 is favourite, 1 is like,
 * and any other value is repost. Each branch requires a logged-in Session and otherwise only shows
 * a toast. When the user is logged in, it toggles the slug in the matching FavoritesStore
 * collection and redraws the label from the new membership. If a lifecycle scope was given, it
 * then launches a coroutine that carries the slug and the new state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;

import java.util.AbstractCollection;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Session;

public final class PostActionClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final String slug;
    public final LifecycleCoroutineScope scope;
    public final TextView label;

    public PostActionClickListener(Context context, String slug, LifecycleCoroutineScope scope, TextView label, int action) {
        this.action = action;
        this.context = context;
        this.slug = slug;
        this.scope = scope;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        LifecycleCoroutineScope scope = this.scope;
        TextView label = this.label;
        String slug = this.slug;
        Context context = this.context;
        switch (this.action) {
            case 0:
                if (!Session.INSTANCE.isLogged()) {
                    Toast.makeText(context, "Faça login pra favoritar 🤍", Toast.LENGTH_SHORT).show();
                } else {
                    // added is the target state, true when the slug was not yet a favourite.
                    // Example: an absent slug is added, the label shows the Favoritado text, and
                    // setFavorite runs with true.
                    boolean added = !FavoritesStore.isFavorite(slug);
                    if (added) {
                        FavoritesStore.favorites.add(slug);
                    } else {
                        FavoritesStore.favorites.remove(slug);
                    }
                    boolean favorited = FavoritesStore.isFavorite(slug);
                    label.setText(favorited ? "❤\nFavoritado" : "🤍\nFavoritar");
                    setActiveStyle(label, favorited, true);
                    // Without a scope the local toggle and label change still happen, but no
                    // coroutine is started.
                    if (scope != null) {
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SetFavoriteKt.setFavorite(slug, added, c));
                    }
                }
                return;
            case 1:
                if (!Session.INSTANCE.isLogged()) {
                    Toast.makeText(context, "Faça login pra curtir 👍", Toast.LENGTH_SHORT).show();
                } else {
                    AbstractCollection likes = FavoritesStore.likes;
                    // liked is computed before the toggle, so it equals the state the collection
                    // ends in and is the flag passed to likeToggleJob.
                    boolean liked = !likes.contains(slug);
                    if (liked) {
                        likes.add(slug);
                    } else {
                        likes.remove(slug);
                    }
                    boolean contains = likes.contains(slug);
                    label.setText(contains ? "👍\nCurtido" : "👍\nCurtir");
                    setActiveStyle(label, contains, true);
                    if (scope != null) {
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LikeToggleJobKt.likeToggleJob(slug, liked, c));
                    }
                }
                return;
            default:
                // Unlike the other two branches, the repost branch shows a toast in both cases: a
                // login prompt, or a confirmation of the new state.
                String message;
                if (!Session.INSTANCE.isLogged()) {
                    message = "Faça login pra repostar 🔁";
                } else {
                    AbstractCollection reposts = FavoritesStore.reposts;
                    boolean reposted = !reposts.contains(slug);
                    if (reposted) {
                        reposts.add(slug);
                    } else {
                        reposts.remove(slug);
                    }
                    boolean contains = reposts.contains(slug);
                    label.setText(contains ? "🔁\nRepostado" : "🔁\nRepostar");
                    setActiveStyle(label, contains, true);
                    if (scope != null) {
                        // RepostCoroutine receives the slug and the new state, just as the lambdas
                        // in the other branches do.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepostCoroutine(slug, reposted));
                    }
                    message = reposted ? "Repostado no seu perfil 🔁" : "Repost removido";
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /** Toggle label look: active is full white and bold, inactive dimmed; animate pops it once. */
    static void setActiveStyle(TextView label, boolean active, boolean animate) {
        // Colours are ARGB ints; the inactive colour keeps full alpha, and the dimming comes from
        // setAlpha instead.
        label.setTextColor(active ? 0xFFFFFFFF : 0xFFB9A9D0);
        label.setAlpha(active ? 1f : 0.85f);
        label.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        if (animate) {
            label.setScaleX(0.9f);
            label.setScaleY(0.9f);
            // Starting at 90% scale and animating back to 100% over 180 ms produces the short pop.
            label.animate().scaleX(1f).scaleY(1f).setDuration(180L).start();
        }
    }
}
