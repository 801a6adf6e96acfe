/*
 * A translucent foreground drawable that animates a periodic glint. A rotated gradient band sweeps
 * across the rounded bounds, and a small sparkle fades in and out near a top corner. Choreographer
 * frame callbacks redraw about every 33 ms while the drawable is visible and has a callback. If
 * the loop has stopped, both draw and setVisible restart it. Each instance picks a random phase
 * offset, cycle length and corner side, so separate instances fall out of step.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Choreographer;

import java.util.Random;

import kotlin.ranges.RangesKt;

public final class ShineSparkleDrawable
        extends Drawable
        implements Choreographer.FrameCallback {

    /**
     * One shared generator serves every instance's random choices.
     */
    public static final Random RANDOM = new Random();
    public final float density;
    public final float scale;
    public final Paint shinePaint;
    public final Paint sparklePaint;
    public final RectF bounds;
    public final Path clipPath;
    /**
     * Seconds added to the elapsed time, from 0 up to 5, shifting where in the cycle the animation
     * starts.
     */
    public final float phaseOffset;
    /**
     * Cycle length in seconds, from 4.2 up to 7.7.
     */
    public final float period;
    /**
     * When true, the sparkle sits near the right corner; otherwise near the left.
     */
    public final boolean mirrored;
    /**
     * Guards against starting a second frame-callback chain while one is already pending.
     */
    public boolean running;
    public long startNanos;

    public ShineSparkleDrawable(float density, float scale) {
        this.density = density;
        this.scale = scale;
        this.shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint sparkle = new Paint(Paint.ANTI_ALIAS_FLAG);
        sparkle.setColor(-1046);
        sparkle.setStrokeCap(Paint.Cap.ROUND);
        this.sparklePaint = sparkle;
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.phaseOffset = RANDOM.nextFloat() * 5.0f;
        this.period = 4.2f + RANDOM.nextFloat() * 3.5f;
        this.mirrored = RANDOM.nextBoolean();
    }

    /** Puts a shine on the view's foreground once; cornerDp is the clip radius in dp. */
    public static void attach(android.view.View view, float cornerDp) {
        // Returns early when a shine is already the foreground, so repeated calls neither stack
        // nor restart it. cornerDp becomes scale and is converted with density in draw.
        if (view.getForeground() instanceof ShineSparkleDrawable) return;
        view.setForeground(new ShineSparkleDrawable(view.getResources().getDisplayMetrics().density, cornerDp));
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        final boolean changed = super.setVisible(visible, restart);
        // Starts the frame loop only when the drawable becomes visible while the loop is stopped.
        if (visible && !this.running) {
            this.running = true;
            this.startNanos = System.nanoTime();
            Choreographer.getInstance().postFrameCallback(this);
        }
        return changed;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Ends the loop when hidden or when no callback remains. Clearing running lets draw or
        // setVisible start it again later.
        if (!isVisible() || getCallback() == null) {
            this.running = false;
            return;
        }
        invalidateSelf();
        // A 33 ms delay gives roughly 30 redraws per second.
        Choreographer.getInstance().postFrameCallbackDelayed(this, 33);
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect b = getBounds();
        final float w = (float) b.width();
        final float h = (float) b.height();
        // Empty bounds draw nothing and do not start the loop.
        if (w <= 0f || h <= 0f) {
            return;
        }
        if (!this.running) {
            this.running = true;
            this.startNanos = System.nanoTime();
            Choreographer.getInstance().postFrameCallback(this);
        }
        // Cycle position is the fractional part of elapsed seconds divided by period. For example,
        // period 5, offset 1 and 2 s after start give elapsed 3 and phase 0.6, so nothing is
        // drawn.
        float elapsed = (System.nanoTime() - this.startNanos) / 1_000_000_000.0f + this.phaseOffset;
        final float phase = (elapsed / this.period) % 1.0f;
        // Nothing is drawn during the rest of each cycle.
        if (phase >= 0.42f) {
            return;
        }
        // Corner radius in pixels, capped at half the height. For example, scale 12 at density 2
        // in a 20 px tall view gives 10.
        final float radius = RangesKt.coerceAtMost(this.scale * this.density, h / 2f);
        final RectF visibleBounds = this.bounds;
        visibleBounds.set((float) ((double) b.left), (float) ((double) b.top), (float) ((double) b.right), (float) ((double) b.bottom));
        final Path clip = this.clipPath;
        clip.reset();
        clip.addRoundRect(visibleBounds, radius, radius, Path.Direction.CW);
        final Canvas canvas2 = canvas;
        canvas2.save();
        canvas2.clipPath(clip);
        // The band moves during phases 0 to 0.3. With width 100, startX runs from 45 px left of
        // the bounds to 145 px right of the left edge, fully crossing the view.
        if (phase < 0.3f) {
            final float bandRaw = phase / 0.3f;
            final float bandWidth = (w * 0.2f) + (this.density * 5.0f);
            final float startX = (b.left - (w * 0.45f)) + (w * 1.9f * bandRaw);
            canvas.save();
            // Tilts the band 22 degrees about its own center at mid-height.
            canvas.rotate(-22.0f, startX, b.top + h / 2f);
            final Paint paint = this.shinePaint;
            final float left = startX - bandWidth;
            final float right = startX + bandWidth;
            paint.setShader(new LinearGradient(
                    left, 0f, right, 0f,
                    new int[]{16777215, 788529151, -1660944385, 788529151, 16777215},
                    new float[]{0.0f, 0.3f, 0.5f, 0.7f, 1.0f},
                    Shader.TileMode.CLAMP
            ));
            // The rectangle reaches one full height above and below the bounds so the tilted band
            // still covers the clipped area.
            final float top = b.top - h;
            final float bottom = b.bottom + h;
            canvas2.drawRect(left, top, right, bottom, paint);
            final Shader clear = null;
            // A new gradient is built each frame, and the shader is cleared afterwards so the
            // paint does not keep it.
            paint.setShader(clear);
            canvas.restore();
        }
        // The sparkle overlaps the end of the sweep. Phases 0.22 to 0.42 map t from 0 to 1, and
        // tri peaks at 1 at phase 0.32. Size grows from 3 to 7 dp and then shrinks.
        if (phase > 0.22f) {
            final float t = (phase - 0.22f) / 0.2f;
            final float tri = t < 0.5f ? t * 2.0f : (1.0f - t) * 2.0f;
            final float alpha = RangesKt.coerceIn(tri, 0.0f, 1.0f);
            final float centerX = this.mirrored ? (b.right - (6.0f * this.density)) : (b.left + (7.0f * this.density));
            final float centerY = b.top + (4.0f * this.density);
            final float size = (alpha * 4.0f + 3.0f) * this.density;
            final Paint sp = this.sparklePaint;
            // Maps the 0 to 1 fade to a paint alpha of 0 to 255.
            sp.setAlpha((int) (255 * alpha));
            sp.setStrokeWidth(this.density * 1.1f);
            canvas2.drawLine(centerX - size, centerY, centerX + size, centerY, sp);
            canvas2.drawLine(centerX, centerY - size, centerX, centerY + size, sp);
            // The diagonal strokes are thinner and half as long as the cross.
            sp.setStrokeWidth(this.density * 0.6f);
            final float half = size * 0.5f;
            canvas2.drawLine(centerX - half, centerY - half, centerX + half, centerY + half, sp);
            canvas2.drawLine(centerX - half, centerY + half, centerX + half, centerY - half, sp);
        }
        // Pairs with the save before clipping, so the rounded clip ends with this frame's drawing.
        canvas.restore();
    }
}
