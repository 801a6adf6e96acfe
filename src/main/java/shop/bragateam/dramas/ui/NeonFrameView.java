/*
 * Draws an animated neon frame shaped as a rectangle with its four corners cut diagonally. It has
 * an optional gradient fill, a three-layer glowing outline, optional corner brackets and an
 * optional trail running around the outline. Colors, cut size, stroke width and the flags come
 * from XML attributes over constructor defaults. onSizeChanged builds the outline path, its
 * PathMeasure and the fill gradient. onDraw reads them along with progress, which a looping 2.8 s
 * animator advances from 0 to 1 while the view is attached.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bragaflix.bg.R;

public final class NeonFrameView extends View {
    public NeonFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Computed once so the same values serve as field defaults and as attribute fallbacks.
        float cornerDefault = this.dpToPx(14.0f);
        float strokeDefault = this.dpToPx(1.5f);

        this.cornerRadius = cornerDefault;
        this.strokeWidth = strokeDefault;
        this.drawInner = true;
        this.drawTrail = true;

        this.strokeColor = -59580;
        this.glowColor = -11715;
        this.trailColor = -7191;

        this.outerPath = new Path();
        this.innerPath = new Path();
        this.trailPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.paint = new Paint(1);

        if (attrs != null) {
            // Indices must follow the order of R.styleable.NeonFrameView, not the order they are read
            // here. trailColor has no attribute, and filled starts false.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NeonFrameView);
            this.strokeColor = typedArray.getColor(R.styleable.NeonFrameView_nfStrokeColor, this.strokeColor);
            this.glowColor = typedArray.getColor(R.styleable.NeonFrameView_nfGlowColor, this.glowColor);
            this.cornerRadius = typedArray.getDimension(R.styleable.NeonFrameView_nfCornerRadius, cornerDefault);
            this.strokeWidth = typedArray.getDimension(R.styleable.NeonFrameView_nfStrokeWidth, strokeDefault);
            this.filled = typedArray.getBoolean(R.styleable.NeonFrameView_nfFilled, this.filled);
            this.drawInner = typedArray.getBoolean(R.styleable.NeonFrameView_nfDrawInner, true);
            this.drawTrail = typedArray.getBoolean(R.styleable.NeonFrameView_nfDrawTrail, true);
            typedArray.recycle();
        }
    }

    public float cornerRadius;
    public float strokeWidth;

    public int strokeColor;
    public int glowColor;
    public int trailColor;

    public boolean filled;
    public boolean drawInner;
    public boolean drawTrail;

    public final Path outerPath;
    public final Path innerPath;
    public final Path trailPath;

    public final PathMeasure pathMeasure;

    public final Paint paint;

    public LinearGradient gradient;

    public ValueAnimator animator;

    /**
     * Animator value in [0, 1], driving both the glow pulse and the trail position, one lap per
     * loop.
     */
    public float progress;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only one animator per attachment; detach cancels it and clears the field so a later
        // attach starts again.
        if (this.animator == null) {
            final ValueAnimator seal = ValueAnimator.ofFloat(0f, 1f);
            seal.setDuration(2800L);
            seal.setRepeatCount(ValueAnimator.INFINITE);
            seal.setInterpolator(new LinearInterpolator());
            seal.addUpdateListener((ValueAnimator v) -> {
                this.progress = (Float) v.getAnimatedValue();
                this.invalidate();
            });
            seal.start();
            this.animator = seal;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        final ValueAnimator animator = this.animator;
        if (animator != null) animator.cancel();
        this.animator = null;
        super.onDetachedFromWindow();
    }

    public float dpToPx(float value) {
        return value * this.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float width = (float) this.getWidth();
        float height = (float) this.getHeight();

        if (width <= 0f || height <= 0f) return;

        float stroke = this.strokeWidth + this.dpToPx(0.5f);

        // Capping the cut at 28% of the shorter side keeps the two cuts on any side (at most 56%
        // of it) from overlapping; at density 2 the default 14 dp asks for 28 px, but in a 200 x
        // 80 view the cap gives 22.4.
        float maxRadius = Math.min(width, height) * 0.28f;
        float radius = Math.min(this.cornerRadius, maxRadius);

        // Octagonal frame with cut corners
        this.outerPath.reset();
        // The path runs clockwise from the end of the top-left cut, each edge followed by its
        // diagonal corner cut, inset from every edge by stroke.
        this.outerPath.moveTo(stroke + radius, stroke);
        this.outerPath.lineTo(width - stroke - radius, stroke);
        this.outerPath.lineTo(width - stroke, stroke + radius);
        this.outerPath.lineTo(width - stroke, height - stroke - radius);
        this.outerPath.lineTo(width - stroke - radius, height - stroke);
        this.outerPath.lineTo(stroke + radius, height - stroke);
        this.outerPath.lineTo(stroke, height - stroke - radius);
        this.outerPath.lineTo(stroke, stroke + radius);
        this.outerPath.close();

        // forceClosed makes getLength include the closing diagonal, which the trail needs to wrap
        // cleanly.
        this.pathMeasure.setPath(this.outerPath, true);

        // A top-to-bottom gradient, used only when filled is true.
        this.gradient = new LinearGradient(0f, 0f, 0f, height, -233567728, -150600951, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (this.getWidth() == 0 || this.getHeight() == 0) return;

        float pulse = 0.5f + 0.5f * (float) Math.sin(this.progress * 2f * 3.1415927f);

        // The fill goes first so every stroke lands on top, and its shader is cleared right after
        // so the outline passes paint flat color.
        if (this.filled) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setShader(this.gradient);
            this.paint.setAlpha(255);
            canvas.drawPath(this.outerPath, this.paint);
            this.paint.setShader(null);
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.strokeColor);
        // Three strokes of one path, widest and faintest first, form the glow: 6x width at alpha
        // 12..30, 3x at 28..62, then 1x at a fixed 235.
        this.paint.setStrokeWidth(this.strokeWidth * 6f);
        this.paint.setAlpha((int) (12f + (18f * pulse)));
        canvas.drawPath(this.outerPath, this.paint);

        this.paint.setStrokeWidth(this.strokeWidth * 3f);
        this.paint.setAlpha((int) (28f + (34f * pulse)));
        canvas.drawPath(this.outerPath, this.paint);

        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setAlpha(235);
        canvas.drawPath(this.outerPath, this.paint);

        if (this.drawInner) {
            // Repeats the inset and capped cut from onSizeChanged; the two must stay in step or
            // the brackets drift off the outline.
            float width = (float) this.getWidth();
            float height = (float) this.getHeight();
            float stroke = this.strokeWidth + this.dpToPx(0.5f);

            float maxRadius = Math.min(width, height) * 0.28f;
            float radius = Math.min(this.cornerRadius, maxRadius);

            // Each bracket spans a corner cut plus 10 dp of straight edge on both sides of it.
            float gap = radius + this.dpToPx(10f);

            this.paint.setColor(this.glowColor);
            this.paint.setStrokeWidth(this.strokeWidth * 2.1f);
            this.paint.setAlpha((int) (190f + (55f * pulse)));

            // Rebuilt every frame as four open contours, each begun with moveTo so neighbouring
            // corners are not joined.
            this.innerPath.reset();
            this.innerPath.moveTo(stroke, stroke + gap);
            this.innerPath.lineTo(stroke, stroke + radius);
            this.innerPath.lineTo(stroke + radius, stroke);
            this.innerPath.lineTo(stroke + gap, stroke);
            this.innerPath.moveTo(width - stroke - gap, stroke);
            this.innerPath.lineTo(width - stroke - radius, stroke);
            this.innerPath.lineTo(width - stroke, stroke + radius);
            this.innerPath.lineTo(width - stroke, stroke + gap);

            this.innerPath.moveTo(width - stroke, height - stroke - gap);
            this.innerPath.lineTo(width - stroke, height - stroke - radius);
            this.innerPath.lineTo(width - stroke - radius, height - stroke);
            this.innerPath.lineTo(width - stroke - gap, height - stroke);
            this.innerPath.moveTo(stroke + gap, height - stroke);
            this.innerPath.lineTo(stroke + radius, height - stroke);
            this.innerPath.lineTo(stroke, height - stroke - radius);
            this.innerPath.lineTo(stroke, height - stroke - gap);

            canvas.drawPath(this.innerPath, this.paint);
        }

        if (this.drawTrail) {
            float length = this.pathMeasure.getLength();

            if (length > 0f) {
                float start = length * this.progress;
                // getSegment appends to its destination, so the trail path must be reset each
                // frame.
                this.trailPath.reset();

                float portion = length * 0.11f;
                // The trail starts at progress times the perimeter and spans 11% of it.
                float end = start + portion;

                // Wrap the trail segment around the closed path
                if (end <= length) {
                    this.pathMeasure.getSegment(start, end, this.trailPath, true);
                } else {
                    // With length 500 and progress 0.95: start 475, end 530, so pieces 475..500
                    // and 0..30 are added, each its own contour since startWithMoveTo is true.
                    this.pathMeasure.getSegment(start, length, this.trailPath, true);
                    this.pathMeasure.getSegment(0f, end - length, this.trailPath, true);
                }

                // A wide translucent strokeColor pass under a thinner, brighter trailColor pass
                // gives the trail a glowing core.
                this.paint.setColor(this.strokeColor);
                this.paint.setStrokeWidth(this.strokeWidth * 4.2f);
                this.paint.setAlpha(110);
                canvas.drawPath(this.trailPath, this.paint);

                this.paint.setColor(this.trailColor);
                this.paint.setStrokeWidth(this.strokeWidth * 1.6f);
                this.paint.setAlpha(220);
                canvas.drawPath(this.trailPath, this.paint);
            }
        }
    }
}
