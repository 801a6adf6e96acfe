/*
 * Draws a thin horizontal gold line whose opacity slowly breathes, with a brighter band that
 * sweeps back and forth along it. The view animates itself: the first onDraw with a positive width
 * registers it as a Choreographer frame callback, each doFrame advances phase and requests a
 * redraw, and onDraw turns phase into an alpha and a band position. The loop stops when the view
 * is no longer shown or is detached, and clearing running lets the next draw start it again.
 */
package shop.bragateam.dramas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Linha dourada que pulsa devagar, com um brilho que vai e volta ao longo dela. */
public final class GoldLineView extends View implements Choreographer.FrameCallback {
    public final Paint goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Animation clock, advanced by 0.033 on each frame about 33 ms apart, so it grows roughly one
     * unit per second.
     */
    public float phase;
    public boolean running;

    public GoldLineView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float w = getWidth();
        float h = getHeight();
        if (w <= 0.0f) {
            return;
        }
        if (!this.running) {
            this.running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
        float cy = h / 2.0f;
        float thick = this.density * 1.6f;
        // The five-stop gradient is symmetric: the first and last colours match, as do the second
        // and fourth, so the line looks the same from either end.
        int[] GOLD = {15320170, 1726596202, -856436102, 1726596202, 15320170};
        this.goldPaint.setShader(new LinearGradient(0.0f, 0.0f, w, 0.0f, GOLD, new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP));
        // breathe runs from 0.6 to 1.0, so alpha spans 108 to 180; at phase 0, sin is 0, breathe
        // is 0.8 and alpha is 144.
        float breathe = 0.6f + (0.4f * (0.5f + (((float) Math.sin(this.phase * 1.6f)) * 0.5f)));
        this.goldPaint.setAlpha((int) (180 * breathe));
        canvas.drawRoundRect(0.0f, cy - (thick / 2), w, cy + (thick / 2), thick, thick, this.goldPaint);
        float sweep = w * 0.16f;
        float period = 3.4f;
        float cycle = this.phase / period;
        float frac = cycle - ((float) Math.floor(cycle));
        // center makes one loop every 3.4 phase units: w/2 when frac is 0, the left edge at 0.25,
        // w/2 again at 0.5 and the right edge at 0.75.
        float center = w * (0.5f - (0.5f * ((float) Math.sin(frac * 2.0f * 3.1415927f))));
        // Band half-width is 24 dp plus 16% of the width, e.g. 48 + 160 = 208 px for w = 1000 at
        // density 2.
        float half = (this.density * 24.0f) + sweep;
        float sx = center - half;
        float ex = center + half;
        this.shimmerPaint.setShader(new LinearGradient(sx, 0.0f, ex, 0.0f, new int[]{16777215, -1996491836, -1, -1996491836, 16777215}, new float[]{0.0f, 0.35f, 0.5f, 0.65f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(sx, cy - thick, ex, cy + thick, thick, thick, this.shimmerPaint);
    }

    @Override
    public final void doFrame(long j) {
        if (!isShown()) {
            this.running = false;
            return;
        }
        this.phase += 0.033f;
        invalidate();
        Choreographer.getInstance().postFrameCallbackDelayed(this, 33L);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(this);
        this.running = false;
    }
}
