/*
 * Lays out its children as a LinearLayout but clips all of their drawing to the largest circle
 * centred in the view.
 */
package gs.molo.moloapp.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of views (the heads of a group) drawn inside a circle.
 */
public class CircleLinearLayout extends LinearLayout {
	private final Path clip = new Path();

	public CircleLinearLayout(Context context) {
		super(context);
	}

	public CircleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The smaller side sets the radius, so a 100x60 view clips to a circle of radius 30
		// centred at (50,30).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		this.clip.reset();
		this.clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore limit the clip to the children's drawing.
		canvas.save();
		canvas.clipPath(this.clip);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
