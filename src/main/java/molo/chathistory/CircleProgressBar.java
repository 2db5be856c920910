/*
 * Draws a progress ring: a light grey full circle with a blue arc over it whose sweep grows with
 * the stored percentage. setProgress clamps the value and redraws, and onDraw recomputes the
 * bounds from the current size on each draw.
 */
package molo.chathistory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress of a media box row: a ring filled clockwise from the top, 0 to 100.
 */
public final class CircleProgressBar extends View {
  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private int progress;

  public CircleProgressBar(Context context) {
    this(context, null);
  }

  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(6f);
    ringPaint.setColor(Color.LTGRAY);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(6f);
    arcPaint.setColor(Color.rgb(0x3a, 0x7b, 0xd5));
  }

  public final void setProgress(int progress) {
    // Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0, and the sweep never
    // exceeds a full turn.
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  public final int getProgress() {
    return progress;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Insetting the bounds by the stroke width keeps the 6-pixel ring inside the view's edges.
    float inset = ringPaint.getStrokeWidth();
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawOval(bounds, ringPaint);
    // A start of -90 degrees is the top of the ring. Progress 25 sweeps 360 * 25 / 100 = 90
    // degrees, a quarter turn clockwise.
    canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, arcPaint);
  }
}
