/*
 * Turns byte counts into whole percentages kept in the loader's shared progress field and forwards
 * each changed value to an ImageLoadCallback. When the stream is done, or progress already stands
 * at 100, it resets progress to zero and calls onSuccess.
 */
package molo.gui.image;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;

final class DownloadProgressListener implements ProgressCallback
{
  final MessageImageLoader loader;
  final ImageLoadCallback callback;

  DownloadProgressListener(final MessageImageLoader loader, final ImageLoadCallback callback)
  {
      super();
      this.loader = loader;
      this.callback = callback;
  }

  @Override
  public void onProgress(final long current, final long max, final boolean done)
  {
      // 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
      int mppro = (int) (100L * current / max);
      if (!done && this.loader.progress != 100)
      {
          if (mppro != this.loader.progress)
          {
              this.loader.progress = mppro;
              this.callback.onProgress(this.loader.progress);
          }
      }
      else
      {
          this.loader.progress = 0;
          callback.onSuccess();
      }
  }
}
