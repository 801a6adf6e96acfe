/*
 * Draws a status dot with a ring that keeps expanding and fading while the view is attached to a
 * window. The animator is built on attach and moves pulseProgress from 0 to 1 every 1.3s with an
 * invalidate, and onDraw sizes and fades the ring from that value; detaching cancels the animator
 * and drops it, so the next attach builds a fresh one.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import bragaflix.bg.R;

/** Bolinha de status que pulsa em anel. */
public final class PulseDotView extends View {

  public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public int dotColor = 0xFFFF1744;
  public float pulseProgress = 0f;
  public ValueAnimator pulseAnimator;

  public PulseDotView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      android.content.res.TypedArray ta =
          context.obtainStyledAttributes(attrs, R.styleable.PulseDotView);
      // The XML color overrides the default only when it is given.
      dotColor = ta.getColor(R.styleable.PulseDotView_pdDotColor, dotColor);
      ta.recycle();
    }
  }

  @Override public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (pulseAnimator == null) {
      pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
      pulseAnimator.setDuration(1300);
      pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      pulseAnimator.setInterpolator(new android.view.animation.LinearInterpolator());
      pulseAnimator.addUpdateListener(a -> { pulseProgress = (float) a.getAnimatedValue(); invalidate(); });
      pulseAnimator.start();
    }
  }

  @Override public final void onDetachedFromWindow() {
    if (pulseAnimator != null) pulseAnimator.cancel();
    pulseAnimator = null;
    super.onDetachedFromWindow();
  }

  public final void setDotColor(int color) { dotColor = color; invalidate(); }

  @Override public final void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f, cy = getHeight() / 2f;
    // One pixel inside half the shorter side: a 40px view gives maxR 19 and a core radius of about
    // 8.
    float maxR = Math.min(getWidth(), getHeight()) / 2f - 1f;
    float coreR = maxR * 0.42f;
    dotPaint.setStyle(Paint.Style.STROKE);
    dotPaint.setStrokeWidth(maxR * 0.16f);
    dotPaint.setColor(dotColor);
    // Ring alpha falls from 150 to 0 as the ring grows from the core to maxR; at progress 0.5 the
    // 40px example draws radius 13.5 at alpha 75.
    dotPaint.setAlpha((int) (150 * (1f - pulseProgress)));
    canvas.drawCircle(cx, cy, coreR + (maxR - coreR) * pulseProgress, dotPaint);
    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setAlpha(255);
    canvas.drawCircle(cx, cy, coreR, dotPaint);
    dotPaint.setColor(0xFFFFFFFF);  // reflexo de vidro
    dotPaint.setAlpha(130);
    canvas.drawCircle(cx - coreR * 0.25f, cy - coreR * 0.25f, coreR * 0.35f, dotPaint);
    // Restores the dot color on the shared paint after the white highlight.
    dotPaint.setColor(dotColor);
  }
}
