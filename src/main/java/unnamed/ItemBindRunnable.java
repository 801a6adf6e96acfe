/*
 * Shows the title at the current index in a detail view and slides that view into place. It fills
 * the image, label and info text views through TitleInfoBinder, then animates the view from an
 * offset back to its resting position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

import shop.bragateam.dramas.net.Title;

public final class ItemBindRunnable implements Runnable {
    public final List items;
    /**
     * The index is a shared mutable holder, so the title shown is the one at the index current
     * when the runnable runs, not when it was created.
     */
    public final Ref.IntRef index;
    public final View view;
    public final float direction;
    public final Context context;
    public final ImageView imageView;
    public final TextView labelView;
    public final LifecycleCoroutineScope scope;
    public final TextView durationView;
    public final TextView yearView;
    public final TextView genreView;
    public final TextView castView;

    public ItemBindRunnable(List items, Ref.IntRef index, View view, float direction, Context context, ImageView imageView, TextView labelView, LifecycleCoroutineScope scope, TextView durationView, TextView yearView, TextView genreView, TextView castView) {
        this.items = items;
        this.index = index;
        this.view = view;
        this.direction = direction;
        this.context = context;
        this.imageView = imageView;
        this.labelView = labelView;
        this.scope = scope;
        this.durationView = durationView;
        this.yearView = yearView;
        this.genreView = genreView;
        this.castView = castView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List items = this.items;
        Intrinsics.checkNotNullParameter(items, "$items");
        Ref.IntRef index = this.index;
        Intrinsics.checkNotNullParameter(index, "$index");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        Title title = (Title) items.get(index.element);
        View view = this.view;
        TitleInfoBinder.bind(context, this.imageView, view, this.labelView, this.scope, this.durationView, this.yearView, this.genreView, this.castView, items, index, title);
        // The view starts on the side opposite to direction. For a 400-pixel-wide view and a
        // direction of 1, it starts at -88 pixels and moves to 0 over 170 ms while fading to full
        // opacity.
        float offset = -this.direction;
        view.setTranslationX(view.getWidth() * 0.22f * offset);
        view.animate().translationX(0.0f).alpha(1.0f).setDuration(170L).start();
    }
}
