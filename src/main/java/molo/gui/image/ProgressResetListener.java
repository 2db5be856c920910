/*
 * Listener for the reload that BitmapSaveTarget starts: once the reloaded bitmap is ready, it sets
 * the owning loader's progress back to zero so the next download reports from the start. Both
 * methods return false, leaving Glide to deliver the result or error to the view.
 */
package molo.gui.image;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ProgressResetListener implements RequestListener
{
	final BitmapSaveTarget target;
	
	ProgressResetListener(final BitmapSaveTarget target)
	{
		super();
		this.target = target;
	}
	
	@Override
	public boolean onException(final Exception ex, final Object o, final Target target, final boolean b)
	{
		return false;
	}
	
	@Override
	public boolean onResourceReady(final Object o, final Object o2, final Target target, final boolean b, final boolean b2)
	{
		this.target.loader.progress = 0;
	    return false;
	}
}
