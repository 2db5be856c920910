/*
 * Image view with pinch zoom, double-tap zoom and bounded dragging, all applied through its own
 * Matrix. Setting a bitmap or drawable creates a fresh matrix and flags a layout, which the next
 * onDraw performs: it picks a fit scale, centres the image and fixes the bounds rectangle and
 * centre point. onTouchEvent drags via translateBy with edge clamping and pinches via scaleTo. A
 * double tap starts animateScaleTo, whose ZoomAnimationRunnable frames run on handler, and
 * allowTouch stays false until ScaleResetRunnable restores it. A ScaleListener, if set, hears
 * about drags and edges.
 */
package molo.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import molo.gui.utils.RecyclingImageView;

public class ScaleImageView extends RecyclingImageView {

	/**
	 * Created per image in setImageBitmap or setImageDrawable. translateBy, scaleTo,
	 * getCurrentScale and onDraw skip matrix work while it is null.
	 */
	private Matrix imageMatrix;
	/**
	 * -1 marks no previous drag point, so the first move records a baseline instead of jumping.
	 */
	private float lastTouchX = -1;
	private float lastTouchY = -1;
	private int screenWidth;
	private int screenHeight;
	private float[] matrixValues = new float[9];
	/**
	 * maxScale caps zoom at 5x. minScale is replaced in onDraw by the fit scale, so pinching
	 * cannot shrink below the fitted size.
	 */
	private float maxScale = 5.0f;
	private float minScale = .5f;
	private float startScale = 0f;
	private float fitScale = 0f;
	/**
	 * Finger distance when the current pinch began; 0 means not yet recorded since the last
	 * ACTION_DOWN.
	 */
	private float pinchStartDistance = 0f;
	/**
	 * Focus for scaleTo's edge prediction: the image centre after layout, then the midpoint of the
	 * latest pinch.
	 */
	private float centerX;
	private float centerY;
	private float imageLeft;
	private float imageRight;
	private float imageTop;
	private float imageBottom;
	/**
	 * Rectangle that the image edges are held to when zooming, set in onDraw from the fitted
	 * image.
	 */
	private int boundLeft;
	private int boundRight;
	private int boundTop;
	private int boundBottom;
	private boolean needsLayout = true;
	private int scaledWidth;
	private int scaledHeight;
	Handler handler;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Set when a pointer lifts, so the remaining finger neither drags nor pinches until the next
	 * ACTION_DOWN.
	 */
	private boolean multiTouch = false;
	Runnable resetRunnable = new ScaleResetRunnable(this);
	boolean allowTouch = true;
	/**
	 * Maximum milliseconds between the last up and a new down for a double tap.
	 */
	private int doubleTapTimeout = 200;
	private ScaleListener scaleListener;
	private MotionEvent upEvent;
	MotionEvent downEvent;
	/**
	 * Set by every scaleTo and cleared only by resetToFit, so it reports zooming since the last
	 * reset.
	 */
	private boolean animating = false;
	private boolean touchEnabled = true;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScaleImageView(Context context) {
		super(context);
		init(context);
	}

	private void translateBy(float x, float y) {
		if(imageMatrix != null){
			imageMatrix.postTranslate(x, y);
			setImageMatrix(imageMatrix);
		}
	}

	private void init(Context context) {
		handler = new Handler();
		WindowManager winMan = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		winMan.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	private void animateScaleTo(float newScale, float toX, float toY) {
		float frames = 200.0f;
		// Per-millisecond step. ZoomAnimationRunnable multiplies it by elapsed milliseconds up to
		// 200, so the scale arrives at newScale after 200 ms.
		float scaleIncrement = (newScale - getCurrentScale()) / frames;
		float scale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimationRunnable(this, startTime, scale,
				scaleIncrement, toX, toY));
	}

	private void notifyEdgeReached() {
		if(scaleListener != null){
			scaleListener.onEdgeReached();
		}
	}

	/**
	 * Only MSCALE_X is read, since every postScale here uses the same factor on both axes.
	 */
	private float getCurrentScale() {
		float scale = 1.0f;
		if(imageMatrix != null && matrixValues != null){
			imageMatrix.getValues(matrixValues);
			scale = matrixValues[Matrix.MSCALE_X];
		}
		return scale;
	}

	private void updateBounds() {
		// A local array, separate from the field that getCurrentScale overwrites below.
		float[] matrixValues = new float[9];
		getImageMatrix().getValues(matrixValues);
		// The scaled size is truncated to int; the edges come from the matrix translation entries.
		scaledWidth = (int) (bitmapWidth * getCurrentScale());
		scaledHeight = (int) (bitmapHeight * getCurrentScale());
		imageLeft = (int) matrixValues[Matrix.MTRANS_X];
		imageRight = imageLeft + scaledWidth;
		imageTop = (int) matrixValues[Matrix.MTRANS_Y];
		imageBottom = imageTop + scaledHeight;
	}

