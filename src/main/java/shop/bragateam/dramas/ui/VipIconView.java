/*
 * Draws an animated VIP badge for one of seven named icons, using only Canvas paths, gradients and
 * circles. setIcon normalises and validates the name, shows or hides the view, and starts a
 * repeating ticker once the view is attached. onDraw picks the branch for the current icon and
 * reads the phase field to animate it. Every branch and helper shares one Paint and one Path, so
 * each shape must be drawn before the next helper rebuilds the path, and a shader must be cleared
 * after use before solid-colour drawing.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Locale;
import java.util.Set;

import unnamed.AnimatorUpdateHandler;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import unnamed.ProfileStyler;
import unnamed.WaveMath;

/**
 * ##### Emblema VIP Premium animado
 *
 * Renderiza no Canvas 2D emblemas VIP "premium" (coroa de fogo, raio,
 * diamante, estrela,...) com partículas procedurais e brilhos.
 */
public final class VipIconView extends View {

    /**
     * ##### Ícones VIP premium aceitos pela view.
     */
    public static final Set validIcons = SetsKt.setOf(new String[]{"coroa_fogo", "raio", "diamante", "estrela",
            "fenix", "coracao", "cifrao"});

    /**
     * Shared fill and stroke paint for every shape, with anti-aliasing on. Branches change its
     * style, stroke and shader, and onDraw puts style and shader back to their defaults at the end
     * of each frame.
     */
    public final Paint paint;
    /**
     * Paint used only for the "$" glyph; it is centred horizontally so drawText takes the glyph's
     * centre x.
     */
    public final Paint textPaint;
    /**
     * Scratch path reused by onDraw and by drawSparkle, drawStar and drawFlame; each of these
     * resets it, so a path has to be drawn before any of them is called.
     */
    public final Path path;
    /**
     * Non-null only while a ticker is running; startTicker uses a null value to decide whether to
     * create one.
     */
    public ValueAnimator animator;

