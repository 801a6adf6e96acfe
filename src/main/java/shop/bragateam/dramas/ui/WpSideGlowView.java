package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AnimatorUpdateHandler;
import kotlin.ranges.RangesKt;

/**
 * Fondo de las franjas laterales: bandas sinusoidales, polvo que sube y se
 * desvanece, destellos en cruz, franjas de monitor y un barrido vertical.
 * Solo pinta las zonas laterales: el ancho de cada una lo manda
 * [bandStrength] y la columna central queda libre. Se espeja en el borde
 * derecho con la misma fase.
 */
public final class WpSideGlowView extends View {

    // Paleta de dos tonos más el color del foco del barrido.
    public int primaryColor = -59580; // relleno + bandas + polvo + barrido
    public int accentColor = -11715;  // sub-banda + polvo + destellos + franjas
    /** Color del foco en el tope del barrido (gradiente desde primary). */
    public int glowColor   = -7191;

    /** Fase de la animación. */
    public float phase = 0f;
    /**
     * Not read or written anywhere in this class.
     */
    public long phaseStart = 0L;

    /** Ancho (en px) de CADA franja lateral. 0 → no se dibuja. */
    public float bandStrength = 0f;
    public ValueAnimator animator;
    /**
     * Set only on the first start and never reset here, so later restarts keep the original
     * origin.
     */
    public long startTime = 0L;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    { strokePaint.setStyle(Paint.Style.STROKE); strokePaint.setStrokeCap(Paint.Cap.ROUND); }
    public final Path wavePath = new Path();

    /** Ruido 1D determinista 0..1. */
    public static float noise(int seed) {
        // The fractional part keeps the result in [0, 1) even for negative n. For example, -2.3
        // gives -2.3 - (-3) = 0.7. The same seed always gives the same value.
        float n = (float) Math.sin(seed * 127.1f + 311.7f) * 43758.5453f;
        return n - (float) Math.floor(n);
    }