	final void scaleTo(float newScale, float fromX, float fromY) {
		animating = true;
		updateBounds();
		
		// Clamp, then turn the absolute scale into a factor relative to now. At scale 1.0, a
		// request of 7 is cut to 5 and becomes factor 5.
		if (newScale > maxScale) {
			newScale = maxScale;
		}else if(newScale<minScale){
			newScale = minScale;
		}
		
		final float newScale2 = newScale/getCurrentScale();
		
		/* where the left and right edges would land after scaling around the center */
		float xDelta = 0;
			// Predicted left edge after scaling about centerX. With width 1000, imageLeft 0,
			// centerX 500 and factor 0.8, newLeft is ceil(800)*0.5 = 400 and left is 100.
			int newLeft= (int) (Math.ceil(scaledWidth*newScale2)*((centerX-imageLeft)/scaledWidth));
			int left = (int) Math.ceil(centerX - newLeft);
			int newRight= (int) (Math.ceil(scaledWidth*newScale2)*((centerX-imageRight)/scaledWidth));
			int right = (int) Math.ceil(centerX - newRight);
			
			// If that edge would move inside boundLeft, the image is first shifted so its left
			// edge sits on the bound, then scaled about that x to keep the edge fixed. With
			// boundLeft 0 and left 100, xDelta is 0 and fromX is 0. The right side and the
			// vertical edges work the same way.
			if(left>boundLeft){
				xDelta = boundLeft - imageLeft;
				fromX = boundLeft;
			}else if(right<boundRight){
				xDelta = boundRight - imageRight;
				fromX = boundRight;
			}
		/* where the top and bottom edges would land after scaling around the center */
			int newTop= (int) (Math.ceil(scaledHeight*newScale2)*((centerY-imageTop)/scaledHeight));
			int top = (int) Math.ceil(centerY - newTop);
			int newBottom= (int) (Math.ceil(scaledHeight*newScale2)*((centerY-imageBottom)/scaledHeight));
			int bottom = (int) Math.ceil(centerY - newBottom);
			
			float yDelta = 0;
			
			if(top>boundTop){
				yDelta = boundTop - imageTop;
				fromY = boundTop;
			}else if(bottom<boundBottom){
				yDelta = boundBottom - imageBottom;
				fromY = boundBottom;
			}
			
		// Translating before postScale matters, because the pivot assumes the edge already sits on
		// the bound.
		if (imageMatrix != null) {
			translateBy(xDelta, yDelta);
			imageMatrix.postScale(newScale2, newScale2, fromX, fromY);
			setImageMatrix(imageMatrix);
		}
	}

	public final void setOffsetPadding(int yPadding) {
		boundsOffset = yPadding;
		// Each call subtracts again, so calls add up: a height of 1920 with padding 100 becomes
		// 1720.
		screenHeight -= (2 * yPadding); // the padding is taken from both the top and the bottom
	}

	/* the padding last passed to setOffsetPadding */
	private int boundsOffset = 0;

	public final void setScaleListener(ScaleListener listener) {
		scaleListener = listener;
	}

	public final boolean isAnimating() {
		return animating;
	}

