/*
 * Holds the seven child views of one avatar row. They are looked up once when the holder is built,
 * so binding code can set the image, emoji, frame, dot and texts without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarViewHolder extends ViewHolder {
    public final ImageView avatarImage;
    public final TextView avatarEmoji;
    public final ImageView frameImage;
    public final View dotView;
    public final TextView nameText;
    public final TextView subText;
    public final TextView addText;

    public AvatarViewHolder(View view) {
        super(view);
        // Each lookup is followed by a null check that throws if the id is missing from the
        // inflated layout, so the row layout must contain all seven ids.
        View findViewById = view.findViewById(R.id.afAvatarImg);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatarImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.afAvatarEmoji);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.avatarEmoji = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.afFrame);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.frameImage = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.afDot);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        // The dot is kept as a plain View, so any widget type with that id is accepted; the other
        // fields are cast and throw on a mismatched widget type.
        this.dotView = findViewById4;
        View findViewById5 = view.findViewById(R.id.afName);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.nameText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.afSub);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.subText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.afAdd);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.addText = (TextView) findViewById7;
    }
}
