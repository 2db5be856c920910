/*
 * Background task that builds a two-state drawable for one button key and posts it to the loader's
 * main-thread handler. It checks isStale before doing the work and again before posting, so a
 * result for a button that has since been rebound to another key is dropped. ButtonDrawableSetter
 * checks a third time when it runs.
 */
package molo.gui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class ButtonDrawableLoader implements Runnable
{
	final ButtonImageLoader loader;
	ButtonRequest request = null;
	
	ButtonDrawableLoader(ButtonImageLoader loader, ButtonRequest request)
	{
		this.loader = loader;
		this.request = request;
	}
	
	public void run()
	{
		try
		{
			if (this.loader.isStale(this.request) == false)
			{
				String key = request.key;
				StateListDrawable stateDrawable = new StateListDrawable();
				Bitmap enabledBitmap;
				Bitmap disabledBitmap;
				// Key "128" picks the bundled button drawables and "paste" the bundled paste
				// drawables. Any other key is used as a folder under emotionPath holding
				// btn_normal and btn_down images, each loaded at 120 by 120.
				if (key.equals(new StringBuilder().append(128).toString()))
				{
					enabledBitmap = AppHelper.getBitmapSized(R.drawable.btn_normal, 120, 120);
					disabledBitmap = AppHelper.getBitmapSized(R.drawable.btn_down, 120, 120);
				}
				else if (key.equals("paste"))
				{
				  enabledBitmap = AppHelper.getBitmapSized(R.drawable.paste_normal, 120, 120);
				  disabledBitmap = AppHelper.getBitmapSized(R.drawable.paste_down, 120, 120);
				}
				else
				{
					enabledBitmap = AppHelper.loadPhotoBitmap(AppConfig.emotionPath + key + "/btn_normal", 120, 120);
					disabledBitmap = AppHelper.loadPhotoBitmap(AppConfig.emotionPath + key + "/btn_down", 120, 120);
				}
	
				BitmapDrawable enabledDrawable = new BitmapDrawable(enabledBitmap);
				BitmapDrawable disabledDrawable = new BitmapDrawable(disabledBitmap);
	
				//禁用状态
				stateDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledDrawable);
				//正常状态
				stateDrawable.addState(new int[] {}, enabledDrawable);
				// At any density other than 213, the side is 60 times the screen width over 720 in
				// int arithmetic: a width of 1080 gives 64800 / 720 = 90. Density 213 uses a fixed
				// 40.
				if (OfflineService.displayMetrics.densityDpi != 213) {
					stateDrawable.setBounds(0, 0, (int) Math.floor(60 * OfflineService.displayMetrics.widthPixels / 720), (int) Math.floor(60 * OfflineService.displayMetrics.widthPixels / 720));
				} else {
					stateDrawable.setBounds(0, 0, 40, 40);
				}
				if (this.loader.isStale(this.request) == false)
				{
					ButtonDrawableSetter drawableSetter = new ButtonDrawableSetter(this.loader, stateDrawable, this.request);
					this.loader.handler.post(drawableSetter);
				}
			}
		}
		catch (Throwable throwable)
		{
			// Any throwable is printed and nothing is posted, leaving the button's current image
			// in place.
			throwable.printStackTrace();
		}
	}
}
