/*
 * Holds the six views of one episode row, looked up once in the constructor so binding code reads
 * fields instead of searching the view tree on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final TextView epNumView;
    public final TextView epPlayView;
    public final ProgressBar epProgressBar;
    public final TextView epSubView;
    public final TextView epTagView;
    public final TextView epTitleView;

    public EpisodeViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.epNum);
        // Each lookup is null-checked before its cast, so a row layout missing any of the six ids
        // fails here with an exception rather than later during binding. The casts also require
        // every id to be a TextView, except epProgress, which must be a ProgressBar.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.epNumView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.epTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.epTitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.epTag);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.epTagView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.epSub);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.epSubView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.epProgress);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.epProgressBar = (ProgressBar) findViewById5;
        View findViewById6 = view.findViewById(R.id.epPlay);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.epPlayView = (TextView) findViewById6;
    }
}