	public final void resetToFit() {
		scaleTo(fitScale, (int) screenWidth / 2, (int) screenHeight / 2);
		// Clearing animating after scaleTo marks the view as back at fit size.
		animating = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs once per new image, and only if it has a nonzero size. A drawable without an
		// intrinsic size reports 0 by 0 and skips layout.
		if (needsLayout && (bitmapWidth != 0 || bitmapHeight != 0)) {
			float displayRatio = (float) screenWidth / bitmapWidth;
			float heightBasedScale = (float) screenHeight / bitmapHeight;
			// Tall or square images take 80% of whichever ratio keeps both axes on screen; wide
			// ones fit the width exactly. On a 1080x1920 screen, a 1000x2000 bitmap has height
			// scale 0.96, giving width 960 within 1080, so fitScale is 0.768.
			if (bitmapWidth <= bitmapHeight) {
				if (bitmapWidth * heightBasedScale > screenWidth) {
					fitScale = displayRatio * .8f;
				} else {
					fitScale = heightBasedScale * .8f;
				}
			} else {
				fitScale = displayRatio;
			}
			if (imageMatrix != null) {
				imageMatrix.postScale(fitScale, fitScale, 0, 0);
			}
			// After a new image the matrix starts as identity, so this reads back fitScale.
			minScale = getCurrentScale();

			int viewWidth = (int) screenWidth;
			int viewHeight = (int) screenHeight;

			updateBounds();
			float actualWidth = scaledWidth;
			float actualHeight = scaledHeight;

			float moveRight = viewWidth - actualWidth;
			float moveDown = viewHeight - actualHeight;

			// Half the leftover space centres the image; an image larger than the view on an axis
			// is not shifted on that axis.
			moveRight = moveRight > 0 ? moveRight / 2 : 0;
			moveDown = moveDown > 0 ? moveDown / 2 : 0;

			if (imageMatrix != null) {
				imageMatrix.postTranslate(moveRight, moveDown);
				setImageMatrix(imageMatrix);
			}
			updateBounds();

			// For a tall image the horizontal bounds stay within the screen and the vertical
			// bounds are the centred image; a wide image swaps the two axes.
			if (bitmapWidth < bitmapHeight) {
				boundLeft = scaledWidth > screenWidth ? 0 : (screenWidth - scaledWidth) / 2;
				boundRight = scaledWidth > screenWidth ? screenWidth : (screenWidth - scaledWidth) / 2 + scaledWidth;
				boundTop = (screenHeight - scaledHeight) / 2;
				boundBottom = boundTop + scaledHeight;
			}else{
				boundLeft = (screenWidth - scaledWidth) / 2;
				boundRight = boundLeft + scaledWidth;
				boundTop = scaledHeight > screenHeight ? 0 : (screenHeight - scaledHeight) / 2;
				boundBottom = scaledHeight > screenHeight ? screenHeight : (screenHeight - scaledHeight) / 2 + scaledHeight;
			}

			centerX = imageLeft + ((imageRight - imageLeft) / 2);
			centerY = imageTop + ((imageBottom - imageTop) / 2);
			needsLayout = false;
		}

		super.onDraw(canvas);
	}

	float touchStartX = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The edges are refreshed first, so drag clamping compares against the current matrix.
		updateBounds();
		
