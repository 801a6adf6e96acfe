package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.AnimatorUpdateHandler;
import unnamed.PressAnimatorListener;

/** Botão com superfície de vidro: glow externo, preenchimento em gradiente, realce no topo,
 *  sombra interna, contorno metálico e uma faixa de brilho que atravessa ao pressionar. */
public final class GlassButtonView extends AppCompatButton {
    // Gradientes recriados só em onSizeChanged.
    public LinearGradient fillGradient;
    /**
     * Null until the first onSizeChanged with a positive size.
     */
    public LinearGradient strokeGradient;
    public LinearGradient highlightGradient;

    // Reusados em todo onDraw pra evitar alocação por frame.
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final RectF highlightBounds = new RectF();
    public final RectF innerShadowBounds = new RectF();
    public final Path clipPath = new Path();
    public LinearGradient shineGradient;
    public final Matrix shineMatrix = new Matrix();

    // Animações.
    // shineProgress: 0..1 (faixa de brilho atravessando), -1 = parada.
    public float shineProgress = -1f;
    public ValueAnimator pressAnimator;
    /**
     * Keeps the previous pressed state, so the shine starts only on the change from unpressed to
     * pressed, not on every state change.
     */
    public boolean wasPressed;

    // Largura da faixa de brilho (calculada junto em onSizeChanged).
    public float shineWidth;

