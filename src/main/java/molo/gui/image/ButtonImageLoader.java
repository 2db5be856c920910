/*
 * Loads state drawables for image buttons on a fixed pool of four worker threads. load records the
 * newest key for each button in a synchronized weak map before submitting work, and isStale
 * compares every request against that entry. As a result, only the latest load for a button can
 * reach it, and clear makes every pending request stale.
 */
package molo.gui.image;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 同时处理四个请求
public final class ButtonImageLoader
{
	Context context;
	ExecutorService executor;
	Handler handler = new Handler();
	/**
	 * Weak keys let buttons that are no longer referenced elsewhere drop out of the map.
	 */
	protected Map buttonTags = Collections.synchronizedMap(new WeakHashMap());
	
	public ButtonImageLoader(Context context)
	{
		this.context = context;
		executor = Executors.newFixedThreadPool(4);
	}
	
	public final void clear()
	{
		this.buttonTags.clear();
	}
	
	public final void load(String key, ImageButton button)
	{
		this.buttonTags.put(button, key);
		ButtonRequest request = new ButtonRequest(this, key, button);
		executor.submit(new ButtonDrawableLoader(this, request));
	}
	
	final boolean isStale(ButtonRequest request)
	{
		String currentKey = (String)this.buttonTags.get(request.button);
		// A request is stale when its button has no entry, after clear or collection, or is now
		// mapped to a different key.
		return (currentKey == null) || (!currentKey.equals(request.key));
	}
}