		if(touchEnabled){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				pinchStartDistance = 0;
				startScale = getCurrentScale();
				touchStartX = event.getX();
				if (upEvent != null && downEvent != null) {
					// A double tap is a down within doubleTapTimeout of the last up and under 100
					// px away; comparing squared distances avoids a square root.
					boolean isDoubleTap = (event.getEventTime() - upEvent
							.getEventTime()) <= doubleTapTimeout
							&& Math.pow((int) upEvent.getX() - (int) event.getX(), 2)
							+ Math.pow((int) upEvent.getY() - (int) event.getY(), 2) < 100 * 100;

					if (isDoubleTap && allowTouch) {
						// Any zoom other than fit goes back to fit; exactly fit zooms to twice
						// fit.
						if (getCurrentScale() < fitScale) {
							animateScaleTo(fitScale, (int) screenWidth / 2,
									(int) screenHeight / 2);
						} else if (getCurrentScale() > fitScale) {
							animateScaleTo(fitScale, (int) screenWidth / 2,
									(int) screenHeight / 2);
						} else {
							animateScaleTo(fitScale * 2, (int) screenWidth / 2,
									(int) screenHeight / 2);
						}
						// Blocks further taps, pinches and drags until ScaleResetRunnable runs
						// after the animation.
						allowTouch = false;
					}

				}

				// A copy is kept because the framework reuses the event object.
				downEvent = MotionEvent.obtain(event);

				lastTouchX = -1;
				lastTouchY = -1;
				multiTouch = false;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (scaleListener != null) {
					scaleListener.onDrag();
				}

				if (event.getPointerCount() == 2 && !multiTouch && allowTouch) {
					final float diffx = event.getX(0) - event.getX(1);
					final float diffy = event.getY(0) - event.getY(1);
					final float dist = (float) Math.sqrt(diffx * diffx + diffy
							* diffy);

					final float x1 = event.getX(0);
					final float y1 = event.getY(0);
					final float x2 = event.getX(1);
					final float y2 = event.getY(1);

					centerX = (x1 + x2) / 2;
					centerY = (y1 + y2) / 2;

					// The first two-finger move records the start distance, and later moves scale
					// by the ratio to it. From startScale 1, a distance growing from 200 px to 300
					// px asks for 1.5.
					if (pinchStartDistance == 0) {
						pinchStartDistance = dist;
					} else {
						float scale = dist / pinchStartDistance;
						// Tall images pinch about the screen centre x; wide ones pinch about the
						// screen centre y.
						if (scaledWidth <= scaledHeight)
							scaleTo(scale * startScale, screenWidth / 2, centerY);
						else
							scaleTo(scale * startScale, centerX, screenHeight / 2);
					}
				} else if (event.getPointerCount() == 1 && !multiTouch && allowTouch) {
					final float x = event.getX();
					final float y = event.getY();
					if (lastTouchX == -1 && lastTouchY == -1) {
						lastTouchX = x;
						lastTouchY = y;
					}

					float xOffset = x - lastTouchX;
					float yOffset = y - lastTouchY;

					/* bound drag */
					updateBounds();
					// Offsets are clamped so an edge lands on its limit rather than past it. When
					// a limit holds a horizontal drag at zero, the listener is notified.
					if (scaledWidth > scaledHeight) {
						// horizontal
						if (scaledWidth < screenWidth) {
							xOffset = 0;
							notifyEdgeReached();
						} else {
							if (xOffset > 0) {
								// dragging right
								if (imageLeft == boundLeft) {
									notifyEdgeReached();
									xOffset = 0;
								} else if (imageLeft + xOffset > boundLeft) {
									xOffset = (int) (boundLeft - imageLeft);
									if (xOffset == 0) {
										notifyEdgeReached();
									}
								}
							} else {
								// dragging left
								if (imageRight == boundRight) {
									notifyEdgeReached();
									xOffset = 0;
								} else if (imageRight + xOffset < boundRight) {
									xOffset = (int) (boundRight - imageRight);
									if (xOffset == 0) {
										notifyEdgeReached();
									}
								}
							}
						}

						// Vertical drag for a wide image is allowed only when it is at least
						// screen height, and it is held between 0 and screenHeight.
						if (scaledHeight >= screenHeight) {
							if (yOffset > 0) {
								// dragging down
								if (imageTop == 0) {
									yOffset = 0;
								} else if ((imageTop + yOffset) > 0){
									yOffset = (int) (0 - imageTop);
								}
							} else {
								// dragging up
								if (imageBottom == screenHeight) {
									yOffset = 0;
								} else if ((imageBottom + yOffset) < (int) screenHeight){
									yOffset = (int) (screenHeight - imageBottom);
								}
							}
						} else {
							yOffset = 0;
						}
					} else {
						// vertical
						if (scaledWidth < screenWidth) {
							xOffset = 0;
							notifyEdgeReached();
						} else {
							if (xOffset > 0) {
								// dragging right
								if (imageLeft == 0) {
									xOffset = 0;
									notifyEdgeReached();
								} else if ((imageLeft + xOffset) > 0) {
									xOffset = (int) (0 - imageLeft);
									if (xOffset == 0) {
										notifyEdgeReached();
									}
								}
							} else {
								// dragging left
								if (imageRight == screenWidth) {
									xOffset = 0;
									notifyEdgeReached();
								} else if ((imageRight + xOffset) < (int) screenWidth) {
									xOffset = (int) (screenWidth - imageRight);
									if (xOffset == 0) {
										notifyEdgeReached();
									}
								}
							}
						}

						if (scaledHeight >= screenHeight) {
							if (yOffset > 0) {
								// dragging down
								if (imageTop == boundTop) {
									yOffset = 0;
								} else if ((imageTop + yOffset) > 0){
									yOffset = (int) (0 - imageTop);
								}
							} else {
								// dragging up

								if (imageBottom == boundBottom) {
									yOffset = 0;
								} else if ((imageBottom + yOffset) < (int) screenHeight){
									yOffset = (int) (screenHeight - imageBottom);
								}
							}
						} else {
							yOffset = 0;
						}
					}
					translateBy (xOffset, yOffset);
					// Stores this point as the baseline for the next move.
					lastTouchX = x;
					lastTouchY = y;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				touchStartX = 0;
				// Kept for the double-tap test on the next ACTION_DOWN.
				upEvent = MotionEvent.obtain(event);
			}
				break;
			// getAction() is unmasked, so ACTION_POINTER_UP matches a lift of pointer 0 and
			// ACTION_POINTER_2_UP a lift of pointer 1.
			case MotionEvent.ACTION_POINTER_UP:
				multiTouch = true;
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				multiTouch = true;
				break;
			}
		}
		// Always consumed, even with touchEnabled false, so the view keeps receiving the whole
		// gesture.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap keeps the previous size and matrix. A non-null one restarts from an
		// identity matrix and a new layout.
		if (bm != null) {
			bitmapWidth = bm.getWidth();
			bitmapHeight = bm.getHeight();
			imageMatrix = new Matrix();
			matrixValues = new float[9];
			needsLayout = true;
		}
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			// The minimum size stands in for the drawable's size.
			bitmapWidth = drawable.getMinimumWidth();
			bitmapHeight = drawable.getMinimumHeight();
			imageMatrix = new Matrix();
			matrixValues = new float[9];
			needsLayout = true;
		}
		super.setImageDrawable(drawable);
	}
}
