/*
 * Image view that restyles a sibling halo ImageView, found in its parent by id, through
 * ProfileStyler.applyHalo whenever its visibility, image resource or window attachment changes.
 */
package shop.bragateam.dramas.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.Nullable;

import bragaflix.bg.R;

import unnamed.ProfileStyler;

public final class MemberBadgeView extends AppCompatImageView {
    public MemberBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Last id passed to setImageResource; 0 counts as no badge.
     */
    public int badgeRes;

    public void refreshHalo() {
        final ViewGroup container = this.getParent() instanceof ViewGroup
        ? (ViewGroup) this.getParent()
        : null;

        if (container == null) return;

        final ImageView halo = container.findViewById(R.id.premiumHalo);
        if (halo == null) return;

        // Only VISIBLE counts. The crown badge passes "owner" and true, star and year badges pass
        // null and true, and any other case passes false.
        boolean visible = this.getVisibility() == VISIBLE && this.badgeRes != 0;
        if (visible && badgeRes == R.drawable.ic_badge_crown_anim) {
            ProfileStyler.applyHalo(halo, "owner", true);
        } else if (visible && (this.badgeRes == R.drawable.ic_badge_star_anim || this.badgeRes == R.drawable.ic_badge_year_anim)) {
            ProfileStyler.applyHalo(halo, null, true);
        } else {
            ProfileStyler.applyHalo(halo, null, false);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.refreshHalo();
    }

    @Override
    public void setImageResource(int resId) {
        // The id is stored before super and refreshHalo, so the halo check sees the new id.
        this.badgeRes = resId;
        super.setImageResource(resId);
        this.refreshHalo();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.refreshHalo();
    }
}
