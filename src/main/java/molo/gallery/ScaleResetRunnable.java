/*
 * Runnable that re-enables touch on its ScaleImageView after a zoom animation.
 */
package molo.gallery;

final class ScaleResetRunnable
 implements Runnable {
 ScaleResetRunnable(ScaleImageView instance) {
  this.view = instance;
 }

@Override
public final void run() {
	view.allowTouch = true;
}

final ScaleImageView view;
}