    public GlassButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        boolean p = isPressed();
        if (p && !wasPressed) {
            // Acabou de ser pressionado: reinicia a animação do brilho.
            if (pressAnimator != null) pressAnimator.cancel();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            // 560 ms with linear timing, so the band moves at a constant speed.
            animator.setDuration(560);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimatorUpdateHandler(this, 5));
            animator.addListener(new PressAnimatorListener(this, 5));
            animator.start();
            pressAnimator = animator;
        }
        wasPressed = p;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancela animação pra não vazar (a ValueAnimator segura referência à view).
        if (pressAnimator != null) pressAnimator.cancel();
        // Also resets progress, so a view that is attached again does not draw a leftover band.
        pressAnimator = null;
        shineProgress = -1f;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous bounds and gradients.
        if (w <= 0 || h <= 0) return;

        // Margem pra caber o glow externo.
        float pad = dpToPx(5f);
        // For example, w=200, h=60 and density 2 give a 10px pad and bounds of 10..190 by 10..50.
        bounds.set(pad, pad, w - pad, h - pad);

        // A radius of half the height gives fully round ends; with the example above, r=20.
        float r = bounds.height() / 2f;
        // Recorte em Path pra usar clipPath no brilho.
        clipPath.reset();
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);

        // ── 1) Preenchimento interno.
        fillGradient = new LinearGradient(0, bounds.top, 0, bounds.bottom,
                new int[]{ -1627435674, -2132798665, 1936065559 },
                new float[]{ 0f, 0.5f, 1f }, Shader.TileMode.CLAMP);

        // ── 2) Contorno metálico.
        strokeGradient = new LinearGradient(0, bounds.top, 0, bounds.bottom,
                new int[]{ -218117678, 1728002903, -1275102580 },
                new float[]{ 0f, 0.55f, 1f }, Shader.TileMode.CLAMP);

        // ── 4) Faixa de realce no topo.
        float hlH = bounds.height() * 0.42f;
        // Insets are 7% of the width on each side. The band starts 2dp below the top and ends at
        // 42% of the height.
        highlightBounds.set(
                bounds.left + bounds.width() * 0.07f,
                bounds.top + dpToPx(2f),
                bounds.right - bounds.width() * 0.07f,
                bounds.top + hlH);
        highlightGradient = new LinearGradient(0, highlightBounds.top, 0, highlightBounds.bottom,
                new int[]{ 1946157055, 16777215 },
                null, Shader.TileMode.CLAMP);
        // ── 3) Sombra interna (faixa na borda inferior).
        innerShadowBounds.set(
                bounds.left + bounds.width() * 0.10f,
                bounds.bottom - bounds.height() * 0.26f,
                bounds.right - bounds.width() * 0.10f,
                bounds.bottom - dpToPx(2f));

        // ── 7) Brilho: faixa diagonal que atravessa o botão.
        shineWidth = Math.min(bounds.width() * 0.32f, dpToPx(26f));
        // The gradient axis runs shineWidth across and 10dp down, which slants the band.
        float sweep = dpToPx(10f);
        // Branco transparente nas pontas, semi-opaco no meio.
        shineGradient = new LinearGradient(
                0, 0, shineWidth, sweep,
                new int[]{ 16777215, -2130706433, 16777215 },
                null,
                Shader.TileMode.CLAMP);
    }

    // Converte dp para px.
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Before layout the bounds are empty, so only the default drawing runs.
        if (getWidth() <= 0 || getHeight() <= 0) { super.onDraw(canvas); return; }

        float r = bounds.height() / 2f;

        // ── 5) Outer neon glow (2x stroke em alpha baixa).
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        // setColor also sets the alpha to full, so setAlpha must come after it.
        paint.setColor(0xFFFF1744); // vermelho neon.
        paint.setStrokeWidth(dpToPx(7f));
        paint.setAlpha(22);
        canvas.drawRoundRect(bounds, r, r, paint);

        // Secundário (~3dp em alpha 46).
        paint.setStrokeWidth(dpToPx(3f));
        paint.setAlpha(46);
        canvas.drawRoundRect(bounds, r, r, paint);

        // Fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(fillGradient);
        // The alpha is restored because the glow passes left it at 46.
        paint.setAlpha(255);
        canvas.drawRoundRect(bounds, r, r, paint);
        paint.setShader(null);

        // Sombra interna escura na borda inferior.
        paint.setColor(0x38000000);
        // setColor(0x38000000) leaves the paint alpha at 0x38, which the next passes reset.
        canvas.drawRoundRect(innerShadowBounds, innerShadowBounds.height() / 2f, innerShadowBounds.height() / 2f, paint);

        // Highlight topo.
        paint.setShader(highlightGradient);
        // Paint alpha also scales a shader, so it must be back at 255 for the highlight to draw at
        // full strength.
        paint.setAlpha(255);
        canvas.drawRoundRect(highlightBounds, highlightBounds.height() / 2f, highlightBounds.height() / 2f, paint);
        paint.setShader(null);

        // Stroke metálico com gradient linear nítido.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(1.2f));
        paint.setShader(strokeGradient);
        paint.setAlpha(255);
        canvas.drawRoundRect(bounds, r, r, paint);
        paint.setShader(null);

        // ── 7) Brilho atravessando.
        // Com shineProgress em 0..1, recorta o round rect e desenha a faixa
        // deslocada de (left - shineWidth) até (right + shineWidth).
        if (shineProgress >= 0f) {
            // Saving and restoring keeps the clip from affecting super.onDraw.
            int saved = canvas.save();
            canvas.clipPath(clipPath);
            float startX = bounds.left - shineWidth;
            float endX = bounds.right + shineWidth;
            float travel = endX - startX;
            // The band travels from fully left of the bounds to fully right. With the example
            // bounds 10..190 and shineWidth 52, start is -42, travel is 284, and progress 0.5 puts
            // it at 100.
            shineMatrix.setTranslate(startX + travel * shineProgress, 0f);
            // The translation is applied through the shader's local matrix, so drawRect can always
            // cover the same bounds.
            if (shineGradient != null) shineGradient.setLocalMatrix(shineMatrix);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shineGradient);
            canvas.drawRect(bounds, paint);
            paint.setShader(null);
            canvas.restoreToCount(saved);
        }
        // Deixa o paint em FILL; o texto vem do super.onDraw.
        paint.setStyle(Paint.Style.FILL);

        // Called last so the button text draws on top of the glass layers.
        super.onDraw(canvas);
    }
}