    /**
     * Normalised name from validIcons, or null when nothing should be shown.
     */
    public String icon;
    /**
     * Time value that onDraw multiplies by per-effect rates and feeds to sin, so each effect runs
     * at its own speed.
     */
    public float phase;

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved edges on both paints.
     */
    public VipIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(1);
        this.path = new Path();
        Paint tp = new Paint(1);
        tp.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        tp.setTextAlign(Paint.Align.CENTER);
        this.textPaint = tp;
    }

    public final void setIcon(String v) {
        String normalized;
        String trimmed;
        // The input is trimmed and lower-cased with Locale.ROOT, so "  Raio " becomes "raio" on
        // any device locale.
        if (v != null && (trimmed = StringsKt.trim(v).toString()) != null) {
            normalized = trimmed.toLowerCase(Locale.ROOT);
        } else {
            normalized = null;
        }

        // Blank or unknown names are treated as no icon; for example, "ouro" clears the badge
        // instead of drawing nothing inside a visible view.
        if (normalized == null || normalized.length() == 0 || !validIcons.contains(normalized)) {
            normalized = null;
        }

        this.icon = normalized;
        if (normalized == null) {
            ValueAnimator running = this.animator;
            if (running != null) {
                running.cancel();
            }

            this.animator = null;
            // The view takes no space while no icon is set.
            this.setVisibility(View.GONE);
        } else {
            // startTicker does nothing if an animator already exists or the
            // view is detached.
            this.setVisibility(View.VISIBLE);
            this.startTicker();
        }

        String st = this.icon;
        String description = null;
        if (st != null) {
            Locale locale = ProfileStyler.localeBrazil;
            // The accessibility description is built only for a valid icon, and it is cleared to
            // null when the icon is removed.
            description = "Emblema VIP: ".concat(ProfileStyler.premiumItemName(st));
        }

        this.setContentDescription(description);
        // Redraws at once so the change shows even when the ticker was already running.
        this.invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        // The detach handler cancels and drops the ticker, so reattaching has to start a new one
        // when an icon is still set.
        super.onAttachedToWindow();
        if (this.icon != null) {
            this.startTicker();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops calling back into a view that is no longer on
        // screen; setting the field to null then lets startTicker rebuild it later.
        ValueAnimator running = this.animator;
        if (running != null) {
            running.cancel();
        }

        this.animator = null;
        super.onDetachedFromWindow();
    }

    public final void startTicker() {
        // The ticker starts only once, only with an icon, and only while attached; setIcon and
        // onAttachedToWindow can both call this without creating duplicates.
        if (this.animator == null && this.icon != null) {
            if (this.isAttachedToWindow()) {
                ValueAnimator ticker = ValueAnimator.ofFloat(0.0F, 1.0F);
                // The animated value runs from 0 to 1 over 60 seconds.
                ticker.setDuration(60000L);
                // The 60-second linear cycle
                // runs until it is cancelled.
                ticker.setRepeatCount(ValueAnimator.INFINITE);
                ticker.setInterpolator(new LinearInterpolator());
                // Registers the update handler built with this view and code 12 before start, so
                // the first frame is delivered.
                ticker.addUpdateListener(new AnimatorUpdateHandler(this, 12));
                ticker.start();
                this.animator = ticker;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String icon = this.icon;
        if (icon != null) {
            float w = (float) this.getWidth();
            float h = (float) this.getHeight();
            // A view that has not been laid out yet, or has zero width or height, draws nothing.
            if (!(w <= 0.0F) && !(h <= 0.0F)) {
                // All geometry scales with s, the shorter side, centred in the view. For example,
                // a 48x64 view gives s=48, cx=24 and cy=32, so the badge stays square and is not
                // clipped.
                float s = w < h ? w : h;
                float cx = w / 2.0F;
                float cy = h / 2.0F;
                Path path = this.path;
                Paint paint = this.paint;
                // Matches on the string's hash and then confirms with equals, so only the exact
                // names in validIcons draw anything.
                switch (icon.hashCode()) {
                    case -1625463432:
                        if (icon.equals("coroa_fogo")) {
                            // Glow alpha swings between 0.11 and 0.21 around its 0.16 base.
                            this.drawGlow(canvas, cx, cy, s * 0.5F, 16751104, (float) Math.sin(this.phase * 5.0F) * 0.05F + 0.16F);
                            float headY = cy - 0.02F * s;
                            float talaoY = 0.34F * s + cy;
                            float halfHead = 0.36F * s;
                            float hl = cx - halfHead;
                            float hr = cx + halfHead;

                            // Three flames at offsets -0.24s, 0 and +0.24s behind the crown. Each
                            // has its own height and tip sway, and these come from rates that
                            // depend on i, so they flicker out of step.
                            for (int i = 0; i < 3; ++i) {
                                float phase = this.phase;
                                float fi = i;
                                this.drawFlame(canvas, (i - 1) * s * 0.24F + cx, s * 0.1F + headY,
                                        WaveMath.mapWave((float) Math.sin(2.1F * fi + (6.2F + fi) * phase), 0.07F, 0.3F, s),
                                        s * 0.16F, s * 0.05F * (float) Math.sin((fi * 1.3F + 7.0F) * this.phase + fi),
                                        -419468032, -218114737);
                            }

                            // The crown outline is a seven-point polygon: base left, left
                            // shoulder, left notch, centre peak, right notch, right shoulder, base
                            // right. It is filled with a vertical gradient from head to base.
                            paint.setShader(new LinearGradient(cx, headY, cx, talaoY, -8062, -24576, Shader.TileMode.CLAMP));
                            path.reset();
                            path.moveTo(hl, talaoY);
                            float shoulderY = 0.16F * s + headY;
                            path.lineTo(hl, shoulderY);
                            float notchDx = 0.18F * s;
                            float notchY = 0.28F * s + headY;
                            path.lineTo(cx - notchDx, notchY);
                            float peakY = 0.06F * s + headY;
                            path.lineTo(cx, peakY);
                            path.lineTo(cx + notchDx, notchY);
                            path.lineTo(hr, shoulderY);
                            path.lineTo(hr, talaoY);
                            path.close();
                            canvas.drawPath(path, paint);
                            // The shader is cleared before the band and jewels so that setColor
                            // takes effect.
                            paint.setShader(null);
                            paint.setColor(-4684277);
                            canvas.drawRect(hl, talaoY - 0.075F * s, hr, talaoY, paint);
                            // The pulse maps sin from -1..1 to 0..1, then to 0.68..1.0, so the
                            // jewel alpha moves between 173 and 255.
                            paint.setColor(Color.argb((int) (255
                                    * (((float) Math.sin(this.phase * 3.4F) * 0.5F + 0.5F) * 0.32F + 0.68F)), 255, 60, 90));
                            canvas.drawCircle(cx, talaoY - 0.037F * s, s * 0.045F, paint);
                            paint.setColor(-8062);
                            float r = s * 0.035F;
                            // Jewels sit on the two shoulder vertices and the peak vertex of the
                            // crown path.
                            canvas.drawCircle(hl, shoulderY, r, paint);
                            canvas.drawCircle(cx, peakY, r, paint);
                            canvas.drawCircle(hr, shoulderY, r, paint);
                        }
                        break;
                    case -1448431250:
                        if (icon.equals("estrela")) {
                            // The star is placed up and to the right of centre to leave room for
                            // the trail below and to the left.
                            float offset = s * 0.16F;
                            float ecx = cx + offset;
                            float ecy = cy - 0.12F * s;
                            this.drawGlow(canvas, ecx, ecy, s * 0.42F, 16766287, (float) Math.sin(this.phase * 4.0F) * 0.07F + 0.18F);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setStyle(Paint.Style.STROKE);

                            // Three trail strokes run diagonally down-left from near the star,
                            // with lengths driven by waves in different phases. Their widths
                            // shrink with i: 0.045s, 0.037s and 0.029s.
                            for (int i = 0; i < 3; ++i) {
                                float dx = (i - 1) * s * 0.09F;
                                float wave = this.phase * 3.2F;
                                float fi = i;
                                float len = WaveMath.mapWave((float) Math.sin(fi * 1.4F + wave), 0.1F, 0.42F, s);
                                float x1 = ecx - s * 0.1F + dx * 0.4F;
                                float y1 = s * 0.02F + ecy + dx;
                                paint.setStrokeWidth((0.045F - fi * 0.008F) * s);
                                float x0 = x1 - len;
                                float y0 = y1 + len;
                                paint.setShader(new LinearGradient(x0, y0, x1, y1, 16771488, -419436128, Shader.TileMode.CLAMP));
                                canvas.drawLine(x0, y0, x1, y1, paint);
                                paint.setShader(null);
                            }

                            // The style goes back to FILL before drawStar, which fills the shared
                            // path with the shared paint.
                            paint.setStyle(Paint.Style.FILL);
                            // The pulse scale moves between 0.93 and 1.07. Both stars use the same
                            // pulse and rotation, so the smaller one stays aligned inside the
                            // larger one.
                            float pulse = (float) Math.sin(this.phase * 4.6F) * 0.07F + 1.0F;
                            this.drawStar(canvas, ecx, ecy, 0.24F * s * pulse, 0.1F * s * pulse, (float) Math.sin(this.phase * 1.3F) * 0.16F, -10929);
                            this.drawStar(canvas, ecx, ecy, 0.115F * s * pulse, 0.05F * s * pulse, (float) Math.sin(this.phase * 1.3F) * 0.16F, -2344);
                            this.drawSparkle(canvas, ecx - 0.34F * s, 0.3F * s + ecy, s * 0.06F, Math.abs((float) Math.sin(this.phase * 3.4F + 0.7F)));
                            this.drawSparkle(canvas, ecx - 0.2F * s, ecy + offset, s * 0.045F, Math.abs((float) Math.sin(this.phase * 4.2F + 2.0F)));
                        }
                        break;
                    case -1360560288:
                        if (icon.equals("cifrao")) {
                            this.drawGlow(canvas, cx, cy, s * 0.5F, 16763213, (float) Math.sin(this.phase * 3.1F) * 0.05F + 0.17F);
                            // The ring radius comes from the wave helper; the inner ring is drawn
                            // 0.05s inside it.
                            float ring = WaveMath.mapWave((float) Math.sin(this.phase * 2.4F), 0.015F, 1.0F, s * 0.42F);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(s * 0.045F);
                            paint.setColor(-4684277);
                            canvas.drawCircle(cx, cy, ring, paint);
                            paint.setStrokeWidth(s * 0.018F);
                            paint.setColor(-2130712160);
                            canvas.drawCircle(cx, cy, ring - 0.05F * s, paint);
                            paint.setStyle(Paint.Style.FILL);
                            Paint textPaint = this.textPaint;
                            textPaint.setTextSize(0.62F * s);
                            float span = 1.4F * s;
                            // The shine position is the fractional part of phase/2.4 scaled to
                            // 0..2.8s. With the MIRROR tile mode, the gradient band sweeps across
                            // the glyph and then repeats.
                            float travel = this.phase / 2.4F;
                            float shineX = (travel - (float) Math.floor(travel)) * span * 2.0F;
                            textPaint.setShader(new LinearGradient(shineX - span, 0.0F, shineX, s * 0.4F,
                                    new int[]{-14003, -3152, -14, -3152, -14003},
                                    new float[]{0.0F, 0.35F, 0.5F, 0.65F, 1.0F}, Shader.TileMode.MIRROR));
                            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                            // Ascent is negative, so subtracting half of ascent+descent moves the
                            // baseline down until the glyph's visual centre sits on cy.
                            canvas.drawText("$", cx, cy - (fontMetrics.ascent + fontMetrics.descent) / 2.0F, textPaint);
                            textPaint.setShader(null);
                            double spark = this.phase * 1.8F;
                            // The sparkle travels along the outer ring at angle phase*1.8, with
                            // alpha between 0 and 1.
                            this.drawSparkle(canvas, (float) Math.cos(spark) * ring + cx, ring * (float) Math.sin(spark) + cy, s * 0.075F,
                                    (float) Math.sin(this.phase * 6.0F) * 0.5F + 0.5F);
                        }
                        break;
                    case -233329073:
                        if (icon.equals("diamante")) {
                            this.drawGlow(canvas, cx, cy, s * 0.5F, 58879, (float) Math.sin(this.phase * 2.6F) * 0.06F + 0.15F);
                            // The gem outline goes from the left girdle up to two table corners,
                            // across to the right girdle, and down to the bottom point below
                            // centre.
                            float topY = cy - 0.28F * s;
                            float sparkleSize = s * 0.1F;
                            float shY = cy - sparkleSize;
                            float botY = 0.42F * s + cy;
                            float halfWidth = 0.4F * s;
                            float dl = cx - halfWidth;
                            float dr = cx + halfWidth;
                            path.reset();
                            path.moveTo(dl, shY);
                            float topHalf = 0.22F * s;
                            float tl = cx - topHalf;
                            path.lineTo(tl, topY);
                            float tr = cx + topHalf;
                            path.lineTo(tr, topY);
                            path.lineTo(dr, shY);
                            path.lineTo(cx, botY);
                            path.close();
                            Shader.TileMode mode = Shader.TileMode.CLAMP;
                            paint.setShader(new LinearGradient(cx, topY, cx, botY, -5046273, -16734780, mode));
                            canvas.drawPath(path, paint);
                            paint.setShader(null);
                            // The clip confines the shimmer rectangle to the gem outline; restore
                            // removes it before the facet lines so they are not clipped.
                            canvas.save();
                            canvas.clipPath(path);
                            float travel = this.phase / 2.2F;
                            // With f as the fractional part of phase/2.2, shimmerX runs from -2.4s
                            // at f=0 to +2.4s at f=1. The band crosses the gem (±0.4s) only for f
                            // between about 0.42 and 0.58, which gives a short gleam and then a
                            // pause.
                            float shimmerX = ((travel - (float) Math.floor(travel)) * 2.4F - 0.7F) * s * 2.0F - s;
                            float shimmerCx = shimmerX + cx;
                            float shimmerHalf = 0.16F * s;
                            paint.setShader(new LinearGradient(shimmerCx - shimmerHalf, topY, shimmerCx + shimmerHalf, botY,
                                    new int[]{16777215, -1929379841, 16777215}, null, mode));
                            canvas.drawRect(dl, topY, dr, botY, paint);
                            paint.setShader(null);
                            canvas.restore();
                            paint.setStyle(Paint.Style.STROKE);
                            float stroke = s * 0.02F;
                            paint.setStrokeWidth(stroke);
                            paint.setColor(1728053247);
                            // Facet lines: the girdle, then from each table corner to an inner
                            // girdle point at ±0.13s, and from those points down to the tip.
                            canvas.drawLine(dl, shY, dr, shY, paint);
                            float facet = 0.13F * s;
                            float fl = cx - facet;
                            canvas.drawLine(tl, topY, fl, shY, paint);
                            float fr = cx + facet;
                            canvas.drawLine(tr, topY, fr, shY, paint);
                            canvas.drawLine(fl, shY, cx, botY, paint);
                            canvas.drawLine(fr, shY, cx, botY, paint);
                            paint.setStyle(Paint.Style.FILL);
                            this.drawSparkle(canvas, cx - s * 0.3F, topY + stroke, sparkleSize, Math.abs((float) Math.sin(this.phase * 2.4F)));
                            this.drawSparkle(canvas, 0.24F * s + cx, cy + shimmerHalf, s * 0.075F, Math.abs((float) Math.sin(this.phase * 2.4F + 1.8F)));
                        }
                        break;
                    case 3492757:
                        if (icon.equals("raio")) {
                            // Flicker combines two sines into a value between 0.44 and 1.0, giving
                            // an irregular shimmer.
                            float flicker = (float) Math.sin(this.phase * 11.0F) * 0.28F * (float) Math.sin(this.phase * 3.7F) + 0.72F;
                            float burst = this.phase / 2.3F;
                            float flash;
                            // Flash is 1 only during the first 5% of each 2.3-unit stretch of
                            // phase, producing brief bursts that brighten the glow and the bolt.
                            if (burst - (float) Math.floor(burst) < 0.05F) {
                                flash = 1.0F;
                            } else {
                                flash = 0.0F;
                            }
                            // Glow alpha is 0.14 + 0.1*flicker, plus 0.25 during a flash, so it
                            // lies between about 0.18 and 0.49.
                            this.drawGlow(canvas, cx, cy, s * 0.52F, 4244735, 0.25F * flash + (flicker * 0.1F + 0.14F));
                            path.reset();
                            float tipDx = s * 0.1F;
                            float halfHeight = 0.46F * s;
                            // The bolt is a six-point zigzag polygon from the upper tip down to
                            // the lower tip.
                            path.moveTo(cx + tipDx, cy - halfHeight);
                            float wing = 0.26F * s;
                            float lowY = 0.06F * s + cy;
                            path.lineTo(cx - wing, lowY);
                            path.lineTo(cx - 0.045F * s, lowY);
                            path.lineTo(cx - 0.14F * s, cy + halfHeight);
                            float highY = cy - tipDx;
                            path.lineTo(cx + wing, highY);
                            path.lineTo(0.03F * s + cx, highY);
                            path.close();
                            // Bolt alpha is 200, or 255 during a flash; the check caps it at 255.
                            int alpha = (int) (55 * flash + 200);
                            paint.setColor(Color.argb(alpha > 255 ? 255 : alpha, 255, 235, 59));
                            canvas.drawPath(path, paint);
                            canvas.save();
                            // The same path is drawn again at 52% size around the centre as a
                            // white core. Its alpha of 150 + 105*flicker lies between about 196
                            // and 255 and is clamped into range.
                            canvas.scale(0.52F, 0.52F, cx, cy);
                            paint.setColor(Color.argb(RangesKt.coerceIn((int) (105 * flicker + 150), 0, 255), 255, 255, 255));
                            canvas.drawPath(path, paint);
                            canvas.restore();
                            float orbit = this.phase * 6.0F;
                            float radius = s * 0.3F;
                            double angle = orbit;
                            this.drawSparkle(canvas, (float) Math.cos(angle) * radius + cx, radius * (float) Math.sin(angle) + cy, s * 0.07F,
                                    Math.abs((float) Math.sin(this.phase * 5.0F)));
                        }
                        break;
                    case 954656342:
                        if (icon.equals("coracao")) {
                            // Two half-sines clipped at zero, the second lagging 1.1 radians and
                            // weighted 0.55, are raised to the fourth power. This gives two sharp
                            // peaks per cycle with rest in between.
                            float sA = RangesKt.coerceAtLeast((float) Math.sin(this.phase * 5.5F), 0.0F);
                            float sB = RangesKt.coerceAtLeast((float) Math.sin(this.phase * 5.5F - 1.1F), 0.0F);
                            float beat = sB * sB * sB * sB * 0.55F + sA * sA * sA * sA;
                            // At rest the scale is 1, rising by up to about 11% on the first peak.
                            float scale = 0.11F * beat + 1.0F;
                            this.drawGlow(canvas, cx, cy, s * 0.5F, 16717636, beat * 0.14F + 0.16F);
                            canvas.save();
                            // The outer save holds the beat scale, applied around a point just
                            // below centre. The inner save holds the highlight rotation, and the
                            // two restores undo them in reverse order.
                            canvas.scale(scale, scale, cx, 0.05F * s + cy);
                            path.reset();
                            float topY = cy - 0.16F * s;
                            float botY = 0.34F * s + cy;
                            path.moveTo(cx, botY);
                            float lobeX = 0.52F * s;
                            float lobeY = 0.02F * s + cy;
                            float archX = 0.38F * s;
                            float archY = topY - 0.24F * s;
                            // Two mirrored cubics run from the bottom tip, out through the lobes,
                            // to the top notch and back.
                            path.cubicTo(cx - lobeX, lobeY, cx - archX, archY, cx, topY);
                            path.cubicTo(cx + archX, archY, cx + lobeX, lobeY, cx, botY);
                            path.close();
                            float highlightTop = 0.2F * s;
                            paint.setShader(new LinearGradient(cx, topY - highlightTop, cx, botY, -44462, -2818048,
                                    Shader.TileMode.CLAMP));
                            canvas.drawPath(path, paint);
                            paint.setShader(null);
                            paint.setColor(1509949439);
                            canvas.save();
                            canvas.rotate(-24.0F, cx - 0.18F * s, cy - 0.14F * s);
                            canvas.drawOval(cx - s * 0.3F, cy - highlightTop, cx - 0.07F * s, cy - s * 0.08F, paint);
                            canvas.restore();
                            canvas.restore();
                        }
                        break;
                    case 97317118:
                        if (icon.equals("fenix")) {
                            this.drawGlow(canvas, cx, cy, s * 0.5F, 16733986, (float) Math.sin(this.phase * 4.4F) * 0.05F + 0.16F);
                            float flap = (float) Math.sin(this.phase * 4.2F);

                            // brasas subindo
                            for (int i = 0; i < 3; ++i) {
                                // Each ember's progress is the fractional part of 0.35*phase +
                                // 0.33*i, so the three embers are spaced about a third of a cycle
                                // apart. As progress goes from 0 to 1, an ember rises 0.72s, fades
                                // from alpha 190 and shrinks to half size. For example, at 0.5 its
                                // alpha is 95.
                                float base = this.phase * 0.35F;
                                float fi = i;
                                float progress = 0.33F * fi + base;
                                float ember = progress - (float) Math.floor(progress);
                                float emx = s * 0.05F * (float) Math.sin(fi * 2.0F + this.phase * 3.0F)
                                        + ((i - 1) * s * 0.16F + cx);
                                paint.setColor(Color.argb((int) ((1.0F - ember) * 190), 255, i * 30 + 140, 40));
                                canvas.drawCircle(emx, s * 0.3F + cy - ember * s * 0.72F, (1.0F - ember * 0.5F) * (s * 0.035F), paint);
                            }

                            // asas
                            int[] sides = {-1, 1};
                            // The wings are mirrored by side = -s or +s. The tip y rises and falls
                            // with flap, by up to 0.1s.
                            for (int i = 0; i < 2; ++i) {
                                float side = sides[i] * s;
                                float mx = 0.44F * side + cx;
                                float my = cy - s * 0.16F - flap * s * 0.1F;
                                path.reset();
                                float rootY = s * 0.06F + cy;
                                path.moveTo(cx, rootY);
                                path.quadTo(side * 0.2F + cx, cy - s * 0.22F, mx, my);
                                path.quadTo(side * 0.26F + cx, rootY, side * 0.06F + cx, s * 0.18F + cy);
                                path.close();
                                paint.setShader(new LinearGradient(cx, cy, mx, my, -49920, -18611, Shader.TileMode.CLAMP));
                                canvas.drawPath(path, paint);
                                paint.setShader(null);
                            }

                            // The body is a large flame whose base is at cy+0.34s, drawn after the
                            // wings so it covers the wing roots.
                            this.drawFlame(canvas, cx, 0.34F * s + cy, s * 0.52F, s * 0.24F, 0.04F * s * (float) Math.sin(this.phase * 5.2F),
                                    -218141440, -167783089);
                            path.reset();
                            float tailHalf = 0.03F * s;
                            // The tail is a narrow loop below the body, with a control point that
                            // sways by 0.05s.
                            float tailY = 0.32F * s + cy;
                            path.moveTo(cx - tailHalf, tailY);
                            float sway = 0.05F * s;
                            float ctrlX = (float) Math.sin(this.phase * 3.0F) * sway + (cx - s * 0.1F);
                            float ctrlY = s * 0.42F + cy;
                            path.quadTo(ctrlX, ctrlY, cx - sway, 0.48F * s + cy);
                            // eyeX is shared by the tail's second control point and the eye circle
                            // on the head.
                            float eyeX = 0.02F * s + cx;
                            path.quadTo(eyeX, ctrlY, cx + tailHalf, tailY);
                            path.close();
                            paint.setColor(-855668176);
                            canvas.drawPath(path, paint);
                            paint.setColor(-13718);
                            canvas.drawCircle(cx, cy - 0.2F * s, s * 0.075F, paint);
                            paint.setColor(-8032);
                            path.reset();
                            float beakX = 0.06F * s + cx;
                            path.moveTo(beakX, cy - 0.22F * s);
                            path.lineTo(0.13F * s + cx, cy - 0.19F * s);
                            path.lineTo(beakX, cy - 0.165F * s);
                            path.close();
                            canvas.drawPath(path, paint);
                            paint.setColor(-12972032);
                            canvas.drawCircle(eyeX, cy - 0.21F * s, s * 0.018F, paint);
                        }
                        break;
                    default:
                        break;
                }

                // Resets the shared paint so the next frame, and the helpers that rely on FILL
                // with no shader, start from a known state.
                paint.setShader(null);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * ##### Brilho radial
     */
    public final void drawGlow(Canvas canvas, float cx, float cy, float radius, int color, float alpha) {
        // Alpha from 0 to 1 is turned into a 0..255 byte and clamped; for example, 0.16 gives 40.
        int a = RangesKt.coerceIn((int) (alpha * 255), 0, 255);
        Paint paint = this.paint;
        int rgb = color & 0xffffff;
        // The radial gradient runs from the colour at alpha a in the centre to the same RGB with
        // alpha 0 at the radius, so the glow fades out at the edge.
        paint.setShader(new RadialGradient(cx, cy, radius, rgb | a << 24, rgb, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
    }

    /**
     * ##### Brilho em forma de estrela (4 pontas)
     */
    public final void drawSparkle(Canvas canvas, float cx, float cy, float size, float alpha) {
        // Near-invisible sparkles, at or below 0.02, which is about 5 of 255, are skipped.
        if (alpha <= 0.02F) {
            return;
        }
        int a = RangesKt.coerceIn((int) (alpha * 255), 0, 255);
        this.paint.setColor(Color.argb(a, 255, 255, 255));
        // Four quadratic curves with their control points at the centre give a concave
        // four-pointed star. This overwrites the shared path, so callers draw their own shapes
        // first.
        this.path.reset();
        float top = cy - size;
        this.path.moveTo(cx, top);
        this.path.quadTo(cx, cy, size + cx, cy);
        this.path.quadTo(cx, cy, cx, cy + size);
        this.path.quadTo(cx, cy, cx - size, cy);
        this.path.quadTo(cx, cy, cx, top);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    /**
     * ##### Estrela de 5 pontas
     */
    public final void drawStar(Canvas canvas, float cx, float cy, float r, float innerR, float rotation, int color) {
        this.path.reset();
        // Step is 36 degrees. Ten vertices alternate between outer radius (even i) and inner
        // radius (odd i), starting at the top (-90 degrees) plus the rotation.
        float step = 3.1415927F / 5;
        float a = rotation - 1.5707964F;
        double start = a;
        this.path.moveTo((float) Math.cos(start) * r + cx, (float) Math.sin(start) * r + cy);

        for (int i = 1; i < 10; ++i) {
            a += step;
            float rr = i % 2 == 0 ? r : innerR;
            double angle = a;
            this.path.lineTo((float) Math.cos(angle) * rr + cx, (float) Math.sin(angle) * rr + cy);
        }

        this.path.close();
        // Uses setColor only, so the shader must already be null, as drawGlow and the branches
        // leave it.
        this.paint.setColor(color);
        canvas.drawPath(this.path, this.paint);
    }

    /**
     * ##### Chama afunilada (fênix e coroa).
     *
     * Dois blobs de curvas quadráticas: o externo e, por cima, um núcleo menor.
     *
     * @param cx centro horizontal da chama.
     * @param baseY y da base (mais baixo, mais largo).
     * @param height altura total (base → ponta).
     * @param width largura máxima em baixo.
     * @param swayX offset horizontal na ponta (vento leve).
     * @param outerColor cor do blob externo.
     * @param innerColor cor do núcleo.
     */
    public final void drawFlame(
        Canvas canvas,
        float cx,
        float baseY,
        float height,
        float width,
        float swayX,
        int outerColor,
        int innerColor
    ) {
        Path path = this.path;
        path.reset();
        float hw = width / 2.0F;
        path.moveTo(cx - hw, baseY);
        float cpOuter = 0.55F * width;
        float cpOuterY = baseY - 0.45F * height;
        // The outer blob runs from the left base to the swayed tip and back to the right base,
        // with control points at 0.55w out and 0.45h up to widen the middle.
        path.quadTo(cx - cpOuter, cpOuterY, cx + swayX, baseY - height);
        path.quadTo(cpOuter + cx, cpOuterY, hw + cx, baseY);
        path.close();
        Paint paint = this.paint;
        paint.setColor(outerColor);
        canvas.drawPath(path, paint);
        path.reset();
        float pinchInner = 0.26F * width;
        // The core is narrower (±0.26w at the base), reaches 0.62 of the height, and sways 60% as
        // far, so it stays inside the outer blob.
        path.moveTo(cx - pinchInner, baseY);
        float cpInner = width * 0.3F;
        float cpInnerY = baseY - 0.3F * height;
        path.quadTo(cx - cpInner, cpInnerY, swayX * 0.6F + cx, baseY - height * 0.62F);
        path.quadTo(cpInner + cx, cpInnerY, cx + pinchInner, baseY);
        path.close();
        paint.setColor(innerColor);
        canvas.drawPath(path, paint);
    }

}
