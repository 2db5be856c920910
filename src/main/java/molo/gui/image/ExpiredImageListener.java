/*
 * Image-load callback that reacts only to errors, handing the error text and bound view to
 * ExpiredImageTask on the loader activity's UI thread; other callbacks keep the base class
 * behaviour.
 */
package molo.gui.image;

import android.widget.ImageView;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;

final class ExpiredImageListener extends ImageLoadCallback
{
  final MessageImageLoader loader;
  final ImageView view;

  ExpiredImageListener(final MessageImageLoader loader, final ImageView view)
  {
    super();
    this.loader = loader;
    this.view = view;
  }

  @Override
  public void onError(final String s)
  {
    this.loader.activity.runOnUiThread(new ExpiredImageTask(this, s));
  }
}
