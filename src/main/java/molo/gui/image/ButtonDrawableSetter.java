/*
 * Main-thread step that applies a finished drawable to its request's button, but only while the
 * button is still mapped to the request's key and the drawable is non-null.
 */
package molo.gui.image;

import android.graphics.drawable.StateListDrawable;

final class ButtonDrawableSetter implements Runnable
{
	final ButtonImageLoader loader;
	StateListDrawable drawable = null;
	ButtonRequest request = null;
	
	public ButtonDrawableSetter(ButtonImageLoader loader, StateListDrawable drawable, ButtonRequest request)
	{
		this.loader = loader;
		this.drawable = drawable;
		this.request = request;
	}
	
	public final void run()
	{
		if ((!this.loader.isStale(this.request)) && (this.drawable != null)) {
			this.request.button.setImageDrawable(this.drawable);
		}
	}
}
