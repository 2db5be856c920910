/*
 * One frame of a zoom animation. It reposts itself on the view's handler until 200 ms have passed,
 * then schedules the touch reset 300 ms later.
 */
package molo.gallery;

final class ZoomAnimationRunnable
 implements Runnable {
 ZoomAnimationRunnable(molo.gallery.ScaleImageView scaleimageview, long l, float f, float f1, float f2, float f3) {
  this.owner = scaleimageview;
  
  duration = 200.0F;
  startTime = l;
  startScale = f;
  scaleDelta = f1;
  focusX = f2;
  focusY = f3;
 }

public final void run() {
	long currTime = System.currentTimeMillis();

	// Scale grows linearly with elapsed milliseconds: from 1.0 to 2.0 the delta is 0.005, so at
	// 100 ms the scale is 1.5.
	float t = Math.min(duration, currTime - startTime);
	float scale = startScale + (scaleDelta * t);

	owner.scaleTo(scale, focusX, focusY);
	if(t < duration) {
		owner.handler.post(this);
	} else {
		owner.handler.postDelayed(owner.resetRunnable, 300);
		owner.downEvent.recycle();
	}
}

final molo.gallery.ScaleImageView owner;
final float duration;
final long startTime;
final float startScale;
final float scaleDelta;
final float focusX;
final float focusY;
}
