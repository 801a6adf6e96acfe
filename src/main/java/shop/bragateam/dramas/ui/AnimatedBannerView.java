/*
 * Draws an animated decorative banner entirely in code. onDraw picks a painter from the trimmed
 * theme key, and that painter repaints the whole view from the current time value. Particle
 * positions come from hash functions of fixed integer seeds, so they stay the same from frame to
 * frame. An infinite ValueAnimator is created in startAnimation and cancelled on detach or when
 * the view stops being visible; its update listener is built with this view. All painters share
 * one fill Paint, one stroke Paint and one Path, so each painter resets the path before use and
 * clears any shader it sets. previewMode changes only the particle counts returned by scaledCount.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

import unnamed.AnimatorUpdateHandler;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import unnamed.FloatOps;
import unnamed.SeedOps;

// Banner animado com um tema visual por chave. Tudo é desenhado
// proceduralmente a cada frame com Canvas (paths + gradientes).
// Quando o tema não é reconhecido, cai num fundo padrão
// (faixas de luz + brilho vermelho/dourado).
public final class AnimatedBannerView extends View {

    /**
     * Holds the trimmed key last passed to setTheme. The empty string, like any key that onDraw
     * does not match, selects drawDefault.
     */
    public String theme = "";

    /**
     * Pixels per density-independent unit. Nearly every size below is a multiple of d, so shapes
     * keep their proportions across screen densities.
     */
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Shared fill paint. Callers set a color or a shader just before each draw and set the shader
     * back to null afterwards, because a shader takes priority over the color for later fills.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared stroke paint. The constructor sets it once to round-capped stroke style; each painter
     * sets width, color, alpha and sometimes a shader before drawing.
     */
    public final Paint strokePaint;
    /**
     * One reusable path. Every user calls reset first, so its content is valid only until the next
     * helper, such as drawLeaf or drawWaveLine, rebuilds it.
     */
    public final Path path = new Path();
    public long frameTime = 0L;

    /**
     * Zero means not yet set. startAnimation fills it once and never overwrites it afterwards.
     */
    public long startTime = 0L;

    // No modo de pré-visualização os temas desenham menos partículas.
    public boolean previewMode = false;

    // Chaves de tema reconhecidas.
    public static final List THEMES = CollectionsKt.listOf(new String[]{
        "batimento",
        "raios",
        "sol",
        "lua",
        "chuva",
        "neon_city",
        "aurora",
        "galaxia",
        "fogo",
        "ouro",
        "romance",
        "ondas",
        "minimal",
        "rosas"
    });

    // Tempo de animação usado por todos os temas.
    public float time = 0.0F;
    /**
     * Null while no animation runs. startAnimation creates a new animator only when this is null,
     * and both stop paths cancel it and then null it.
     */
    public ValueAnimator animator = null;

    /**
     * Trims the key so surrounding whitespace still matches a theme, and maps null to the empty
     * string. It then invalidates so the next frame uses the new painter even while the animator
     * is stopped.
     */
    public final void setTheme(String newTheme) {
        String base_safe;
        if (newTheme != null) {
            base_safe = StringsKt.trim(newTheme).toString();
        } else {
            base_safe = null;
        }

        this.theme = base_safe != null ? base_safe : "";
        this.invalidate();
    }

    /**
     * Affects only the counts returned by scaledCount. It does not invalidate, so the change
     * appears on the next frame that is drawn anyway.
     */
    public final void setPreviewMode(boolean preview) {
        this.previewMode = preview;
    }

    /**
     * Starts the animator as soon as the view is attached, because startAnimation does nothing
     * while the view is detached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels and drops the animator before the superclass detach runs. A later attach then
        // builds a fresh animator through onAttachedToWindow.
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }

        this.animator = null;
        super.onDetachedFromWindow();
    }

    /**
     * Pauses animation while the view or an ancestor is hidden and resumes when it is visible
     * again. Nulling the field is what allows startAnimation to create a new animator when the
     * view returns.
     */
    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            this.startAnimation();
        } else {
            ValueAnimator animator = this.animator;
            if (animator != null) {
                animator.cancel();
            }

            this.animator = null;
        }

    }

    /**
     * Does nothing while an animator exists or before the view is attached. This is why onDraw can
     * call it on every frame at little cost.
     */
    public final void startAnimation() {
        if (this.animator == null && this.isAttachedToWindow()) {
            long id = this.startTime;
            // The per-instance offset (hashCode & 1023) * 7 lies between 0 and 7161 ms. For
            // example, low hash bits worth 100 move the start 700 ms earlier.
            if (id == 0L) {
                // Desloca o início por instância para que banners vizinhos não fiquem em fase.
                this.startTime = SystemClock.uptimeMillis() - ((long)(this.hashCode() & 1023)) * 7L;
            }

            // The value runs linearly from 0 to 1 over 100000 ms and then repeats without end. The
            // update handler receives this view and the constant 1.
            ValueAnimator a = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            a.setDuration(100000L);
            // The animator runs until it is cancelled on detach or
            // when the view is hidden.
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setInterpolator(new LinearInterpolator());
            a.addUpdateListener(new AnimatorUpdateHandler(this, 1));
            a.start();
            this.animator = a;
        }
    }

    /**
     * Draws nothing while width or height is zero, for example before layout. Otherwise it makes
     * sure the animator runs, then hands the whole frame to one painter.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = (float)this.getWidth();
        float h = (float)this.getHeight();
        if (!(w <= 0.0F) && !(h <= 0.0F)) {
            // Calling this on every frame restarts animation after a visibility change or reattach
            // if a draw happens first. It is a no-op while an animator already exists.
            this.startAnimation();
            String th = this.theme;
            int hash = th.hashCode();
            Paint p = this.strokePaint;
            Paint fill = this.fillPaint;
            float d = this.density;
            // Switches on the string hash first and then confirms with equals, since different
            // strings can share a hash code. A matching hash with a different string breaks out to
            // drawDefault, and every matched branch returns right after drawing.
            switch(hash) {
                case -1406381216:
                    if (th.equals("aurora")) {
                        this.drawAurora(canvas, w, h);
                        return;
                    }
                    break;
                case -801912739:
                    if (th.equals("batimento")) {
                        this.drawHeartbeat(canvas, w, h);
                        return;
                    }
                    break;
                case -196625055:
                    if (th.equals("galaxia")) {
                        this.drawGalaxy(canvas, w, h);
                        return;
                    }
                    break;
                case 107512:
                    if (th.equals("lua")) {
                        this.drawMoon(canvas, w, h);
                        return;
                    }
                    break;
                case 114064:
                    if (th.equals("sol")) {
                        this.drawSun(canvas, w, h);
                        return;
                    }
                    break;
                case 3148657:
                    if (th.equals("fogo")) {
                        this.drawFire(canvas, w, h);
                        return;
                    }
                    break;
                case 3422883:
                    if (th.equals("ouro")) {
                        this.drawGold(canvas, w, h);
                        return;
                    }
                    break;
                case 94643035:
                    if (th.equals("chuva")) {
                        this.drawRain(canvas, w, h);
                        return;
                    }
                    break;
                case 105887063:
                    if (th.equals("ondas")) {
                        // Stars fill the top 45 percent and a warm glow marks the horizon. Three
                        // wave layers are then painted back to front, and the reflections come
                        // last so they sit on top of the water.
                        this.drawGradientBackground(canvas, w, h, -16383216, -16645881);
                        this.drawStars(w, h, 0.45F, 10, 33, canvas);
                        float cx = w * 0.5F;
                        this.drawGlow(cx, h * 0.52F, w * 0.3F, -11715, 26, canvas);
                        int[] colors = new int[]{-14020818, -14939614, -15596010};

                        for(int i = 0; i < 3; ++i) {
                            float fi = (float)i;
                            float bY = FloatOps.scaleOffset(fi, 0.13F, 0.55F, h);
                            float amp = FloatOps.scaleOffset(fi, 3.0F, 5.0F, d);
                            // Even and odd layers drift in opposite directions. Their speed
                            // factors fi * 0.2 + 0.7 are 0.7, 0.9 and 1.1 for layers 0 to 2.
                            float dir = i % 2 == 0 ? 1.0F : -1.0F;
                            Path path = this.path;
                            path.reset();
                            path.moveTo(0.0F, h);
                            // Samples every 7 dp and runs one step past w, so the last vertex lies
                            // beyond the right edge and the filled shape has no gap there.
                            float step = d * 7.0F;
                            float x = 0.0F;
                            float firstY = 0.0F;
                            float maxX;

                            while(true) {
                                maxX = w + step;
                                if (!(x <= maxX)) {
                                    break;
                                }

                                float tt = x / w;
                                // Each crest is a broad sine of 5 radians across the width plus a
                                // ripple at 40 percent of the amplitude and 11 radians. The
                                // ripple's time term has the opposite sign, so it moves against
                                // the main swell.
                                float base = (float)Math.sin((double)((fi * 0.2F + 0.7F) * (this.time * dir) + tt * 5.0F)) * amp + bY;
                                float y = amp * 0.4F * (float)Math.sin((double)(tt * 11.0F - this.time * dir * 1.3F)) + base;
                                // Only the first sample has x equal to 0, so firstY is the crest
                                // height at the left edge. It is used to start the outline stroke
                                // below.
                                if (x == 0.0F) {
                                    firstY = y;
                                }

                                path.lineTo(x, y);
                                x += step;
                            }

                            // The path starts at the bottom-left and closes at the bottom-right
                            // corner, so the fill covers everything below the crest.
                            path.lineTo(w, h);
                            path.close();
                            fill.setColor(colors[i]);
                            canvas.drawPath(path, fill);
                            p.setStrokeWidth(d * 1.6F);
                            p.setColor(-57796);
                            // Outline alpha falls 110, 82, 54 for layers 0 to 2. setAlpha must
                            // follow setColor because setColor also replaces the alpha.
                            p.setAlpha(110 - i * 28);
                            // Rebuilds the path as an open crest only, recomputing the same
                            // samples. The stroke then outlines the top edge without also tracing
                            // the sides and bottom of the fill.
                            path.reset();
                            path.moveTo(0.0F, firstY);

                            for(float x2 = 0.0F; x2 <= maxX; x2 += step) {
                                float tt = x2 / w;
                                float base = amp * (float)Math.sin((double)((fi * 0.2F + 0.7F) * (this.time * dir) + tt * 5.0F)) + bY;
                                path.lineTo(x2, amp * 0.4F * (float)Math.sin((double)(tt * 11.0F - this.time * dir * 1.3F)) + base);
                            }

                            canvas.drawPath(path, p);
                        }

                        int count = this.scaledCount(14);

                        for(int i = 0; i < count; ++i) {
                            int seed = i * 7;
                            // Reflections sit between 0.58h and 0.96h.
                            float lY = (hashUnitB(seed) * 0.38F + 0.58F) * h;
                            // Horizontal spread grows with depth: the factor is 0.12 at 0.55h and
                            // 0.34 at the bottom. A reflection at y = h with hashUnitA equal to
                            // 1.0 lands 0.17w right of the center.
                            float lX = ((lY - h * 0.55F) / (h * 0.45F) * 0.22F + 0.12F) * ((hashUnitA(seed) - 0.5F) * w) + cx;
                            float mix = (float)Math.sin((double)((float)i * 2.4F + SeedOps.seededScale(i, 2.0F, 2.0F, this.time)));
                            // Only the part of the sine above 0.2 shows. At its peak of 1, the
                            // alpha is alphaOf(0.4) = 102.
                            if (!(mix < 0.2F)) {
                                fill.setColor(Color.argb(alphaOf((mix - 0.2F) * 0.5F), 255, 214, 110));
                                float ll = d * 2.4F;
                                float tt = d * 0.7F;
                                canvas.drawRect(lX - ll, lY - tt, ll + lX, tt + lY, fill);
                            }
                        }

                        return;
                    }
                    break;
                case 108275582:
                    if (th.equals("raios")) {
                        // Dark storm sky with drifting cloud glows, two independent lightning
                        // bolts on their own cycles, and sparse sparkles.
                        this.drawGradientBackground(canvas, w, h, -15531248, -16514808);

                        int next;
                        for(int i = 0; i < 3; i = next) {
                            float drift = this.time * 0.008F;
                            next = i + 1;
                            // Three cloud glows drift right at speeds proportional to i + 1 and
                            // wrap around. Their centers span -0.2w to 1.2w.
                            this.drawGlow((fraction(hashUnitA(i) + drift * (float)next) * 1.4F - 0.2F) * w, FloatOps.scaleOffset(i, 0.05F, 0.06F, h), w * 0.26F, -12973536, 66, canvas);
                        }

                        for(int bolt = 0; bolt < 2; ++bolt) {
                            float fb = (float)bolt;
                            // Bolt 0 repeats every 2.4 time units and bolt 1 every 3.3. Bolt 1 is
                            // also shifted by 1.3.
                            float period = fb * 0.9F + 2.4F;
                            float shift = fb * 1.3F;
                            float cycle = (float)Math.floor((double)((this.time + shift) / period));
                            float now = this.time;
                            // u is the position inside the current cycle, in [0, period). Example
                            // for bolt 0 at time 5.0: cycle = floor(5 / 2.4) = 2 and u = 5 - 4.8 =
                            // 0.2, so the bolt is visible.
                            float u = shift + now - period * cycle;
                            if (!(u > 0.5F)) {
                                // The seed changes with every cycle, so each flash gets a new
                                // horizontal start and a new zigzag.
                                int seed = bolt * 31 + (int)cycle * 7;
                                float strobe = (float)Math.sin((double)(now * 55.0F + (float)seed)) * 0.35F + 0.65F;
                                // fade falls from 1 at u = 0 to 0 at u = 0.5 and is then squared.
                                // In the example above, fade = 0.6 and env = strobe * 0.36, while
                                // strobe flickers between 0.3 and 1.0.
                                float fade = 1.0F - u / 0.5F;
                                float env = strobe * fade * fade;
                                fill.setColor(Color.argb(alphaOf(0.14F * env), 255, 240, 250));
                                // A faint whole-screen flash, scaled by the same envelope as the
                                // bolt.
                                canvas.drawRect(0.0F, 0.0F, w, h, fill);
                                Path path = this.path;
                                path.reset();
                                // The bolt starts at the top edge, somewhere between 0.15w and
                                // 0.85w.
                                float bx = (hashUnitA(seed * 13) * 0.7F + 0.15F) * w;
                                path.moveTo(bx, 0.0F);
                                float branchY = 0.0F;
                                float branchX = 0.0F;
                                int segment = 1;
                                float by;

                                // Raio em 7 segmentos; o ramo sai do terceiro.
                                while(true) {
                                    // Each segment shifts sideways by up to 0.065w either way and
                                    // moves down 1/7 of 0.78h, so the tip ends exactly at 0.78h.
                                    bx += (hashUnitA(seed * 31 + segment) - 0.5F) * w * 0.13F;
                                    by = 0.78F * h * (float)segment / 7;
                                    path.lineTo(bx, by);
                                    if (segment == 3) {
                                        branchX = bx;
                                        branchY = by;
                                    }

                                    if (segment == 7) {
                                        break;
                                    }

                                    ++segment;
                                }

                                // The bolt is drawn twice: first a wide translucent stroke as a
                                // halo, then a thin near-opaque white core over it. Alpha is set
                                // after each setColor call.
                                p.setColor(-57796);
                                float glowAlpha = env * 0.5F;
                                p.setAlpha(alphaOf(glowAlpha));
                                p.setStrokeWidth(d * 7.0F);
                                canvas.drawPath(path, p);
                                p.setColor(-1);
                                p.setAlpha(alphaOf(0.95F * env));
                                p.setStrokeWidth(d * 2.0F);
                                canvas.drawPath(path, p);
                                // The short branch leaves from the third vertex and ends 0.18h
                                // lower, shifted up to 0.1w sideways.
                                path.reset();
                                path.moveTo(branchX, branchY);
                                path.lineTo((hashUnitA(seed * 5) - 0.5F) * w * 0.2F + branchX, 0.18F * h + branchY);
                                p.setStrokeWidth(d * 1.3F);
                                p.setAlpha(alphaOf(env * 0.7F));
                                canvas.drawPath(path, p);
                                // bx and by still hold the final vertex here, so this glow marks
                                // the strike point.
                                this.drawGlow(bx, by, d * 14.0F, -5722, alphaOf(glowAlpha), canvas);
                            }
                        }

                        int count = this.scaledCount(8);

                        for(int i = 0; i < count; ++i) {
                            // Each sparkle shows only while its sine is at least 0.55, and its
                            // alpha grows with the excess.
                            float age = (float)Math.sin((double)((float)i * 2.4F + SeedOps.seededScale(i, 3.0F, 2.0F, this.time)));
                            if (!(age < 0.55F)) {
                                int seed = i * 9;
                                this.drawSparkle(hashUnitA(seed) * w, hashUnitB(seed) * h, SeedOps.seededScale(i, 2.0F, 2.0F, d), -11715, alphaOf((age - 0.55F) * 1.8F), canvas);
                            }
                        }

                        return;
                    }
                    break;
                case 108701832:
                    if (th.equals("rosas")) {
                        // Falling rose petals over a dark gradient with two corner glows, plus a
                        // few sparkles.
                        this.drawGradientBackground(canvas, w, h, -15531252, -16514814);
                        this.drawGlow(w * 0.2F, h * 0.15F, w * 0.35F, -41846, 30, canvas);
                        this.drawGlow(w * 0.85F, h * 0.9F, w * 0.3F, -57796, 22, canvas);
                        int count = this.scaledCount(13);

                        for(int i = 0; i < count; ++i) {
                            float speed = SeedOps.seededScale(i, 0.05F, 0.05F, this.time);
                            // fraction wraps u into [0, 1), so each petal restarts its path after
                            // u passes 1. The hashUnitB(i) term staggers the petals.
                            float u = fraction(hashUnitB(i) + speed);
                            float y = FloatOps.scaleOffset(d, 24.0F, h, u) - 12.0F * d;
                            float bx = hashUnitA(i * 7) * w;
                            float x = (float)Math.sin((double)((float)i * 1.8F + (hashUnitA(i * 3) + 0.8F) * this.time)) * 14.0F * d + bx;
                            float szx = (hashUnitA(i * 5) * 4.5F + 3.5F) * d;
                            // Spin speed is 40 to 110 degrees per time unit, and even and odd
                            // petals turn in opposite directions.
                            float angle = (hashUnitA(i * 11) * 70.0F + 40.0F) * this.time * (i % 2 == 0 ? 1.0F : -1.0F);
                            int hueIdx = i * 31;
                            // Picks the tint from thresholds on a single hash: above 0.85, above
                            // 0.5, above 0.2, and otherwise the last color.
                            int tint = hashUnitA(hueIdx) > 0.85F ? -11715 : (hashUnitA(hueIdx) > 0.5F ? -41846 : (hashUnitA(hueIdx) > 0.2F ? -2548146 : -57796));
                            // Petals fade out linearly over the last 15 percent of u. For example,
                            // u = 0.925 gives a factor of 0.5.
                            float fade = u > 0.85F ? (1.0F - u) / 0.15F : 1.0F;
                            // The save and restore pair keeps each petal's rotation from carrying
                            // over to the next petal.
                            canvas.save();
                            canvas.rotate(angle, x, y);
                            fill.setColor(tint);
                            fill.setAlpha(alphaOf(0.72F * fade));
                            float szy = szx * 0.55F;
                            canvas.drawOval(x - szx, y - szy, x + szx, y + szy, fill);
                            float innerAlpha = fade * 0.3F;
                            fill.setAlpha(alphaOf(innerAlpha));
                            // A smaller inner oval, shifted upward, brightens part of the petal;
                            // the dark line drawn next acts as a vein.
                            canvas.drawOval(x - szy, y - szx * 0.8F, x + szy, szx * 0.3F + y, fill);
                            p.setStrokeWidth(d * 1.0F);
                            p.setColor(Color.argb(alphaOf(innerAlpha), 60, 8, 20));
                            float vein = szx * 0.6F;
                            canvas.drawLine(x - vein, y, x + vein, y, p);
                            canvas.restore();
                        }

                        int sparkles = this.scaledCount(7);

                        for(int i = 0; i < sparkles; ++i) {
                            // Each sparkle twinkles at its own rate of hashUnitA(i) + 1.5 and
                            // shows only while the sine is at least 0.45.
                            float age = (float)Math.sin((double)((float)i * 2.8F + (hashUnitA(i) + 1.5F) * this.time));
                            if (!(age < 0.45F)) {
                                int seed = i * 13;
                                this.drawSparkle(hashUnitA(seed) * w, hashUnitB(seed) * h, d * 2.0F, -11715, alphaOf((age - 0.45F) * 1.4F), canvas);
                            }
                        }

                        return;
                    }
                    break;
                case 1064537505:
                    if (th.equals("minimal")) {
                        // A single glowing horizon line at 0.6h with a moving spark, a slow light
                        // sweep and an occasional sparkle.
                        this.drawGradientBackground(canvas, w, h, -16382458, -16711423);
                        float hY = 0.6F * h;
                        // b swings between 0.1 and 1.0 and scales the horizon's alpha.
                        float b = 0.55F + (float)Math.sin((double)(this.time * 1.2F)) * 0.45F;
                        p.setStrokeWidth(d * 2.0F);
                        // 16719420 is below 2^24, so its alpha byte is zero. The line therefore
                        // fades to transparent at both ends and peaks in the middle.
                        p.setShader(new LinearGradient(0.0F, 0.0F, w, 0.0F, new int[]{16719420, Color.argb(alphaOf(0.85F * b), 255, 30, 60), Color.argb(alphaOf(0.9F * b), 255, 210, 61), Color.argb(alphaOf(0.85F * b), 255, 30, 60), 16719420}, new float[]{0.0F, 0.3F, 0.5F, 0.7F, 1.0F}, Shader.TileMode.CLAMP));
                        canvas.drawLine(0.0F, hY, w, hY, p);
                        // Cleared at once so that later strokes with p do not pick up this
                        // gradient.
                        p.setShader((Shader)null);
                        this.drawGlow(w * 0.5F, hY, d * 30.0F, -57796, alphaOf(b * 0.08F + 0.1F), canvas);
                        float shootX = FloatOps.scaleOffset((float)Math.sin((double)(this.time * 0.5F)), 0.42F, 0.5F, w);
                        this.drawGlow(shootX, hY, d * 8.0F, -11715, 120, canvas);
                        fill.setColor(-4680);
                        canvas.drawCircle(shootX, hY, d * 1.8F, fill);
                        // A soft vertical highlight moves right once every 6 time units, its
                        // center going from -0.15w to 1.15w.
                        float mx = (fraction(this.time / 6.0F) * 1.3F - 0.15F) * w;
                        float halfWidth = d * 20.0F;
                        float maxX = mx - halfWidth;
                        float rightX = halfWidth + mx;
                        fill.setShader(new LinearGradient(maxX, 0.0F, rightX, 0.0F, new int[]{16777215, 318767103, 16777215}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
                        canvas.drawRect(maxX, 0.0F, rightX, h, fill);
                        fill.setShader((Shader)null);
                        // One sparkle per 4-unit cycle, shown for the first 0.8 units with a
                        // half-sine fade in and out. The cycle index is its seed, so each
                        // appearance is at a new place.
                        float flashUnit = (float)Math.floor((double)(this.time / 4.0F));
                        float u2 = this.time - 4.0F * flashUnit;
                        if (u2 < 0.8F) {
                            float envx = (float)Math.sin((double)(u2 / 0.8F * 3.14159F));
                            int seed = (int)flashUnit;
                            this.drawSparkle(SeedOps.seededScale(seed, 0.7F, 0.15F, w), (hashUnitB(seed) * 0.5F + 0.15F) * h, d * 2.6F, -11715, alphaOf(envx * 0.8F), canvas);
                        }

                        return;
                    }
                    break;
                case 1377702687:
                    if (th.equals("romance")) {
                        this.drawGradientBackground(canvas, w, h, -15334645, -16514814);
                        // A central glow breathes with an alpha factor between 0.04 and 0.12,
                        // which is alphaOf values 10 to 30.
                        this.drawGlow(w * 0.5F, h * 0.5F, w * 0.45F, -53906, alphaOf((float)Math.sin((double)(this.time * 1.1F)) * 0.04F + 0.08F), canvas);
                        int glows = this.scaledCount(9);

                        for(int i = 0; i < glows; ++i) {
                            int seed = i * 7;
                            float hx = (float)Math.sin((double)(this.time * 0.5F + (float)i)) * 6.0F * d + hashUnitA(seed) * w;
                            float hy = hashUnitB(seed) * h;
                            float hp = (float)Math.sin((double)((float)i * 2.0F + this.time * 1.2F)) * 0.5F + 0.5F;
                            this.drawGlow(hx, hy, SeedOps.seededScale(i, 6.0F, 4.0F, d), -37220, alphaOf(hp * 0.12F + 0.04F), canvas);
                        }

                        int hearts = this.scaledCount(12);

                        for(int i = 0; i < hearts; ++i) {
                            float speed = SeedOps.seededScale(i, 0.06F, 0.05F, this.time);
                            float u = fraction(hashUnitB(i) + speed);
                            float bx = hashUnitA(i * 11) * w + (float)Math.sin((double)((float)i * 2.1F + SeedOps.seededScale(i, 0.6F, 1.0F, this.time))) * 12.0F * d;
                            float sz = (hashUnitA(i * 3) * 6.0F + 4.0F) * d;
                            // Hearts fade in over the first 10 percent of u and out over the last
                            // 20 percent. Both u = 0.05 and u = 0.9 give a factor of 0.5.
                            float fade = u > 0.8F ? (1.0F - u) / 0.2F : (u < 0.1F ? u / 0.1F : 1.0F);
                            int hueIdx = i * 29;
                            int tint = hashUnitA(hueIdx) > 0.8F ? -11715 : (hashUnitA(hueIdx) > 0.45F ? -37220 : -57796);
                            // The y term runs from h + 10d at u = 0 to -10d at u = 1, so each
                            // heart rises from just below the bottom to just above the top.
                            this.drawLeaf(bx, d * 10.0F + (h - (d * 20.0F + h) * u), sz, tint, alphaOf(fade * 0.75F), canvas);
                        }

                        int sparkles = this.scaledCount(6);

                        for(int i = 0; i < sparkles; ++i) {
                            float age = (float)Math.sin((double)((float)i * 3.0F + (hashUnitA(i) + 1.8F) * this.time));
                            if (!(age < 0.5F)) {
                                int seed = i * 23;
                                this.drawSparkle(hashUnitA(seed) * w, hashUnitB(seed) * h, d * 2.0F, -11715, alphaOf((age - 0.5F) * 1.5F), canvas);
                            }
                        }

                        return;
                    }
                    break;
                case 1647345204:
                    if (th.equals("neon_city")) {
                        // Night skyline: stars in the top 40 percent, a red ground glow, nine
                        // buildings with flickering windows, two neon signs, and a car passing at
                        // intervals.
                        this.drawGradientBackground(canvas, w, h, -15268848, -16449272);
                        this.drawStars(w, h, 0.4F, 12, 41, canvas);
                        this.drawGlow(w * 0.5F, h * 0.86F, w * 0.55F, -57796, alphaOf((float)Math.sin((double)(this.time * 0.9F)) * 0.04F + 0.1F), canvas);
                        // Splits the width into nine equal slots, one building per slot.
                        float slot = w / 9;

                        int next;
                        for(int i = 0; i < 9; i = next) {
                            // Building height is 0.26h to 0.66h, fixed per slot by its hash.
                            float bh = (hashUnitA(i * 17) * 0.4F + 0.26F) * h;
                            float fi = (float)i;
                            float gap = d * 1.5F;
                            // Leaves a 1.5 dp gap on each side so neighbouring buildings stay
                            // apart.
                            float lx = gap + fi * slot;
                            next = i + 1;
                            float rx = (float)next * slot - gap;
                            float ty = h - bh;
                            fill.setColor(-15989486);
                            canvas.drawRect(lx, ty, rx, h, fill);
                            p.setStrokeWidth(d * 1.4F);
                            // The roofline pulses with an alpha factor between 0.15 and 0.55,
                            // phase-shifted by the building index.
                            p.setColor(Color.argb(alphaOf((float)Math.sin((double)(this.time * 1.3F + fi)) * 0.2F + 0.35F), 255, 30, 60));
                            canvas.drawLine(lx, ty, rx, ty, p);
                            // One window row per 11 dp of height, capped at 7. Example: a 60 px
                            // building at density 2 gives int(60 / 22) = 2 rows.
                            int rows = (int)(bh / (d * 11.0F));
                            int maxRows = rows > 7 ? 7 : rows;

                            // Janelas: até 7 andares por 3 colunas.
                            for(int row = 0; row < maxRows; ++row) {
                                for(int col = 0; col < 3; ++col) {
                                    // The seed mixes row, column and building index, so every
                                    // window has its own hashes.
                                    int seed = col * 7 + (row * 13 + i * 97);
                                    // Windows whose first hash is below 0.38 stay dark in every
                                    // frame. The others go dark only while lit is below -0.55.
                                    if (!(hashUnitA(seed) < 0.38F)) {
                                        float flicker = SeedOps.seededScale(seed, 1.6F, 0.5F, this.time);
                                        float lit = (float)Math.sin((double)(hashUnitB(seed) * 9.0F + flicker));
                                        if (!(lit < -0.55F)) {
                                            // Places three columns centered at 1/6, 1/2 and 5/6 of
                                            // the building width.
                                            float wx = (rx - lx) * ((float)col + 0.5F) / 3 + lx;
                                            float wy = ((float)row + 0.7F) * 11.0F * d + ty;
                                            // The second hash picks the warm color above 0.25 and
                                            // the pink one otherwise. lit sets the alpha within a
                                            // small range.
                                            fill.setColor(hashUnitB(seed * 3) > 0.25F ? Color.argb(alphaOf((lit * 0.5F + 0.5F) * 0.4F + 0.35F), 255, 214, 130) : Color.argb(alphaOf((lit * 0.5F + 0.5F) * 0.4F + 0.3F), 255, 80, 110));
                                            float halfW = d * 1.6F;
                                            float halfH = d * 2.2F;
                                            canvas.drawRect(wx - halfW, wy - halfH, halfW + wx, halfH + wy, fill);
                                        }
                                    }
                                }
                            }
                        }

                        // Sign flicker multiplies two sines of different speeds around 0.7, giving
                        // values between 0.4 and 1.0.
                        float flick = (float)Math.sin((double)(this.time * 11.0F)) * 0.3F * (float)Math.sin((double)(this.time * 3.1F)) + 0.7F;
                        float signGlow = d * 10.0F;
                        // The two signs sit at 2.5 and 6.5 slots, which are the centers of
                        // buildings 2 and 6.
                        this.drawGlow(slot * 2.5F, h - 0.52F * h, signGlow, -11715, alphaOf(flick * 0.5F), canvas);
                        fill.setColor(Color.argb(alphaOf(flick * 0.85F), 255, 210, 61));
                        float corner = d * 2.0F;
                        canvas.drawRoundRect(slot * 2.2F, h - 0.54F * h, slot * 2.8F, h - h * 0.5F, corner, corner, fill);
                        float spx = (float)Math.sin((double)(this.time * 8.0F + 2.0F)) * 0.3F * (float)Math.sin((double)(this.time * 2.3F)) + 0.7F;
                        this.drawGlow(slot * 6.5F, h - h * 0.4F, signGlow, -57796, alphaOf(spx * 0.5F), canvas);
                        fill.setColor(Color.argb(alphaOf(spx * 0.85F), 255, 30, 60));
                        canvas.drawRoundRect(slot * 6.3F, h - h * 0.44F, slot * 6.7F, h - 0.36F * h, corner, corner, fill);
                        // A car passes every 5.5 time units and is visible for the first 2.2. The
                        // cycle number seeds its direction.
                        float u3 = (float)Math.floor((double)(this.time / 5.5F));
                        float wx2 = this.time - 5.5F * u3;
                        if (wx2 < 2.2F) {
                            float progress = wx2 / 2.2F;
                            boolean ltr = hashUnitA((int)u3) < 0.5F;
                            // The car covers w + 20 dp, from 10 dp left of the view to 10 dp past
                            // the right edge, or the reverse. signGlow is reused here only as that
                            // 10 dp margin.
                            float cars = ltr ? (d * 20.0F + w) * progress - signGlow : signGlow + w - (d * 20.0F + w) * progress;
                            float carY = h * 0.965F;
                            this.drawGlow(cars, carY, d * 7.0F, ltr ? -2344 : -57796, 130, canvas);
                            fill.setColor(-1);
                            canvas.drawCircle(cars, carY, d * 1.5F, fill);
                            fill.setColor(-57796);
                            // The red tail light trails 5 dp behind the white head, on the side
                            // opposite the direction of travel.
                            canvas.drawCircle(cars - (ltr ? 5.0F : -5.0F) * d, carY, d * 1.1F, fill);
                        }

                        return;
                    }
            }

            // Reached for the empty key, for any unknown key, and for a matching hash whose string
            // fails equals.
            this.drawDefault(canvas, w, h);
        }
    }

    public AnimatedBannerView(Context context, AttributeSet attrs) {
        // Passes 4 as the third argument. Bit 2 of 4 is clear, so attrs is kept.
        this(context, attrs, 4);
    }

    public AnimatedBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // If bit 2 of the third argument is set, attrs is dropped. That argument never reaches
        // View as a style attribute, because View always receives 0.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);
        // Round caps give lines and sparkle arms rounded ends. Only style and cap are fixed here;
        // every other stroke setting is applied per draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint = paint;
    }

    /**
     * Fills the whole view with a vertical gradient from colorTop at y = 0 to colorBot at y = h.
     * It clears the shader afterwards so the next color fill is not affected.
     */
    public final void drawGradientBackground(Canvas canvas, float w, float h, int colorTop, int colorBot) {
        Paint fill = this.fillPaint;
        fill.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, h, colorTop, colorBot, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, w, h, fill);
        fill.setShader((Shader)null);
    }

    /**
     * Three aurora curtains, each a closed band between a wavy top edge and a calmer bottom edge.
     * Each band is filled with a vertical gradient that goes from a pulsing alpha to transparent.
     */
    public final void drawAurora(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -16383469, -16711676);
        this.drawStars(w, h, 1.0F, 18, 55, canvas);
        int[] bands = new int[]{-53906, -14275, -6542337};

        for(int i = 0; i < 3; ++i) {
            float fi = (float)i;
            float bY = FloatOps.scaleOffset(fi, 0.17F, 0.26F, h);
            // Layer i has amplitude 0.1, 0.085 or 0.07 times h and band thickness 0.17, 0.14 or
            // 0.11 times h.
            float amp = (0.1F - 0.015F * fi) * h;
            float band = (0.17F - 0.03F * fi) * h;
            float sp = 0.22F * fi + 0.5F;
            Path path = this.path;
            path.reset();
            float step = this.density * 8.0F;
            float x = 0.0F;
            float maxX;

            // Borda superior da faixa, da esquerda para a direita.
            while(true) {
                // maxX still holds w + step after the loop breaks, and the return edge starts from
                // that x.
                maxX = w + step;
                if (!(x <= maxX)) {
                    break;
                }

                float tt = x / w;
                float wave = (float)Math.sin((double)(2.0F * fi + (this.time * sp + 3.4F * tt)));
                float y = ((float)Math.sin((double)(tt * 7.1F - this.time * sp * 1.4F)) * 0.35F + wave) * amp + bY;
                if (x == 0.0F) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

                x += step;
            }

            // Borda inferior, de volta da direita para a esquerda.
            for(; maxX >= -step; maxX -= step) {
                // The bottom edge reuses the top wave's main term at 0.7 of the amplitude with a
                // phase offset of 0.6, so the band thickness changes slowly.
                path.lineTo(maxX, 0.7F * amp * (float)Math.sin((double)(fi * 2.0F + (this.time * sp + maxX / w * 3.4F) + 0.6F)) + (bY + band));
            }

            path.close();
            // Masking with 16777215 keeps only the red, green and blue bytes, so c on its own is
            // fully transparent. OR-ing alphaOf(...) << 24 then places the pulse alpha in the top
            // byte.
            int c = bands[i] & 16777215;
            // pulse ranges from 0.5 to 1.0, so the top alpha ranges from alphaOf(0.17) = 43 to
            // alphaOf(0.34) = 86.
            float pulse = (float)Math.sin((double)(fi * 2.4F + this.time * 1.2F)) * 0.25F + 0.75F;
            Paint fill = this.fillPaint;
            fill.setShader(new LinearGradient(0.0F, bY - amp, 0.0F, bY + band + amp, c | alphaOf(pulse * 0.34F) << 24, c, Shader.TileMode.CLAMP));
            canvas.drawPath(path, fill);
            fill.setShader((Shader)null);
        }

        this.drawGlow(w * 0.5F, h, w * 0.5F, -11715, 16, canvas);
    }

    public final void drawFire(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -15072254, -16383743);
        // The base glow flickers fast, with an alpha factor between 0.10 and 0.22.
        this.drawGlow(w * 0.5F, h * 1.05F, w * 0.6F, -50670, alphaOf((float)Math.sin((double)(this.time * 5.3F)) * 0.06F + 0.16F), canvas);
        Paint fill = this.fillPaint;
        float d = this.density;

        for(int layer = 0; layer < 3; ++layer) {
            float fl = (float)layer;
            float lift = FloatOps.scaleOffset(fl, 0.1F, 0.16F, h);
            float noise = FloatOps.scaleOffset(fl, 0.03F, 0.1F, h);
            Path path = this.path;
            path.reset();
            float x = 0.0F;
            path.moveTo(0.0F, h);
            float step = d * 6.0F;

            for(; x <= w + step; x += step) {
                float t = x / w;
                // The sine over the width makes the flames tallest in the middle. The floor of
                // 0.15 keeps small flames along both edges.
                float shape = RangesKt.coerceAtLeast((float)Math.sin((double)(t * 3.14159F)), 0.15F);
                float wave = (float)Math.sin((double)((1.3F * fl + 5.5F) * this.time + t * 9.0F));
                float flicker = (float)Math.sin((double)(17.0F * t - (8.3F - fl) * this.time)) * 0.5F + wave;
                // Height is lift times shape, minus half of a noise term built from three sines of
                // different speeds and frequencies. Later layers have a larger lift and noise.
                path.lineTo(x, h - lift * shape - shape * noise * ((float)Math.sin((double)(this.time * 11.0F + t * 29.0F)) * 0.3F + flicker) * 0.5F);
            }

            path.lineTo(w, h);
            path.close();
            int top = -34270;
            int bottom;
            int alpha;
            // Layers get top alphas of 150, 120 and 110 and their own color pairs. Only the top
            // color takes that alpha; the bottom color keeps its own.
            if (layer != 0) {
                bottom = -2084836;
                if (layer != 1) {
                    alpha = 110;
                    bottom = -9564652;
                    top = -2084836;
                } else {
                    alpha = 120;
                }
            } else {
                bottom = -34270;
                top = -5722;
                alpha = 150;
            }

            // The gradient starts at 0.45h, so under CLAMP everything above that line uses the top
            // color.
            fill.setShader(new LinearGradient(0.0F, h * 0.45F, 0.0F, h, top & 16777215 | alpha << 24, bottom, Shader.TileMode.CLAMP));
            canvas.drawPath(path, fill);
            fill.setShader((Shader)null);
        }

        // Brasas subindo e esfriando.
        int embers = this.scaledCount(14);

        for(int i = 0; i < embers; ++i) {
            float speed = SeedOps.seededScale(i, 0.14F, 0.1F, this.time);
            float rise = fraction(hashUnitB(i) + speed);
            // fy runs from the bottom edge up to 0.08h as rise goes from 0 to 1, then wraps back
            // to the bottom.
            float fy = h - rise * h * 0.92F;
            float bx = hashUnitA(i * 7) * w;
            float sway = this.time * 2.2F;
            float fi = (float)i;
            float fx = (float)Math.sin((double)(1.7F * fi + sway)) * 9.0F * d + bx;
            // heat falls as the ember rises. Color switches at half height, the radius shrinks
            // from 2.5 dp to 0.9 dp, and the brightness factor drops from 0.8 to 0.1.
            float heat = 1.0F - rise;
            fill.setColor(heat > 0.5F ? -11715 : -57796);
            fill.setAlpha(alphaOf(((float)Math.sin((double)(this.time * 6.0F + fi)) * 0.4F + 0.6F) * (0.7F * heat + 0.1F)));
            canvas.drawCircle(fx, fy, (heat * 1.6F + 0.9F) * d, fill);
        }

    }

    public final void drawHeartbeat(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -15859190, -16514814);
        Paint fill = this.fillPaint;
        // Grid of 1 px lines every 15 dp, drawn at alpha 13.
        fill.setColor(Color.argb(13, 255, 30, 60));
        float d = this.density;
        float step = d * 15.0F;
        float pulse = 0.0F;

        for(float x = 0.0F; x < w; x += step) {
            canvas.drawRect(x, 0.0F, x + 1.0F, h, fill);
        }

        for(float y = 0.0F; y < h; y += step) {
            canvas.drawRect(0.0F, y, w, y + 1.0F, fill);
        }

        // Beat period is 0.9 time units. pulse = (1 - 2u)^2 during the first half of the beat and
        // 0 after it: u = 0 gives 1, and u = 0.25 gives 0.25.
        float u = fraction(this.time / 0.9F);
        if (u < 0.5F) {
            float k = 1.0F - u * 2.0F;
            pulse = k * k;
        }

        float mid = h * 0.55F;
        this.drawGlow(w * 0.5F, mid, w * 0.62F, -57796, alphaOf(0.13F * pulse + 0.1F), canvas);
        float amp = h * 0.22F;
        // phase uses the same 0.9 period as pulse, so the trace scrolls by one full cycle per glow
        // pulse.
        float phase = this.time / 0.9F;
        float sample = d * 3.0F;
        // A wide faint stroke is drawn first and a thin strong one on top of it, giving the trace
        // a halo. Both calls use the same wave arguments, so the two lines overlap exactly.
        drawWaveLine(this, w, phase, mid, amp, sample, canvas, d * 6.0F, 40);
        float thin = d * 2.0F;
        drawWaveLine(this, w, phase, mid, amp, sample, canvas, thin, 235);
        // A marker rides the trace between 0.3w and 0.8w over 3.6 time units. Its y comes from the
        // same waveHeight formula, so it stays on the line.
        float px = (fraction(this.time / 3.6F) * 0.5F + 0.3F) * w;
        float py = mid - waveHeight(px / w * 2.0F + phase) * amp;
        this.drawGlow(px, py, d * 9.0F, -5722, 130, canvas);
        fill.setColor(-1);
        canvas.drawCircle(px, py, 1.8F * d, fill);
        float size = FloatOps.scaleOffset(pulse, 2.4F, 7.5F, d);
        float cx = w * 0.86F;
        float cy = h * 0.26F;
        // Two hearts at the top right: a solid one, and a larger faint one whose alpha follows
        // pulse.
        this.drawLeaf(cx, cy, size, -57796, 235, canvas);
        this.drawLeaf(cx, cy, size * 1.55F, -57796, alphaOf(pulse * 0.22F + 0.16F), canvas);
        fill.setColor(Color.argb(alphaOf((float)Math.sin((double)(this.time * 3.0F)) * 0.5F + 0.5F), 255, 210, 61));
        // A blinking dot at x = 0.075w, with y equal to amp and radius equal to the thin stroke
        // width.
        canvas.drawCircle(0.075F * w, amp, thin, fill);
    }

    public final void drawRain(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -16121072, -16580345);
        float cx = w * 0.5F;
        this.drawGlow(cx, h * 0.35F, cx, -12971984, 60, canvas);
        // Every 6.5 time units, a 0.35-unit flash rises and falls along a half sine, peaking at
        // alphaOf(0.1) = 25.
        float system = (float)Math.floor((double)(this.time / 6.5F));
        float u5 = this.time - system * 6.5F;
        if (u5 < 0.35F) {
            // Relâmpago curto a cada ciclo.
            float kf = (float)Math.sin((double)(u5 / 0.35F * 3.14159F));
            Paint fill = this.fillPaint;
            fill.setColor(Color.argb(alphaOf(kf * 0.1F), 255, 235, 250));
            canvas.drawRect(0.0F, 0.0F, w, h, fill);
        }

        Paint p = this.strokePaint;
        float d = this.density;
        p.setStrokeWidth(d * 1.0F);
        int drops = this.scaledCount(26);

        for(int i = 0; i < drops; ++i) {
            float length = SeedOps.seededScale(i, 6.0F, 8.0F, d);
            float v = SeedOps.seededScale(i, 0.5F, 1.1F, this.time);
            // Drops cycle over h + 2 * length, from one length above the top to one length below
            // the bottom. Each drop therefore enters and leaves entirely outside the view.
            float sy = fraction(hashUnitB(i) + v) * (2.0F * length + h) - length;
            // x shifts by 0.18 per pixel of y, which matches the 0.18 slant of each line itself.
            float sx = sy * 0.18F + hashUnitA(i * 7) * w;
            p.setColor(Color.argb(56, 200, 210, 255));
            canvas.drawLine(sx, sy, 0.18F * length + sx, sy + length, p);
        }

        int streaks = this.scaledCount(12);

        for(int i = 0; i < streaks; ++i) {
            int seed = i * 3;
            float length = SeedOps.seededScale(seed, 8.0F, 15.0F, d);
            float u = SeedOps.seededScale(seed, 0.6F, 1.5F, this.time);
            float sy = fraction(hashUnitB(seed) + u) * (length * 2.0F + h) - length;
            float sx = hashUnitA(i * 13) * w + sy * 0.18F;
            boolean lit = hashUnitA(i * 29) > 0.72F;
            p.setStrokeWidth(1.8F * d);
            float ex = length * 0.18F + sx;
            float ey = length + sy;
            // Each streak fades from transparent at its top end to a colored lower end; a
            // hashUnitA above 0.72 picks gold instead of pink.
            LinearGradient line = new LinearGradient(sx, sy, ex, ey, 16777215, lit ? Color.argb(190, 255, 210, 61) : Color.argb(150, 255, 120, 150), Shader.TileMode.CLAMP);
            p.setShader(line);
            canvas.drawLine(sx, sy, ex, ey, p);
            p.setShader((Shader)null);
        }

        int ripples = this.scaledCount(6);

        for(int i = 0; i < ripples; ++i) {
            int seed = i * 5;
            float speed = SeedOps.seededScale(seed, 0.5F, 0.8F, this.time);
            float u = fraction(hashUnitB(seed) + speed);
            float rx = hashUnitA(i * 23) * w;
            // Ripples sit between 0.93h and 4 dp below it.
            float ry = hashUnitA(i) * 4.0F * d + 0.93F * h;
            p.setStrokeWidth(1.2F * d);
            p.setColor(Color.argb(alphaOf((1.0F - u) * 0.45F), 255, 150, 170));
            canvas.save();
            // Scaling y by 0.35 around the ripple center squashes the circle into an ellipse. The
            // save and restore keep that scale from reaching later draws.
            canvas.scale(1.0F, 0.35F, rx, ry);
            // The radius grows from 0 to 9 dp as u goes from 0 to 1, while alpha falls from
            // alphaOf(0.45) = 114 to 0.
            canvas.drawCircle(rx, ry, 9.0F * u * d, p);
            canvas.restore();
        }

        float lineWidth = d * 1.5F;
        p.setStrokeWidth(lineWidth);
        p.setShader(new LinearGradient(0.0F, 0.0F, w, 0.0F, new int[]{16719420, Color.argb(alphaOf((float)Math.sin((double)(this.time * 2.0F)) * 0.2F + 0.4F), 255, 30, 60), 16719420}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
        // Drawn at h minus the stroke width so the line stays inside the view.
        float ly = h - lineWidth;
        canvas.drawLine(0.0F, ly, w, ly, p);
        p.setShader((Shader)null);
    }

    public final void drawGalaxy(Canvas canvas, float w, float h) {
        float cx = w * 0.5F;
        float cy = h * 0.55F;
        Paint fill = this.fillPaint;
        // The background is a radial gradient centered at 0.55h with radius 0.7w. CLAMP extends
        // the outer color into the corners.
        fill.setShader(new RadialGradient(cx, cy, w * 0.7F, -15465440, -16645883, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, w, h, fill);
        fill.setShader((Shader)null);
        int[] nebulae = new int[]{-8770561, -57796, -11715};

        int next;
        for(int i = 0; i < 3; i = next) {
            float drift = this.time * 0.05F;
            next = i + 1;
            float fi = (float)i;
            // Nebula i orbits the core at angular speed 0.05 * (i + 1), with starting angles 2.1
            // radians apart. Its ellipse has horizontal radius 0.16w, 0.25w or 0.34w and vertical
            // radius 0.18h.
            double angle = 2.1F * fi + drift * (float)next;
            this.drawGlow((fi * 0.09F + 0.16F) * ((float)Math.cos(angle) * w) + cx, (float)Math.sin(angle) * h * 0.18F + cy, 0.18F * w, nebulae[i], 30, canvas);
        }

        float d = this.density;
        this.drawGlow(cx, cy, FloatOps.scaleOffset((float)Math.sin((double)(this.time * 1.5F)), 0.15F, 1.0F, 16.0F * d), -5722, 90, canvas);
        fill.setColor(-1);
        canvas.drawCircle(cx, cy, 1.8F * d, fill);
        canvas.save();
        // The star field turns 2.4 degrees per time unit around the core. Stars are spread over
        // 1.3 times the view, reaching 0.15 beyond each edge, so the corners stay covered while it
        // turns.
        canvas.rotate(this.time * 2.4F, cx, cy);
        int stars = this.scaledCount(40);

        for(int i = 0; i < stars; ++i) {
            float sx = hashUnitA(i * 7) * w * 1.3F - w * 0.15F;
            float sy = hashUnitB(i * 11) * h * 1.3F - h * 0.15F;
            fill.setColor(Color.argb(alphaOf(((float)Math.sin((double)(SeedOps.seededScale(i, 2.0F, 1.0F, this.time) + (float)i)) * 0.5F + 0.5F) * 0.6F + 0.14F), 255, 244, 252));
            canvas.drawCircle(sx, sy, SeedOps.seededScale(i * 3, 1.4F, 0.6F, d), fill);
        }

        // Restoring here keeps the shooting star and sparkles unrotated.
        canvas.restore();
        // Seed offset 300 gives this theme a different sequence of streak positions than the moon
        // theme's offset of 900.
        this.drawShootingStar(canvas, w, h, 6.5F, 300);
        int sparkles = this.scaledCount(8);

        for(int i = 0; i < sparkles; ++i) {
            float age = (float)Math.sin((double)((float)i * 1.9F + (hashUnitA(i) + 1.4F) * this.time));
            if (!(age < 0.5F)) {
                int seed = i * 19;
                this.drawSparkle(hashUnitA(seed) * w, hashUnitB(seed) * h, d * 2.0F, -11715, alphaOf((age - 0.5F) * 1.4F), canvas);
            }
        }

    }

    public final void drawMoon(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -16251885, -16645882);
        this.drawStars(w, h, 1.0F, 26, 77, canvas);
        // A shooting star every 7.5 time units, seeded apart from the galaxy theme.
        this.drawShootingStar(canvas, w, h, 7.5F, 900);
        float cx = w * 0.76F;
        float cy = h * 0.4F;
        float d = this.density;
        // Moon radius is 21 dp, and both glows are centered on it.
        float r = d * 21.0F;
        this.drawGlow(cx, cy, FloatOps.scaleOffset((float)Math.sin((double)(this.time * 1.1F)), 0.06F, 1.0F, 3.1F * r), -5722, 56, canvas);
        this.drawGlow(cx, cy, r * 4.4F, -57796, 18, canvas);
        Paint fill = this.fillPaint;
        float offset = r * 0.3F;
        // The gradient center is offset 0.3r up and to the left, so the disc shades toward the
        // lower right.
        fill.setShader(new RadialGradient(cx - offset, cy - offset, r * 1.7F, -2084, -3624832, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, fill);
        fill.setShader((Shader)null);

        // Sombra da fase e crateras, recortadas ao disco da lua.
        canvas.save();
        Path path = this.path;
        path.reset();
        path.addCircle(cx, cy, r, Path.Direction.CW);
        // Clipping to the disc keeps the shadow circle and the craters inside the moon's outline.
        canvas.clipPath(path);
        fill.setColor(Color.argb(210, 8, 4, 16));
        float shadowX = 0.42F * r;
        float shadowY = r * 0.18F;
        // A nearly full-size dark circle, shifted right and up, leaves a lit crescent on the left
        // side.
        canvas.drawCircle(cx + shadowX, cy - shadowY, 0.96F * r, fill);
        fill.setColor(Color.argb(50, 120, 100, 70));
        canvas.drawCircle(cx - shadowX, 0.22F * r + cy, 0.16F * r, fill);
        canvas.drawCircle(cx - shadowY, cy - r * 0.38F, 0.11F * r, fill);
        canvas.drawCircle(cx - 0.55F * r, cy - 0.1F * r, r * 0.09F, fill);
        canvas.restore();

        int next;
        for(int i = 0; i < 2; i = next) {
            float drift = this.time * 0.014F;
            next = i + 1;
            // Two clouds drift right at speeds in the ratio 1:2 and wrap over -0.25w to 1.25w.
            float fx = (fraction(hashUnitA(i * 3) + drift * (float)next) * 1.5F - 0.25F) * w;
            float fy = FloatOps.scaleOffset(i, 0.18F, 0.34F, h);
            fill.setColor(Color.argb(34, 30, 20, 50));
            float corner = d * 8.0F;
            canvas.drawRoundRect(fx, fy, w * 0.38F + fx, corner + fy, corner, corner, fill);
            fill.setColor(Color.argb(20, 60, 45, 90));
            float innerCorner = d * 6.0F;
            canvas.drawRoundRect(w * 0.06F + fx, fy - d * 3.0F, w * 0.3F + fx, d * 4.0F + fy, innerCorner, innerCorner, fill);
        }

        int sparkles = this.scaledCount(5);

        for(int i = 0; i < sparkles; ++i) {
            float al = (float)Math.sin((double)((float)i * 2.2F + (hashUnitA(i) + 1.2F) * this.time));
            if (!(al < 0.4F)) {
                int seed = i * 17;
                // Sparkles stay in the left 60 percent and between 0.2h and 0.8h.
                this.drawSparkle(hashUnitA(seed) * w * 0.6F, (hashUnitB(seed) * 0.6F + 0.2F) * h, 2.2F * d, -11715, alphaOf((al - 0.4F) * 1.2F), canvas);
            }
        }

    }

    public final void drawGold(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -15266814, -16383231);
        Paint p = this.strokePaint;
        float d = this.density;

        // Three ribbons, each a sine of amplitude 0.06h sampled every 10 dp, stroked 10, 8 and 6
        // dp wide at alpha 20.
        for(int i = 0; i < 3; ++i) {
            Path path = this.path;
            path.reset();
            float fi = (float)i;
            float baseY = FloatOps.scaleOffset(fi, 0.2F, 0.3F, h);
            float dStep = d * 10.0F;
            for(float x = 0.0F; x <= w + dStep; x += dStep) {
                float y = h * 0.06F * (float)Math.sin((double)(fi * 2.0F + ((0.12F * fi + 0.3F) * this.time + x / w * 4.0F))) + baseY;
                if (x == 0.0F) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            p.setStrokeWidth((10.0F - fi * 2.0F) * d);
            p.setColor(-11715);
            p.setAlpha(20);
            canvas.drawPath(path, p);
        }

        int count = this.scaledCount(12);
        Paint fill = this.fillPaint;

        for(int i = 0; i < count; ++i) {
            float speed = SeedOps.seededScale(i, 0.025F, 0.015F, this.time);
            // y = (1 - fraction(...)) * h, so as the fraction term grows the mote moves up, then
            // jumps back to the bottom when the term wraps.
            float fallY = (1.0F - fraction(hashUnitB(i) + speed)) * h;
            float bx = hashUnitA(i * 5) * w;
            float sway = this.time * 0.6F;
            float fi = (float)i;
            float sx = (float)Math.sin((double)(fi * 2.0F + sway)) * 8.0F * d + bx;
            // A hashUnitA(i * 3) above 0.6 makes a large mote drawn as a glow; the others are
            // solid dots.
            boolean big = hashUnitA(i * 3) > 0.6F;
            float len;
            if (big) {
                len = SeedOps.seededScale(i, 5.0F, 5.0F, d);
            } else {
                len = SeedOps.seededScale(i, 2.0F, 1.5F, d);
            }

            float fl = (float)Math.sin((double)(fi * 2.2F + this.time * 1.4F)) * 0.5F + 0.5F;
            if (big) {
                this.drawGlow(sx, fallY, len, -11715, alphaOf(fl * 0.2F + 0.06F), canvas);
            } else {
                fill.setColor(Color.argb(alphaOf(fl * 0.5F + 0.1F), 255, 220, 120));
                canvas.drawCircle(sx, fallY, len, fill);
            }
        }

        // sp covers a 3.4-unit cycle, and the sweep shows only while sp is at most 0.5.
        float sp = fraction(this.time / 3.4F);
        if (!(sp > 0.5F)) {
            // Brilho diagonal que atravessa o banner na primeira metade do ciclo.
            float sweepX = sp / 0.5F * (1.7F * w) + -0.35F * w;
            // sweepX moves from -0.35w to 1.35w. The band is 0.52w wide and fades to transparent
            // on both sides.
            float maxSweep = 0.26F * w;
            canvas.save();
            canvas.rotate(-16.0F, sweepX, 0.5F * h);
            float left = sweepX - maxSweep;
            float right = sweepX + maxSweep;
            fill.setShader(new LinearGradient(left, 0.0F, right, 0.0F, new int[]{16771494, 1191176614, 16771494}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
            // The rectangle spans -h to 2h so the band still covers the full height after the
            // 16-degree rotation.
            canvas.drawRect(left, -h, right, h * 2.0F, fill);
            fill.setShader((Shader)null);
            canvas.restore();
        }

        int sparkles = this.scaledCount(7);

        for(int i = 0; i < sparkles; ++i) {
            float age = (float)Math.sin((double)((float)i * 2.6F + (hashUnitA(i) + 1.6F) * this.time));
            if (!(age < 0.45F)) {
                int seed = i * 13;
                this.drawSparkle(hashUnitA(seed) * w, hashUnitB(seed) * h, SeedOps.seededScale(i, 2.0F, 2.2F, d), -3132, alphaOf((age - 0.45F) * 1.6F), canvas);
            }
        }

        float lineWidth = d * 1.5F;
        p.setStrokeWidth(lineWidth);
        p.setColor(-57796);
        p.setAlpha(70);
        float ly = h - lineWidth;
        canvas.drawLine(0.0F, ly, w, ly, p);
    }

    /**
     * Fallback scene: two tilted light bands, two corner glows, rising golden motes and a pulsing
     * line along the bottom.
     */
    public final void drawDefault(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -15137775, -16449277);
        Paint fill = this.fillPaint;

        for(int i = 0; i < 2; ++i) {
            // Two bands, half a cycle apart, cross the view every 9 time units, their centers
            // going from -0.3w to 1.3w.
            float x = (fraction((float)i * 0.5F + this.time / 9.0F) * 1.6F - 0.3F) * w;
            canvas.save();
            canvas.rotate(-22.0F, x, 0.5F * h);
            float halfBand = 0.2F * w;
            float left = x - halfBand;
            float right = x + halfBand;
            fill.setShader(new LinearGradient(left, 0.0F, right, 0.0F, new int[]{16719420, 788471356, 16719420}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
            // Drawn from -h to 2h so the 22-degree tilt leaves no gap at the top or bottom.
            canvas.drawRect(left, -h, right, h * 2.0F, fill);
            fill.setShader((Shader)null);
            canvas.restore();
        }

        float sweep = w * 0.35F;
        // Glows in the top-left and bottom-right corners, each with radius 0.35w.
        this.drawGlow(0.0F, 0.0F, sweep, -57796, 26, canvas);
        this.drawGlow(w, h, sweep, -8777680, 30, canvas);
        int count = this.scaledCount(12);
        float d = this.density;

        for(int i = 0; i < count; ++i) {
            float speed = SeedOps.seededScale(i, 0.05F, 0.03F, this.time);
            float dy = (1.0F - fraction(hashUnitB(i) + speed)) * h;
            float bx = hashUnitA(i * 5) * w;
            float sway = this.time * 0.8F;
            float fi = (float)i;
            float dx = (float)Math.sin((double)(sway + fi)) * 6.0F * d + bx;
            // The alpha factor swings between -0.2 and 1.0 before scaling. Negative values clamp
            // to 0 in alphaOf, so each mote vanishes for part of its cycle.
            fill.setColor(Color.argb(alphaOf(((float)Math.sin((double)(fi * 1.7F + this.time * 2.0F)) * 0.6F + 0.4F) * 0.35F), 255, 210, 61));
            canvas.drawCircle(dx, dy, (hashUnitA(i) * 1.2F + 0.8F) * d, fill);
        }

        // pulse ranges from 0.2 to 1.0 and scales the center of the bottom line's gradient.
        float pulse = (float)Math.sin((double)(this.time * 1.6F)) * 0.4F + 0.6F;
        Paint p = this.strokePaint;
        float lineWidth = d * 2.0F;
        p.setStrokeWidth(lineWidth);
        p.setShader(new LinearGradient(0.0F, 0.0F, w, 0.0F, new int[]{16719420, Color.argb(alphaOf(pulse * 0.75F), 255, 30, 60), 16719420}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
        float ly = h - lineWidth;
        canvas.drawLine(0.0F, ly, w, ly, p);
        p.setShader((Shader)null);
    }

    /**
     * Places scaledCount(count) stars at hash positions offset by seed, keeping y within the top
     * band fraction of the height; band 1.0 uses the full height. Different seeds give different
     * star fields per theme.
     */
    public final void drawStars(float w, float h, float band, int count, int seed, Canvas canvas) {
        int n = this.scaledCount(count);

        for(int i = 0; i < n; ++i) {
            float x = hashUnitA(i * 7 + seed) * w;
            float y = hashUnitB(i * 13 + seed) * h * band;
            int starSeed = seed + i;
            // The twinkle maps a sine into 0..1, which gives alpha factors from 0.12 to 0.74.
            float phase = (float)Math.sin((double)(SeedOps.seededScale(starSeed, 2.2F, 0.8F, this.time) + (float)i)) * 0.5F + 0.5F;
            this.fillPaint.setColor(Color.argb(alphaOf(phase * 0.62F + 0.12F), 255, 244, 250));
            // Radius is 0.6 to 1.9 dp, fixed per star.
            canvas.drawCircle(x, y, (hashUnitB(starSeed) * 1.3F + 0.6F) * this.density, this.fillPaint);
        }

    }

    /**
     * Shows one streak during the first 0.9 units of every interval. step counts intervals and
     * also serves as the seed, so each streak gets a new start and direction.
     */
    public final void drawShootingStar(Canvas canvas, float w, float h, float interval, int seedOffset) {
        float step = (float)Math.floor((double)(this.time / interval));
        float progress = this.time - step * interval;
        if (!(progress > 0.9F)) {
            int seed = (int)step + seedOffset;
            float travel = progress / 0.9F;
            // alpha follows a half sine: 0 at both ends and 1 at mid-travel.
            float alpha = (float)Math.sin((double)(3.14159F * travel));
            float sx = SeedOps.seededScale(seed, 0.8F, 0.1F, w);
            float sy = hashUnitB(seed) * h * 0.3F;
            float dir = hashUnitA(seed * 3) < 0.5F ? 1.0F : -1.0F;
            // Over one pass the head moves 0.4w sideways, left or right by hash, and 0.5h down.
            float ex = w * 0.4F * travel * dir + sx;
            float ey = h * 0.5F * travel + sy;
            this.strokePaint.setStrokeWidth(1.8F * this.density);
            // The gradient runs from transparent at the start point to bright at the head, since
            // 16777215 has a zero alpha byte.
            LinearGradient line = new LinearGradient(sx, sy, ex, ey, 16777215, Color.argb(alphaOf(0.85F * alpha), 255, 250, 255), Shader.TileMode.CLAMP);
            this.strokePaint.setShader(line);
            canvas.drawLine(sx, sy, ex, ey, this.strokePaint);
            this.strokePaint.setShader((Shader)null);
            this.fillPaint.setColor(Color.argb(alphaOf(alpha), 255, 252, 255));
            canvas.drawCircle(ex, ey, this.density * 1.6F, this.fillPaint);
        }

    }

    /**
     * Sunset: a breathing sun with two counter-rotating rings of rays, lens flares toward the
     * upper right, and rising motes.
     */
    public final void drawSun(Canvas canvas, float w, float h) {
        this.drawGradientBackground(canvas, w, h, -14940666, -16317950);
        float cx = w * 0.3F;
        float cy = h * 0.56F;
        float d = this.density;
        float r = d * 26.0F;
        // breath ranges from 0.95 to 1.05 and scales both glows and the disc.
        float breath = (float)Math.sin((double)(this.time * 1.4F)) * 0.05F + 1.0F;
        this.drawGlow(cx, cy, r * 3.4F * breath, -38366, 60, canvas);
        this.drawGlow(cx, cy, 2.1F * r * breath, -11715, 80, canvas);
        canvas.save();
        // Outer rays turn 9 degrees per time unit. Each ray is drawn along the x axis after
        // rotating the canvas by i * 30 degrees, and the nested save and restore undo that per-ray
        // rotation.
        canvas.rotate(this.time * 9.0F, cx, cy);
        Paint p = this.strokePaint;
        p.setColor(-11715);
        p.setAlpha(120);
        p.setStrokeWidth(3.0F * d);

        for(int i = 0; i < 12; ++i) {
            float fi = (float)i;
            canvas.save();
            canvas.rotate(fi / 12.0F * 360.0F, cx, cy);
            // Rays start at 1.25r. Their far ends move with a sine offset by the ray index, so the
            // rays pulse out of step.
            canvas.drawLine(1.25F * r + cx, cy, 0.6F * r + (FloatOps.scaleOffset((float)Math.sin((double)(this.time * 2.0F + fi)), 0.25F, 1.75F, r) + cx), cy, p);
            canvas.restore();
        }

        canvas.restore();
        canvas.save();
        // A second ring of 18 short ticks between 1.15r and 1.5r turns the opposite way at 5
        // degrees per time unit.
        canvas.rotate(-this.time * 5.0F, cx, cy);
        p.setColor(-34244);
        p.setAlpha(70);
        p.setStrokeWidth(d * 1.6F);

        for(int i = 0; i < 18; ++i) {
            canvas.save();
            canvas.rotate((float)i / 18.0F * 360.0F, cx, cy);
            canvas.drawLine(1.15F * r + cx, cy, 1.5F * r + cx, cy, p);
            canvas.restore();
        }

        canvas.restore();
        Paint fill = this.fillPaint;
        float offset = r * 0.3F;
        fill.setShader(new RadialGradient(cx - offset, cy - offset, r * 1.6F, -3392, -34270, Shader.TileMode.CLAMP));
        // The disc radius breathes with the glows, and the highlight is offset 0.3r up and to the
        // left.
        canvas.drawCircle(cx, cy, r * breath, fill);
        fill.setShader((Shader)null);

        // Reflexos de lente ao longo da diagonal.
        for(int i = 1; i < 4; ++i) {
            float di = (float)i;
            float lp = (float)Math.sin((double)(di * 2.0F + this.time * 1.1F)) * 0.5F + 0.5F;
            // Flares sit at 1/3.4, 2/3.4 and 3/3.4 of the way from the sun to (0.72w, 0.18h),
            // about 29, 59 and 88 percent.
            this.drawGlow((0.72F * w - cx) * di / 3.4F + cx, (0.18F * h - cy) * di / 3.4F + cy, FloatOps.scaleOffset(di, 2.5F, 5.0F, d), -5722, alphaOf(lp * 0.16F + 0.08F), canvas);
        }

        int count = this.scaledCount(9);

        for(int i = 0; i < count; ++i) {
            float speed = SeedOps.seededScale(i, 0.03F, 0.02F, this.time);
            // Motes rise and wrap in the same way as the gold theme's particles.
            float py = (1.0F - fraction(hashUnitB(i) + speed)) * h;
            fill.setColor(Color.argb(alphaOf(((float)Math.sin((double)(this.time * 1.8F + (float)i)) * 0.5F + 0.5F) * 0.3F), 255, 226, 140));
            canvas.drawCircle(hashUnitA(i * 11) * w, py, SeedOps.seededScale(i, 1.1F, 0.9F, d), fill);
        }

    }

    /**
     * Draws a four-point star: a cross spanning 2r, plus a shorter diagonal cross reaching 0.42r
     * each way. Stroke widths are 0.26r and 0.15r, with floors of 1 and 0.8 px so tiny sparkles
     * stay visible. Color is set before alpha because setColor also replaces alpha; alpha is
     * expected in 0..255.
     */
    public final void drawSparkle(float cx, float cy, float r, int color, int alpha, Canvas canvas) {
        Paint p = this.strokePaint;
        p.setColor(color);
        p.setAlpha(alpha);
        p.setStrokeWidth(RangesKt.coerceAtLeast(0.26F * r, 1.0F));
        canvas.drawLine(cx - r, cy, cx + r, cy, p);
        canvas.drawLine(cx, cy - r, cx, cy + r, p);
        p.setStrokeWidth(RangesKt.coerceAtLeast(0.15F * r, 0.8F));
        float d = r * 0.42F;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, p);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, p);
    }

    /**
     * Paints a radial gradient disc from color at the given alpha in the center to the same color
     * fully transparent at radius r. The original alpha byte of color is discarded. alpha must
     * stay within 0..255 because the shift places it in the top byte; << binds tighter than |.
     */
    public final void drawGlow(float cx, float cy, float r, int color, int alpha, Canvas canvas) {
        int rgb = color & 16777215;
        Paint fl = this.fillPaint;
        fl.setShader(new RadialGradient(cx, cy, r, rgb | alpha << 24, rgb, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, fl);
        fl.setShader((Shader)null);
    }

    /**
     * Builds a symmetric heart outline from two cubic curves that meet at the top notch, cy - 0.35
     * size, and at the bottom point, cy + 0.9 size, then fills it. It overwrites the shared path
     * and the fill paint's color and alpha.
     */
    public final void drawLeaf(float cx, float cy, float size, int color, int alpha, Canvas canvas) {
        Path path = this.path;
        path.reset();
        float topY = cy - 0.35F * size;
        path.moveTo(cx, cy + size * 0.9F);
        path.cubicTo(cx - size * 1.5F, cy - size * 0.1F, cx - size * 0.8F, cy - size * 1.1F, cx, topY);
        path.cubicTo(cx + size * 0.8F, cy - size * 1.1F, cx + size * 1.5F, cy - size * 0.1F, cx, cy + size * 0.9F);
        path.close();
        Paint fill = this.fillPaint;
        fill.setColor(color);
        fill.setAlpha(alpha);
        canvas.drawPath(path, fill);
    }

    /**
     * Strokes the heartbeat trace with y = baseY - waveHeight(2x / w + phase) * amp, sampled every
     * step pixels from 0 to w. This fits two beats across the view, and positive wave heights
     * point up. The first sample uses moveTo so no line joins the previous path position. step
     * must be positive, or the loop never ends.
     */
    public static final void drawWaveLine(AnimatedBannerView view, float w, float phase, float baseY, float amp, float step, Canvas canvas, float width, int alpha) {
        view.strokePaint.setStrokeWidth(width);
        Paint p = view.strokePaint;
        p.setColor(-57796);
        p.setAlpha(alpha);
        Path path = view.path;
        path.reset();
        float x = 0.0F;

        boolean first;
        for(first = true; x <= w; x += step) {
            float px = 2.0F * (x / w);
            float y = baseY - waveHeight(px + phase) * amp;
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }

        canvas.drawPath(path, p);
    }

    // No modo de pré-visualização usa um terço das partículas, no mínimo 2.
    public final int scaledCount(int base) {
        // Examples in preview mode: 14 becomes 4, 26 becomes 8, and 5 becomes 2 through the floor.
        return this.previewMode ? Math.max(2, base / 3) : base;
    }

    /**
     * Converts a 0..1 opacity to a byte by truncation and clamping: 0.5 gives 127, 1.2 gives 255,
     * and -0.1 gives 0.
     */
    public static int alphaOf(float alpha) {
        return RangesKt.coerceIn((int)(alpha * 255.0F), 0, 255);
    }

    /**
     * Returns a bump around center that is nonzero only when x lies less than width away; at or
     * beyond that distance it returns exactly 0. Inside the range, the cosine is 1 at the center
     * and -1 at the edges, and it is passed with 0.5, 0.5 and amplitude to FloatOps.scaleOffset.
     */
    public static final float pulseBump(float x, float center, float width, float amplitude) {
        float u = (x - center) / width;
        if (Math.abs(u) < 1.0F) {
            return FloatOps.scaleOffset((float)Math.cos((double)(u * 3.14159F)), 0.5F, 0.5F, amplitude);
        } else {
            return 0.0F;
        }
    }

    // Forma de um ciclo de eletrocardiograma (ondas P, QRS e T).
    public static float waveHeight(float t) {
        // Sums five bumps on the fractional part of t, so the shape repeats every 1.0 of input,
        // and negative amplitudes make dips. Example: at t = 2.335 the fraction is 0.335, which is
        // more than one width from every other center, so only the bump centered at 0.335
        // contributes.
        float p = fraction(t);
        float s = pulseBump(p, 0.16F, 0.05F, 0.14F);
        s += pulseBump(p, 0.3F, 0.016F, -0.16F);
        s += pulseBump(p, 0.335F, 0.022F, 1.0F);
        s += pulseBump(p, 0.375F, 0.018F, -0.32F);
        return s + pulseBump(p, 0.55F, 0.07F, 0.22F);
    }

    // Pseudoaleatório determinístico em [0, 1) a partir de um inteiro.
    public static float hashUnitA(int i) {
        // The same input gives the same value on every frame, which keeps particle positions and
        // colors stable. Multiplying the sine by 43758.547 pushes its small digits into the
        // fractional part.
        return fraction((float)Math.sin((double)((float)i * 127.1F + 311.7F)) * 43758.547F);
    }

    /**
     * Uses different constants than hashUnitA, so A and B of the same seed give unrelated x and y
     * values.
     */
    public static float hashUnitB(int i) {
        return fraction((float)Math.sin((double)((float)i * 269.5F + 183.3F)) * 21743.379F);
    }

    /**
     * Returns x minus its floor, so negative inputs wrap upward: -0.25 gives 0.75, and 2.3 gives
     * about 0.3.
     */
    public static float fraction(float x) {
        return x - (float)Math.floor((double)x);
    }
}
