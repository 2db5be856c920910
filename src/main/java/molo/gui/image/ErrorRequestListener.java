/*
 * Glide request listener for loadWithGlide downloads: a failure reports "download image error" to
 * the callback. Both methods return false, which leaves Glide's own delivery to the target in
 * place.
 */
package molo.gui.image;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;

final class ErrorRequestListener implements RequestListener
{
  final MessageImageLoader loader;
  final ImageLoadCallback callback;

  ErrorRequestListener(final MessageImageLoader loader, final ImageLoadCallback callback)
  {
      super();
      this.loader = loader;
      this.callback = callback;
  }

  @Override
  public boolean onException(final Exception ex, final Object o, final Target target, final boolean b)
  {
      callback.onError("download image error");
      return false;
  }

  @Override
  public boolean onResourceReady(final Object o, final Object o2, final Target target, final boolean b, final boolean b2)
  {
      target.getRequest().clear();
      return false;
  }
}
