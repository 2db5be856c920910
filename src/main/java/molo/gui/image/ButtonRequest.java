/*
 * Pairs a button with the key it was asked to show, so staleness can be checked against the
 * loader's current mapping.
 */
package molo.gui.image;

import android.widget.ImageButton;

final class ButtonRequest
{
	public ImageButton button;
	public String key;
	final ButtonImageLoader loader;
	
	public ButtonRequest(ButtonImageLoader loader, String key, ImageButton button)
	{
	    this.loader = loader;
	    this.key = key;
	    this.button = button;
	}
}
