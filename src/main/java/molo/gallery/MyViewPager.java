package molo.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Photo pager that leaves drags to a zoomed image until the image reaches its edge.
 */
public final class MyViewPager extends ViewPager implements ScaleListener {
  private boolean imageDragging;

  public MyViewPager(Context context) {
    super(context);
  }

  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onEdgeReached() {
    imageDragging = false;
  }

  @Override
  public final void onDrag() {
    imageDragging = true;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      imageDragging = false;
    }
    if (imageDragging) {
      return false;
    }
    try {
      return super.onInterceptTouchEvent(event);
    } catch (IllegalArgumentException e) {
      // a pinch lifting its first finger
      return false;
    }
  }
}