    public final float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Paints one side band of width b and height h from x = 0. The clip stops any stroke from
     * reaching into the centre.
     */
    public final void drawBands(Canvas c, float b, float h) {
        c.save();
        c.clipRect(0, 0, b + 1f, h); // no pisar la columna central

        // ── 1. Relleno tintado con degradado horizontal. ──
        final int pr = primaryColor & 0xFFFFFF;
        // Oscillates between 0 and 1 and drives the pulsing alphas.
        final float ft = (float) Math.sin(phase * 1.3f) * 0.5f + 0.5f;
        // Alpha is 22 at the screen edge, 5 midway and 42 at the content edge.
        int aIn  = 0x16000000 | pr;
        int aMid = 0x05000000 | pr;
        int aOut = 0x2A000000 | pr;
        fillPaint.setShader(new LinearGradient(0f, 0f, b, 0f,
                new int[]{aIn, aMid, aOut}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        c.drawRect(0, 0, b, h, fillPaint);
        fillPaint.setShader(null);

        // ── 2. Tres ondulados; el tercero (B) avanza en sentido contrario. ──
        for (int i = 0; i < 3; i++) {
            boolean isB = i == 2;
            float baseX = (0.22f + 0.28f * i) * b;
            // Amplitude is 15%, 12% and 9% of b for waves 0, 1 and 2.
            float amp = b * (0.15f - 0.03f * i);
            float sign = isB ? -1f : 1f;
            wavePath.reset();
            float step = dp(9f);
            boolean first = true;
            // Runs 12 px past both ends so the ends of the stroke stay off screen.
            for (float y = -12f; y <= h + 12f; y += step) {
                // About 6.2 rad over the height, which is roughly one full sine period from top to
                // bottom.
                float ng = (y / h) * 6.2f;
                float x = baseX + amp * (float) Math.sin(i * 1.9f + ((0.9f + 0.3f * i) * phase * sign + ng));
                if (first) { wavePath.moveTo(x, y); first = false; }
                else wavePath.lineTo(x, y);
            }
            // La banda B va en color de acento; las otras en el principal.
            strokePaint.setColor(isB ? accentColor : primaryColor);
            strokePaint.setStrokeWidth(dp(isB ? 1.1f : 1.8f));
            // Wave B is fixed at 64. The others pulse: wave 0 between 40 and 58, wave 1 between 32
            // and 50.
            strokePaint.setAlpha(isB ? 0x40 : 40 - i * 8 + (int) (18 * ft));
            c.drawPath(wavePath, strokePaint);
        }

        // ── 3. Partículas de polvo que suben, con fundido de entrada y salida.
        //      La velocidad del ciclo sigue la fase. ──
        for (int i = 0; i < 12; i++) {
            float speed = noise(i) * 0.07f + 0.05f;
            float seed = (float) Math.sin(i * 269.5f + 183.3f) * 21743.379f;
            float cyc = seed - (float) Math.floor(seed) + speed * phase;
            float lifeT = cyc - (float) Math.floor(cyc);      // 0..1 ciclo de vida
            // At lifeT 0 the particle sits 8 px below the bottom; at 1 it sits 8 px above the top.
            float py = (h + 16f) * (1f - lifeT) - 8f;
            float px = (float) Math.sin(i * 2.1f + (noise(i) + 1f) * phase) * b * 0.06f + noise(i * 7) * b;
            // Fades in over the first 12% of life and out over the last 15%.
            float edge = lifeT < 0.12f ? lifeT / 0.12f
                       : lifeT > 0.85f ? (1f - lifeT) / 0.15f : 1f;
            int dc = noise(i * 13) > 0.68f ? accentColor : primaryColor;
            fillPaint.setColor(dc);
            float bri = 0.55f + (float) Math.sin(i * 1.7f + phase * 3f) * 0.45f;
            // Peak alpha is 1.0 × 0.55 × 255 ≈ 140.
            fillPaint.setAlpha(RangesKt.coerceIn((int) (bri * (edge * 0.55f) * 255f), 0, 255));
            float r = (1.0f + noise(i * 3) * 1.6f) * dp(1f);
            c.drawCircle(px, py, r, fillPaint);
        }

        // ── 4. Destellos en cruz: 4 que aparecen solo cuando su onda pasa de 0.55. ──
        for (int i = 0; i < 4; i++) {
            float tw = (float) Math.sin(i * 2.6f + phase * (1.5f + noise(i + 40)));
            if (tw < 0.55f) continue;                       // apagada: no se ve
            float sx = b * (0.15f + noise(i * 17) * 0.7f);
            float sn = (float) Math.sin(i * 17 * 269.5f + 183.3f) * 21743.379f;
            float sy = (sn - (float) Math.floor(sn)) * h;
            float arm = dp(2.2f + noise(i + 9) * 1.8f);
            strokePaint.setColor(accentColor);       // destello siempre de acento
            // At the peak tw = 1, alpha is 0.45 × 1.8 × 255 ≈ 206.
            strokePaint.setAlpha(RangesKt.coerceIn((int) ((tw - 0.55f) * 1.8f * 255f), 0, 255));
            strokePaint.setStrokeWidth(RangesKt.coerceAtLeast(arm * 0.3f, 1f));
            c.drawLine(sx - arm, sy, sx + arm, sy, strokePaint);
            c.drawLine(sx, sy - arm, sx, sy + arm, strokePaint);
        }

        // ── 5. Franjas de monitor: tiras cortas que bajan lentas junto al borde exterior. ──
        fillPaint.setColor(accentColor);
        for (int i = 0; i < 7; i++) {
            // Seven stripes spaced h/7 apart drift down 0.03 of h per phase unit and wrap back to
            // the top.
            float fp = (i / 7f + phase * 0.03f);
            float fy = (fp - (float) Math.floor(fp)) * h;
            fillPaint.setAlpha(46);
            c.drawRect(dp(2f), fy, dp(7f), fy + dp(1.2f), fillPaint);
        }

        // ── 6. Barrido vertical sobre el borde del contenido: línea con halo y
        //      un foco que sube con su cola degradada. ──
        float lx = b - dp(1.3f);           // sobre el borde del contenido
        float cycle = phase / 2.6f;
        // As the cycle fraction goes from 0 to 1, ph moves from 1.12h to -0.12h. The spot enters
        // below the view and leaves above it, once every 2.6 phase units.
        float ph = h * (1.12f - (cycle - (float) Math.floor(cycle)) * 1.24f);

        // 1) Halo ancho sobre el carril.
        strokePaint.setColor(primaryColor);
        strokePaint.setStrokeWidth(dp(4f));
        strokePaint.setAlpha((int) (30 * ft + 24));
        c.drawLine(lx, 0f, lx, h, strokePaint);
        // 2) Línea fina del carril.
        strokePaint.setStrokeWidth(dp(1.3f));
        strokePaint.setAlpha(165);
        c.drawLine(lx, 0f, lx, h, strokePaint);
        // 3) Cola: gradiente vertical desde el primary transparente hasta el foco.
        strokePaint.setStrokeWidth(dp(2.2f));
        // The tail spans 16% of h below the spot. Its start colour has alpha 0, so it fades in
        // toward glowColor.
        strokePaint.setShader(new LinearGradient(lx, ph + h * 0.16f, lx, ph,
                (primaryColor & 0xFFFFFF), glowColor, Shader.TileMode.CLAMP));
        strokePaint.setAlpha(230);
        c.drawLine(lx, ph + h * 0.16f, lx, ph, strokePaint);
        // Cleared so that later strokes, including the mirrored pass, are not tinted by this
        // gradient.
        strokePaint.setShader(null);
        // 4) Foco en el tope de la cola.
        fillPaint.setColor(glowColor);
        fillPaint.setAlpha(235);
        c.drawCircle(lx, ph, dp(1.8f), fillPaint);
        c.restore();
    }

    public WpSideGlowView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Solo anima si ya hay bandas que pintar; si no, la arranca setBands.
        if (bandStrength > 0f) startAnimation();
    }

    public final void startAnimation() {
        // Never creates a second animator and never runs while detached or without bands.
        if (animator != null || !isAttachedToWindow() || bandStrength <= 0f) return;
        if (startTime == 0L) startTime = SystemClock.uptimeMillis();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(100000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 13));
        animator.start();
        this.animator = animator;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    /** Pausa la animación mientras la vista no es visible y la reanuda al volver. */
    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && bandStrength > 0f) startAnimation();
        else {
            if (animator != null) animator.cancel();
            animator = null;
        }
    }

    /** Ancho (px) de cada una de las dos franjas laterales. */
    public final void setBands(float px) {
        // The same width returns early, with no restart and no redraw.
        if (bandStrength == px) return;
        bandStrength = px;
        if (px > 0f) startAnimation();
        else { if (animator != null) animator.cancel(); animator = null; }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (bandStrength <= 0f || getWidth() == 0 || getHeight() == 0) return;
        // Capped at half the width so the two mirrored bands together never exceed the view.
        float d = Math.min(bandStrength, getWidth() * 0.5f);
        float h = getHeight();
        drawBands(canvas, d, h);
        // Espejo horizontal en el borde derecho con la misma fase.
        canvas.save();
        // Maps x to width - x, so the second pass paints the right edge with the same phase.
        canvas.translate(getWidth(), 0f);
        canvas.scale(-1f, 1f);
        drawBands(canvas, d, h);
        canvas.restore();
    }
}
