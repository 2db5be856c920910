/*
 * Runnable that refreshCounts posts on the service's handler; it starts a sticker-list request
 * whose result StickerLoadCallback handles.
 */
package molo.Data;

import molo.Data.Extra.AppHelper;

final class StickerLoader implements Runnable
{
	final StatusManager owner;
	
	StickerLoader(StatusManager owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		AppHelper.startTaskWithCallback("http://203.0.113.1/sticker_tw.txt", new StickerLoadCallback(this));
	}
}
