/*
 * Caches the views of one movie card for a RecyclerView: the poster and fire images, the title,
 * several text badges and marks, and a progress bar. The constructor looks up each view once by
 * id, so binding code can set them without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final TextView ageBadge;
    public final TextView badge;
    public final TextView categoryTag;
    public final TextView favMark;
    /**
     * fire is an ImageView, unlike the badge and mark fields, which are TextViews.
     */
    public final ImageView fire;
    public final TextView novoBadge;
    public final ImageView poster;
    public final ProgressBar progress;
    public final TextView title;
    public final TextView watchedMark;

    public MovieViewHolder(View view) {
        super(view);
        // Each lookup is checked at once, so a layout missing any of these ids fails when the
        // holder is built, not when it is bound. Each cast also requires the view in the layout to
        // have the declared type.
        View findViewById = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.badge);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.badge = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ageBadge);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.ageBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.fire);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.fire = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.novoBadge);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.novoBadge = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.categoryTag);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.categoryTag = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.favMark);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.favMark = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.watchedMark);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.watchedMark = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.progress = (ProgressBar) findViewById10;
    }
}
