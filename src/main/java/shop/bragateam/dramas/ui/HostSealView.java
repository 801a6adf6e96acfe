/*
 * Draws an animated circular seal: a pulsing ring with a rotating sweep-gradient band, two thin
 * accent rings, six twinkling cross sparks on the ring, and a shaded knob on the ring at the lower
 * right. While the view is attached, a looping animator writes phase in [0, 1] and invalidates.
 * onDraw derives every pulse, rotation and twinkle from phase. onSizeChanged computes the centre,
 * radius, knob, spark points and both shaders that onDraw reads. All passes share one Paint, and
 * each pass resets its style, shader, color and alpha.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HostSealView extends View {
    public HostSealView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final Paint paint = new Paint(1);

    public final Matrix matrix = new Matrix();

    /**
     * Per-spark data matched by index: angle on the ring in degrees (clockwise from the positive x
     * axis, since canvas y grows downward), twinkle cycles per loop, and phase offset in radians;
     * sparkX and sparkY take the same length.
     */
    public final float[] sparkAngles = {95f, 150f, 210f, 262f, 305f, 350f};
    public final float[] sparkSpeeds = {1.7f, 1.1f, 2.3f, 1.4f, 1.9f, 1.2f};
    public final float[] sparkOffsets = {0f, 1.4f, 2.7f, 4.1f, 5.3f, 0.9f};

    public final float[] sparkX = new float[sparkAngles.length];
    public final float[] sparkY = new float[sparkAngles.length];

    public float phase;

    public float centerX;
    public float centerY;
    public float radius;

    public float knobX;
    public float knobY;
    public float knobRadius;

    public SweepGradient sweepShader;
    public RadialGradient glowShader;

    public ValueAnimator animator;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The null check stops a second attach without a detach from starting a second animator;
        // detach nulls the field so the next attach builds a fresh one.
        if (this.animator == null) {
            final ValueAnimator seal = ValueAnimator.ofFloat(0f, 1f);
            seal.setDuration(5200L);
            seal.setRepeatCount(ValueAnimator.INFINITE);
            seal.setInterpolator(new LinearInterpolator());
            seal.addUpdateListener((ValueAnimator v) -> {
                this.phase = (Float) v.getAnimatedValue();
                this.invalidate();
            });
            seal.start();
            this.animator = seal;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ValueAnimator a = this.animator;
        if (a != null) a.cancel();
        this.animator = null;

        super.onDetachedFromWindow();
    }

    public float dpToPx(final float dp) {
        return dp * this.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w <= 0 || h <= 0) return;

        centerX = (float)w / 2f;
        centerY = (float)h / 2f;

        final float base = Math.min(w, h);
        // The 3.2 dp inset keeps the widest stroke (5.6 dp, half of it outside) and the outer
        // accent ring (radius + 2.1 dp, 0.9 dp wide) inside the view; at density 2 in a 100 x 100
        // view, radius = 50 - 6.4 = 43.6 px.
        radius = base / 2f - this.dpToPx(3.2f);

        sweepShader = new SweepGradient(centerX,
        centerY, new int[]{-53906, -22325, -53906, -3912705, -53906},
        new float[]{0f, 0.16f, 0.5f, 0.78f, 1f});

        knobRadius = base * 0.11f;

        // The knob sits on the ring at 45 degrees, pulled slightly inwards
        final double angle = Math.toRadians(45.0);
        // Continuing the example, knobRadius = 11 and orbit = 43.6 - 6.05 = 37.55, so the knob
        // centre lands near (76.55, 76.55).
        final float orbit = radius - knobRadius * 0.55f;

        knobX = centerX + (float)Math.cos(angle) * orbit;
        knobY = centerY + (float)Math.sin(angle) * orbit;

        // The gradient centre sits up-left of the knob to read as a highlight, and its 1.6-radius
        // spread reaches past the knob's far edge.
        glowShader = new RadialGradient(knobX - knobRadius * 0.32f,
        knobY - knobRadius * 0.36f, knobRadius * 1.6f,
        new int[]{-4587578, -12852373, -15828437},
        new float[]{0f, 0.42f, 1f}, Shader.TileMode.CLAMP);

        for (int i = 0; i < this.sparkAngles.length; i++) {
            final double a = Math.toRadians(this.sparkAngles[i]);

            this.sparkX[i] = centerX + radius * (float)Math.cos(a);
            this.sparkY[i] = centerY + radius * (float)Math.sin(a);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (this.getWidth() == 0 || this.getHeight() == 0) return;

        float phase = this.phase;
        // One full sine period per loop, mapped to 0..1: 0.5 at phase 0, 1 at 0.25, 0 at 0.75.
        float pulse = 0.5f + 0.5f * (float)Math.sin(phase * 2f * 3.1415927f);

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        paint.setColor(-59580);
        paint.setStrokeWidth(this.dpToPx(5.6f));
        // setColor also overwrites alpha, so every pass sets alpha after color; here the halo
        // breathes between 26 and 52.
        paint.setAlpha((int)(26 + 26 * pulse));
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(-53867);
        paint.setStrokeWidth(this.dpToPx(3.0f));
        paint.setAlpha((int)(60 + 30 * pulse));
        canvas.drawCircle(centerX, centerY, radius, paint);

        Matrix matrix = this.matrix;
        // Rotating the shader's local matrix, not the canvas, turns the gradient band once per
        // loop while the circle stays put.
        matrix.setRotate(phase * 360f, centerX, centerY);
        if (sweepShader != null) sweepShader.setLocalMatrix(matrix);
        paint.setShader(sweepShader);
        paint.setAlpha(255);
        paint.setStrokeWidth(this.dpToPx(3.2f));
        canvas.drawCircle(centerX, centerY, radius, paint);

        // The shader must be cleared before the flat-color rings, or the sweep gradient would keep
        // painting them.
        paint.setShader(null);
        paint.setColor(-5018625);
        paint.setAlpha(220);
        paint.setStrokeWidth(this.dpToPx(1.6f));
        canvas.drawCircle(centerX, centerY, radius - this.dpToPx(2.6f), paint);

        paint.setColor(-19502);
        paint.setAlpha(150);
        paint.setStrokeWidth(this.dpToPx(0.9f));
        canvas.drawCircle(centerX, centerY, radius + this.dpToPx(2.1f), paint);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.dpToPx(1.0f));
        paint.setColor(-1);

        final int length = this.sparkAngles.length;
        for (int i = 0; i < length; ++i) {
            final float f = sparkSpeeds[i];
            // Each spark twinkles sparkSpeeds[i] times per loop; values under 0.28 hide it, about
            // 35% of each of its own cycles.
            final float twinkle = 0.5f + 0.5f * (float)Math.sin(phase * 2.0f * 3.1415927f * f + sparkOffsets[i]);
            if (twinkle < 0.28f) continue;

            // Arm half-length grows from 1.1 to 2.7 dp and alpha from 70 to 245; at the 0.28
            // cutoff a spark appears at about 1.55 dp and alpha 119.
            final float arm = this.dpToPx(1.1f) + this.dpToPx(1.6f) * twinkle;
            paint.setAlpha((int)(70 + 175 * twinkle));

            final float cx = sparkX[i];
            final float cy = sparkY[i];

            canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
            canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
        }

        // The dark disc is drawn first and 1.5 dp wider, so it shows as a rim around the gradient
        // fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-16120056);
        canvas.drawCircle(knobX, knobY, knobRadius + this.dpToPx(1.5f), paint);

        paint.setShader(glowShader);
        paint.setAlpha(255);
        canvas.drawCircle(knobX, knobY, knobRadius, paint);

        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-12976278);
        paint.setAlpha((int)(36 + 44 * pulse));
        paint.setStrokeWidth(this.dpToPx(2.0f));
        canvas.drawCircle(knobX, knobY, knobRadius + this.dpToPx(0.8f), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        paint.setAlpha(205);
        canvas.drawCircle(knobX - knobRadius * 0.34f, knobY - knobRadius * 0.38f, knobRadius * 0.28f, paint);

        paint.setAlpha(90);
        canvas.drawCircle(knobX + knobRadius * 0.18f, knobY + knobRadius * 0.3f, knobRadius * 0.13f, paint);
    }
}
