package molo.gui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that lets go of its drawable when it leaves the window, so a pager's pages do not keep
 * their full-size bitmaps.
 */
public class RecyclingImageView extends ImageView {
  public RecyclingImageView(Context context) {
    super(context);
  }

  public RecyclingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDetachedFromWindow() {
    setImageDrawable((Drawable) null);
    super.onDetachedFromWindow();
  }
}
