/*
 * Extends the progress bar tint helper with a tick-mark drawable for a SeekBar. It reads the
 * drawable and its tint from the view's attributes, tints a mutated copy, and draws one copy per
 * step along the track. drawTickMarks has nothing to draw until loadFromAttributes has stored a
 * drawable. applyThumbTint runs again whenever the drawable or the tint settings change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import bragaflix.bg.R;

public final class SeekBarTintHelper extends ProgressBarTintHelper {
    /**
     * Drawable drawn at each step by drawTickMarks; it comes from attribute index 1, not from the
     * seek bar's own thumb.
     */
    public Drawable thumb;
    public final SeekBar seekBar;
    public ColorStateList thumbTintList = null;
    public PorterDuff.Mode thumbTintMode = null;
    /**
     * These flags record whether a tint list or mode was given, so applyThumbTint only changes the
     * drawable when at least one was.
     */
    public boolean hasThumbTint = false;
    public boolean hasThumbTintMode = false;

    public SeekBarTintHelper(SeekBar seekBar) {
        super(seekBar, 1);
        this.seekBar = seekBar;
    }

    public final void applyThumbTint() {
        Drawable drawable = this.thumb;
        if (drawable != null) {
            if (this.hasThumbTint || this.hasThumbTintMode) {
                // mutate gives this drawable its own state, so tinting it does not affect other
                // users of the same resource.
                Drawable mutate = drawable.mutate();
                this.thumb = mutate;
                if (this.hasThumbTint) {
                    DrawableTintUtils.setTintList(mutate, this.thumbTintList);
                }
                if (this.hasThumbTintMode) {
                    DrawableTintUtils.setTintMode(this.thumb, this.thumbTintMode);
                }
                // A stateful drawable gets the seek bar's current state again after tinting.
                if (this.thumb.isStateful()) {
                    this.thumb.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        int intrinsicWidth;
        int intrinsicHeight;
        if (this.thumb != null) {
            SeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // With max 0 or 1 no marks are drawn.
            if (max > 1) {
                int intrinsicWidth2 = this.thumb.getIntrinsicWidth();
                int intrinsicHeight2 = this.thumb.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half-extent of 1. A 10x6 drawable gets
                // bounds -5,-3,5,3, centred on the origin.
                if (intrinsicWidth2 >= 0) {
                    intrinsicWidth = intrinsicWidth2 / 2;
                } else {
                    intrinsicWidth = 1;
                }
                if (intrinsicHeight2 >= 0) {
                    intrinsicHeight = intrinsicHeight2 / 2;
                } else {
                    intrinsicHeight = 1;
                }
                this.thumb.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
                // Spacing is the padded track width divided by max. With width 300, padding 10 and
                // 10 and max 4, spacing is 70 and marks sit at 10, 80, 150, 220 and 290.
                float width = ((float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight())) / max;
                // Saving and restoring the canvas undoes the translations, so later drawing is not
                // shifted.
                int save = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                // max + 1 marks are drawn: one at each end and one at each step between.
                for (int i = 0; i <= max; i++) {
                    this.thumb.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The parent reads its own attributes first, always with the seekBarStyle default
        // attribute.
        super.loadFromAttributes(attrs, R.attr.seekBarStyle);
        SeekBar seekBar = this.seekBar;
        TintedAttributes styled = TintedAttributes.obtain(seekBar.getContext(), attrs, StyleableArrays.seekBarAttrs, R.attr.seekBarStyle, 0);
        ViewAttributeUtils.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), StyleableArrays.seekBarAttrs, attrs, (TypedArray) styled.typedArray, R.attr.seekBarStyle);
        // Attribute index 0 replaces the seek bar's thumb only when it is set.
        Drawable thumbDrawable = styled.getDrawableIfKnown(0);
        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
        }
        Drawable tickDrawable = styled.getDrawable(1);
        Drawable drawable = this.thumb;
        if (drawable != null) {
            // The old drawable's callback is cleared, so it no longer invalidates the seek bar.
            drawable.setCallback(null);
        }
        this.thumb = tickDrawable;
        if (tickDrawable != null) {
            tickDrawable.setCallback(seekBar);
            DrawableDirectionUtils.setLayoutDirection(tickDrawable, seekBar.getLayoutDirection());
            if (tickDrawable.isStateful()) {
                tickDrawable.setState(seekBar.getDrawableState());
            }
            applyThumbTint();
        }
        seekBar.invalidate();
        TypedArray typedArray = (TypedArray) styled.typedArray;
        if (typedArray.hasValue(3)) {
            // The mode is parsed from the int at index 3, with the current mode passed as
            // fallback.
            this.thumbTintMode = TintModeUtils.parseTintMode(typedArray.getInt(3, -1), this.thumbTintMode);
            this.hasThumbTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.thumbTintList = styled.getColorStateList(2);
            this.hasThumbTint = true;
        }
        // The attributes are recycled before the last tint pass, which reads only stored fields.
        styled.recycle();
        // Runs again now that the tint list and mode from the attributes are known; the earlier
        // call used the values held before this load.
        applyThumbTint();
    }
}
