/*
 * UI-thread handler for a failed message image. When the error text is exactly "Expired" and the
 * view is a NetworkImageView, it clears the view's url, gives the loader fresh options, sets a 50
 * by 50 size and shows a fixed resource through the shared image loader. Any other text or view
 * type does nothing.
 */
package molo.gui.image;

import android.util.Log;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;

import molo.molo.OfflineService;

final class ExpiredImageTask implements Runnable
{
	final ExpiredImageListener listener;
	final String message;
	
	ExpiredImageTask(final ExpiredImageListener listener, final String message)
	{
	    super();
	    this.listener = listener;
	    this.message = message;
	}
	
	@Override
	public void run()
	{
	    if (this.message.equals("Expired"))
	    {
	        if (this.listener.view instanceof NetworkImageView)
	        {
	            Log.d("debug", "Expired");
	            final NetworkImageView imageView = (NetworkImageView)this.listener.view;
	            imageView.url = "";
	            this.listener.loader.imageParams = new ImageOptions();
	            imageView.width = 50;
	            imageView.height = 50;
                OfflineService.imageLoader.displayImage("2130837909", imageView, null, null);
	        }
	    }
	}
}
