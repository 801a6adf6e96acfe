/*
 * Paints an animated night-sky backdrop: a near-black vertical gradient, drifting colour glows,
 * bobbing shaded orbs, twinkling dust motes, two faint point chains, spinning flakes, a periodic
 * rocket and a periodic shooting star. The first draw or a visible call posts a Choreographer
 * frame callback, guarded by frameScheduled so only one is pending. Each doFrame recomputes
 * elapsedSeconds and throttles invalidation, and draw derives every position from elapsedSeconds
 * and scrollOffset, so frames hold no per-frame motion state. One shared Paint is reused
 * throughout, so each section restores style, shader and colour for the next.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Choreographer;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import kotlin.ranges.RangesKt;

public final class AnimatedBackgroundDrawable extends Drawable implements Choreographer.FrameCallback {

    /**
     * Shared by every shape in draw and drawWave, so any section that changes shader, style or
     * stroke must reset it before the next one draws.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint();
    public final float density;
    /**
     * Read once per draw and applied at different rates to motes and flakes for parallax; volatile
     * so a write from another thread becomes visible to the next draw.
     */
    public volatile float scrollOffset;
    /**
     * Zero marks "not started": the first doFrame stores its frame time here and elapsed time
     * counts from it.
     */
    public long startTimeNanos;
    public long lastInvalidateNanos;
    public float elapsedSeconds;
    public final Path path = new Path();
    /**
     * Guards against posting the frame callback twice; cleared when hidden or when no callback is
     * attached.
     */
    public boolean frameScheduled;

    // Slowly drifting radial color blobs.
    public final List<BlobSpec> blobs = Arrays.asList(
            new BlobSpec(0xFFFF1E3C, 0.14f, 0.1f, 0.1f, 0.08f, 0.16f, 0.13f, 0.0f, 0.5f),
            new BlobSpec(0xFFC81E4A, 0.88f, 0.2f, 0.09f, 0.1f, 0.12f, 0.19f, 1.7f, 0.44f),
            new BlobSpec(0xFF7A1030, 0.2f, 0.92f, 0.11f, 0.07f, 0.15f, 0.11f, 3.1f, 0.52f),
            new BlobSpec(0xFFFF4A22, 0.86f, 0.9f, 0.08f, 0.09f, 0.2f, 0.16f, 4.6f, 0.4f)
    );

    /**
     * Every dot array below has this length, and index i across all of them describes one mote.
     */
    public final int dotCount = 74;
    public final float[] dotX = new float[dotCount];
    public final float[] dotY = new float[dotCount];
    public final float[] dotPhase = new float[dotCount];
    public final float[] dotSpeed = new float[dotCount];
    public final float[] dotRadius = new float[dotCount];
    public final float[] dotDrift = new float[dotCount];
    public final float[] dotGlow = new float[dotCount];

    // Pseudo-random value in [0, 1) derived from n.
    public static float hashFloat(int n) {
        // Multiplies a sine of scaled n by a large constant and keeps the fractional part; the
        // same n always gives the same value, so flake shapes and per-cycle choices stay stable
        // across frames.
        var s = (float) Math.sin(n * 127.1f + 311.7f) * 43758.5453f;
        return s - (float) Math.floor(s);
    }

    /**
     * The shooting star shows during the first flashDuration seconds of each cycleSeconds window,
     * e.g. at elapsed 14.0 s, floor(14/6.5)=2, ft=1.0, still shown but with its envelope at about
     * zero.
     */
    public final float cycleSeconds = 6.5f;
    public final float flashDuration = 1.0f;

    // Gradient orbs bobbing vertically; ring orbs get a tilted elliptical ring.
    public final List<OrbSpec> orbs = Arrays.asList(
            new OrbSpec(0.83f, 0.12f, 20f, 0xFF4C7DF0, 0xFF0A1636, false, 0.010f, 0.4f),
            new OrbSpec(0.12f, 0.33f, 33f, 0xFFE0A050, 0xFF3A1E06, true, 0.008f, 2.1f),
            new OrbSpec(0.73f, 0.67f, 14f, 0xFFB060E0, 0xFF250A44, false, 0.013f, 3.7f)
    );

    public final int petalCount = 5;
    public final float[] petalX = new float[petalCount];
    public final float[] petalY = new float[petalCount];
    public final float[] petalSize = new float[petalCount];
    public final float[] petalPhase = new float[petalCount];


    /**
     * The rocket is visible for cometDuration seconds out of each cometCycle-second window.
     */
    public final float cometCycle = 8.5f, cometDuration = 3.4f;

    // Two point chains (x, y fractions of the bounds), drawn as faint lines with pulsing nodes.
    public final float[] waveA = {
            0.28f, 0.20f, 0.35f, 0.25f, 0.42f, 0.30f,
    };
    /**
     * Flat x,y pairs, so waveA holds three points and waveB five; drawWave steps through them two
     * values at a time.
     */
    public final float[] waveB = {
            0.58f, 0.80f, 0.64f, 0.75f, 0.69f, 0.81f, 0.75f, 0.76f,
            0.81f, 0.83f,
    };

    public AnimatedBackgroundDrawable(Context ctx) {
        super();
        this.density = ctx.getResources().getDisplayMetrics().density;
        // Fixed seed gives the same layout every time, but only if the draw order stays petals
        // first, then per-mote values in this sequence; reordering shifts every later value.
        Random rng = new Random(4242);
        for (int i = 0; i < petalCount; i++) {
            petalX[i] = rng.nextFloat();
            petalY[i] = rng.nextFloat();
            // Flake size spans 1.4 to 3.8 dp, converted to pixels by density.
            petalSize[i] = (1.4f + rng.nextFloat() * 2.4f) * density;
            petalPhase[i] = rng.nextFloat() * 6.2832f;
        }

        for (int i = 0; i < dotCount; i++) {
            dotX[i] = rng.nextFloat();
            dotY[i] = rng.nextFloat();
            dotPhase[i] = rng.nextFloat() * 6.2832f;
            dotSpeed[i] = 0.5f + rng.nextFloat() * 1.6f;
            // Many tiny motes plus a few bright foreground ones.
            float t = rng.nextFloat();
            // Squaring t skews toward small motes; e.g. t=0.9 gives t²=0.81, radius 2.44 dp, drift
            // 0.6265 and glow 0.41, while glow needs t² above 0.62, i.e. t above about 0.787.
            dotRadius[i] = (0.5f + t * t * 2.4f) * density;
            // Smaller motes drift slower (parallax).
            dotDrift[i] = 0.10f + (t * t) * 0.65f;
            // ~20% of motes get an outer glow.
            dotGlow[i] = (t * t) > 0.62f ? ((t * t) - 0.4f) : 0f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        // Empty bounds return before the frame callback is posted, so animation only starts once
        // the drawable has a real size.
        if (w <= 0 || h <= 0) return;

        if (!frameScheduled) {
            frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(this);
        }

        // Near-black vertical background gradient.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{0xFF020203, 0xFF040406, 0xFF010102},
                new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, gradientPaint);

        // The longer side sizes blob radii and travel distances, so effects cover the screen in
        // either orientation.
        float baseW = Math.max(w, h);
        for (BlobSpec spec : blobs) {
            // Each blob centre is its base fraction plus a sine (x) or cosine (y) offset, then
            // scaled to pixels.
            float tby = ((spec.amplitudeX) * ((float) Math.sin(elapsedSeconds * spec.frequencyX + spec.phase)) + (spec.baseX)) * (w);
            float cx = tby;
            float tby1 = ((spec.amplitudeY) * ((float) Math.cos(elapsedSeconds * spec.frequencyY + spec.phase)) + (spec.baseY)) * (h);
            float cy = tby1;
            int rgb = spec.color & 0x00FFFFFF;
            // The centre gets alpha 0x0D and the edge colour keeps alpha 0, and CLAMP keeps
            // everything past the radius transparent, so the full-bounds rect only shows a faint
            // glow.
            paint.setShader(new RadialGradient(cx, cy, spec.radius * baseW,
                    0x0D000000 | rgb, rgb, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
        }
        // Cleared so the following orb ring stroke is not painted with the last blob gradient.
        paint.setShader(null);

        // Orbs bob vertically, each with its own phase.
        for (OrbSpec orb : orbs) {
            float ox = orb.fx * w;
            // All orbs bob at 0.25 rad/s, offset by their own phase, with amplitude as a fraction
            // of height.
            float baseY = ((orb.amplitude) * ((float) Math.sin(0.25f * elapsedSeconds + orb.phase)) + (orb.fy)) * (h);
            float oy = baseY;
            float r = orb.radius * density;
            if (orb.ring) {
                // Tilted elliptical ring, drawn first so the orb sits over it.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.4f * density);
                paint.setColor(0x46E6D2AA);
                // Rotating and then squashing y to 0.34 around the orb centre turns a circle of
                // 1.9 times the radius into a tilted ellipse; restore undoes both before the orb
                // is drawn.
                canvas.save();
                canvas.rotate(-18f, ox, oy);
                canvas.scale(1.0f, 0.34f, ox, oy);
                canvas.drawCircle(ox, oy, r * 1.9f, paint);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
            }
            // The gradient centre sits up-left of the orb and reaches 1.7 radii, giving a
            // lit-from-top-left shading.
            paint.setShader(new RadialGradient(ox - r * 0.35f, oy - r * 0.35f, r * 1.7f,
                    orb.colorLight, orb.colorDark, Shader.TileMode.CLAMP));
            canvas.drawCircle(ox, oy, r, paint);
            paint.setShader(null);
            // Small soft specular highlight.
            paint.setColor(0x26FFFFFF);
            canvas.drawCircle(ox - r * 0.32f, oy - r * 0.32f, r * 0.26f, paint);
        }

        paint.setColor(0xFFFFFFFF);

        // Drifting dust motes — vertical scroll uses a modulo so cycles endlessly.
        float dustPeriod = h + density * 8f;
        // Snapshot so every mote and flake in this frame uses the same offset even if the field
        // changes mid-draw.
        float so = scrollOffset;
        for (int i = 0; i < dotCount; i++) {
            // Java's % keeps the dividend's sign, hence the wrap below; e.g. h=1000, density 2
            // gives period 1016, and 100-300=-200 becomes 816.
            float dy = (dotY[i] * h - so * dotDrift[i]) % dustPeriod;
            if (dy < 0) dy += dustPeriod;
            float dx = dotX[i] * w;
            // Twinkle alpha runs from 0.12 to 0.80 at the mote's own speed and phase.
            float alpha = 0.12f + 0.68f * 0.5f * (1f + (float) Math.sin(elapsedSeconds * dotSpeed[i] + dotPhase[i]));
            if (dotGlow[i] > 0f) {
                float gr = dotRadius[i] * 4.5f;
                // Halo strength scales with glow and twinkle, e.g. 0.41 times 0.8 times 90 gives
                // 29 out of 255.
                int core = RangesKt.coerceIn((int) (dotGlow[i] * alpha * 90), 0, 0xFF);
                paint.setShader(new RadialGradient(dx, dy, gr,
                        (core << 24) | 0x00FFEBF6, 0x00FFEEF6, Shader.TileMode.CLAMP));
                canvas.drawCircle(dx, dy, gr, paint);
                paint.setShader(null);
            }
            // The shift binds tighter than |, so the clamped alpha (at most 128 here) lands in the
            // top byte over the fixed RGB.
            paint.setColor(RangesKt.coerceIn((int) (alpha * 160), 0, 0xFF) << 24 | 0xFFF1F8);
            canvas.drawCircle(dx, dy, dotRadius[i], paint);
        }
        paint.setColor(0xFFFFFFFF);

        // Two point chains with pulsing nodes.
        drawWave(this, canvas, w, h, waveA, 0xFFBFD0FF);
        drawWave(this, canvas, w, h, waveB, 0xFF7FE0FF);

        paint.setColor(0xFFFFFFFF);

        // Rotating irregular hexagonal flakes drifting sideways.
        for (int i = 0; i < petalCount; i++) {
            // Even flakes drift right and odd flakes left at 0.006 of the width per second,
            // wrapped into 0..1 with the same sign fix as the motes.
            float px = (petalX[i] + elapsedSeconds * 0.006f * (i % 2 == 0 ? 1f : -1f)) % 1f;
            if (px < 0) px += 1f;
            float px1 = px * w;
            px = px1;
            // Flakes follow scroll at 0.05, far slower than motes, and share the mote period.
            float py = (petalY[i] * h - so * 0.05f) % dustPeriod;
            if (py < 0) py += dustPeriod;
            paint.setColor(0x8C7A7884);
            canvas.save();
            // Radians converted to degrees for Canvas.rotate; the phase also sets spin speed, so
            // flakes turn at different rates.
            float rot = (elapsedSeconds * (0.4f + 0.1f * petalPhase[i]) + petalPhase[i]) * 57.2958f;
            canvas.rotate(rot, px, py);
            // The path is reused, so it must be reset or earlier flakes would be redrawn.
            path.reset();
            int lobes = 6;
            for (int j = 0; j < lobes; j++) {
                float ang = (j / (float) lobes) * 6.2832f;
                // Each of the six vertices gets a radius between 0.7 and 1.2 of the flake size,
                // seeded by flake and vertex so the irregular shape is fixed.
                float k = petalSize[i] * (0.7f + 0.5f * hashFloat(i * 7 + j));
                float lx = px + (float) Math.cos(ang) * k;
                float ly = py + (float) Math.sin(ang) * k;
                if (j == 0) path.moveTo(lx, ly);
                else path.lineTo(lx, ly);
            }
            path.close();
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        paint.setColor(0xFFFFFFFF);

        // Rocket with a fiery tail, crossing the screen on a fixed interval.
        float ccycles = (float) Math.floor(elapsedSeconds / cometCycle);
        // ct lies in [0, cometCycle); e.g. elapsed 20 s gives 2 cycles and ct=3.0, within 3.4, so
        // p is about 0.88.
        float ct = elapsedSeconds - cometCycle * ccycles;
        if (0f <= ct && ct <= cometDuration) {
            // The cycle index seeds every random choice, so each pass differs but stays consistent
            // for all its frames.
            int ci = (int) ccycles;
            float p = ct / cometDuration;                    // 0..1 across the streak
            float envelope = (float) Math.sin(p * 3.14159f); // fade in/out
            boolean leftToRight = hashFloat(ci * 3) < 0.5f;
            // Heads right or left, then tilts by up to 0.55 rad either way.
            float dir = (leftToRight ? 0f : 3.14159f) + (hashFloat(ci) - 0.5f) * 1.1f;
            float dxv = (float) Math.cos(dir), dyv = (float) Math.sin(dir);
            // Starts 10% beyond the side edge so the rocket enters from off screen.
            float startX = leftToRight ? -0.10f * w : 1.10f * w;
            float startY = (0.10f + hashFloat(ci * 5) * 0.70f) * h;
            float travel = baseW * 1.3f;
            float hx = startX + dxv * travel * p;
            // Adds a vertical wobble of up to 5 dp along the path.
            float hy = startY + dyv * travel * p + (float) Math.sin(p * 6.28f + ci) * 5f * density;
            float tail = 26f * density;
            // Fiery tail streak.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(3f * density);
            // Tail fades from transparent at its back end to the envelope's alpha at the head.
            paint.setShader(new LinearGradient(hx - dxv * tail, hy - dyv * tail, hx, hy,
                    0x00FF5A22, RangesKt.coerceIn((int) (220 * envelope), 0, 0xFF) << 24 | 0x00FF7828,
                    Shader.TileMode.CLAMP));
            canvas.drawLine(hx - dxv * tail, hy - dyv * tail, hx, hy, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            // Rocket body along the flight direction, with a red nose and a blue core.
            canvas.save();
            // The body is laid out along +x around the head, and this rotation aligns it with the
            // flight direction, putting the nose 6 dp ahead.
            canvas.rotate(dir * 57.2958f, hx, hy);
            paint.setColor(RangesKt.coerceIn((int) (255 * envelope), 0, 0xFF) << 24 | 0xD2E1F5);
            float bw = 7f * density, bh = 3f * density;
            canvas.drawRoundRect(hx - bw, hy - bh, hx + bw, hy + bh, bh, bh, paint);
            paint.setColor(RangesKt.coerceIn((int) (255 * envelope), 0, 0xFF) << 24 | 0xFF3C5A);
            canvas.drawCircle(hx + 6f * density, hy, 3f * density, paint);
            paint.setColor(RangesKt.coerceIn((int) (envelope * 230), 0, 0xFF) << 24 | 0x78C8FF);
            canvas.drawCircle(hx, hy, 1.7f * density, paint);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
        }

        float cycles = (float) Math.floor(elapsedSeconds / cycleSeconds);
        float ft = elapsedSeconds - cycleSeconds * cycles;
        if (0f <= ft && ft <= flashDuration) {
            float fi = (int) cycles;
            // The same fractional-sine scheme as hashFloat, inlined, picks start x, start y and
            // side from the cycle index.
            float seedX = (float) Math.sin(12.9898f * fi) * 43758.547f;
            float rx = seedX - (float) Math.floor(seedX);
            float seedY = (float) Math.sin(78.233f * fi) * 12543.211f;
            float ry = seedY - (float) Math.floor(seedY);
            float seedSide = (float) Math.sin(fi * 3.71f) * 9871.13f;
            boolean right = seedSide - (float) Math.floor(seedSide) < 0.5f;
            float p = ft / flashDuration;
            float envelope = (float) Math.sin(p * 3.14159f);

            // Start x spans 8% to 92% of the width and start y -6% to 10% of the height, so a star
            // may begin above the top edge.
            float ox = ((rx) * (0.84f) + (0.08f)) * (w);
            float oy = ((ry) * (0.16f) + (-0.06f)) * (h);

            // Shooting star streaking diagonally across.
            float reach = 0.62f * baseW;
            float dxv = (right ? 0.55f : -0.55f), dyv = 0.84f;
            // Normalises the direction; its length is about 1.004, so reach and tail stay in
            // pixels.
            float len = (float) Math.sqrt(dxv * dxv + dyv * dyv);
            dxv /= len;
            dyv /= len;
            float sx = ox + dxv * reach * p;
            float sy = oy + dyv * reach * p;
            float tail = baseW * 0.16f;

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(2.2f * density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(new LinearGradient(sx - dxv * tail, sy - dyv * tail, sx, sy,
                    0x00FFFFFF, RangesKt.coerceIn((int) (envelope * 235), 0, 0xFF) << 24 | 0x00FFFAFF, Shader.TileMode.CLAMP));
            canvas.drawLine(sx - dxv * tail, sy - dyv * tail, sx, sy, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(RangesKt.coerceIn((int) (envelope * 255), 0, 0xFF) << 24 | 0x00FFFCFF);
            canvas.drawCircle(sx, sy, 1.9f * density, paint);
            paint.setColor(0xFFFFFFFF);
        }
    }

    /**
     * Strokes faint lines between consecutive points, then draws a pulsing halo and core at every
     * point; a trailing odd value is ignored by both loops.
     */
    public static void drawWave(AnimatedBackgroundDrawable drawable, Canvas c, float w, float h, float[] pts, int color) {
        Paint paint = drawable.paint;
        float density = drawable.density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f * density);
        // Alpha 46 keeps the connecting lines faint whatever colour is passed.
        paint.setColor(Color.argb(46, Color.red(color), Color.green(color), Color.blue(color)));
        for (int i = 0; i + 3 < pts.length; i += 2) {
            c.drawLine(pts[i] * w, pts[i + 1] * h, pts[i + 2] * w, pts[i + 3] * h, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float pxf = pts[i] * w, pyf = pts[i + 1] * h;
            // Pulse runs from 0.2 to 1.0, and the array index offsets its phase so nodes don't
            // blink together.
            float pulse = 0.6f + 0.4f * (float) Math.sin(drawable.elapsedSeconds * 2.2f + i);
            paint.setShader(new RadialGradient(pxf, pyf, 6f * density,
                    Color.argb(RangesKt.coerceIn((int) (150 * pulse), 0, 255), Color.red(color), Color.green(color), Color.blue(color)),
                    0x00FFFFFF, Shader.TileMode.CLAMP));
            c.drawCircle(pxf, pyf, 6f * density, paint);
            paint.setShader(null);
            paint.setColor(Color.argb(RangesKt.coerceIn((int) (pulse * 255), 0, 255), 255, 250, 255));
            c.drawCircle(pxf, pyf, 1.7f * density, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // The background gradient uses fully opaque colours over the whole bounds, so nothing
        // behind shows through.
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        var changed = super.setVisible(visible, restart);
        // Showing starts the loop if none is pending; hiding removes the callback and clears the
        // flag so the next show reposts it.
        if (visible) {
            if (!frameScheduled) {
                frameScheduled = true;
                Choreographer.getInstance().postFrameCallback(this);
            }
        } else {
            Choreographer.getInstance().removeFrameCallback(this);
            frameScheduled = false;
        }
        return changed;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The time origin is never reset, so elapsed time keeps counting across hide and show.
        if (startTimeNanos == 0) {
            startTimeNanos = frameTimeNanos;
        }
        elapsedSeconds = (float) (frameTimeNanos - startTimeNanos) / 1_000_000_000f;
        // Invalidates at most every 28 ms (about 35 fps) even though the callback runs every
        // frame.
        if (frameTimeNanos - lastInvalidateNanos >= 28_000_000L) {
            lastInvalidateNanos = frameTimeNanos;
            invalidateSelf();
        }
        var callback = getCallback();
        // Keeps the loop going only while attached to a callback; otherwise the cleared flag lets
        // the next draw or show restart it.
        if (callback != null) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            frameScheduled = false;
        }
    }
}
