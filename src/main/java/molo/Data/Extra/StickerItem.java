/*
 * Mutable record of one downloadable sticker item: its identity and location fields, the request
 * tied to it, its progress and a ready flag. The full constructor starts an item disabled and not
 * ready, while the no-argument one leaves every field at its Java default.
 */
package molo.Data.Extra;

import android.graphics.drawable.Drawable;

import gs.molo.moloapp.request.base.BaseRequest;

public final class StickerItem
{
	public String url;
	public int id;
	public String name;
	public String description;
	public String path;
	public int size;
	private int state;
	public boolean enabled;
	private boolean ready;
	public Drawable icon;
	public boolean selected;
	private BaseRequest source;
	/**
	 * Stored as given, with no range check.
	 */
	private int progress;

	public final BaseRequest getSource()
	{
		return this.source;
	}

	public final void setProgress(int progress)
	{
		this.progress = progress;
	}

	public final void setSource(BaseRequest source)
	{
		this.source = source;
	}

	public final void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public final int getProgress()
	{
		return this.progress;
	}

	public final boolean isReady()
	{
		return this.ready;
	}
	
	public StickerItem(){}
	public StickerItem(int id, String name, String description, String path, int size, String url)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.path = path;
		this.size = size;
		this.url = url;
		this.state = 0;
		this.enabled = false;
		this.ready = false;
	}
}
