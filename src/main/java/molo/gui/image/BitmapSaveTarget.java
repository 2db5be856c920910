/*
 * Receives the bitmap Glide decoded for a download and writes it as PNG to the target path. It
 * then shrinks the recorded size with MessageImageLoader.downsample and reloads the image from the
 * model into the view at that size. ProgressResetListener zeroes the loader's progress once that
 * reload is ready. If writing fails, the partial file is deleted and the downloaded bitmap is
 * shown directly, with no reload.
 */
package molo.gui.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;

import gs.molo.moloapp.image.Glide.ImageModel;
import gs.molo.moloapp.image.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveTarget extends SimpleTarget
{
	final MessageImageLoader loader;
	final String path;
	final ImageOptions params;
	final ImageModel model;
	final ImageView view;
	
	BitmapSaveTarget(final MessageImageLoader loader, final String path, final ImageOptions params, final ImageModel model, final ImageView view)
	{
	    super();
	    this.loader = loader;
	    this.path = path;
	    this.params = params;
	    this.model = model;
	    this.view = view;
	}
	
	public void onResourceReady(Object path, final GlideAnimation glideAnimation)
	{
  		Bitmap result = (Bitmap) path;//对其进行操作，保存本地
  		FileOutputStream out = null;
  		try
  		{
			// the sender's folder exists only once something of theirs was stored
			new File(this.path).getParentFile().mkdirs();
			out = new FileOutputStream(this.path);
      		// compress can return false without throwing, so that case is turned into an exception
      		// to share the same cleanup path; PNG is lossless, so the quality argument has no
      		// effect.
      		if (!result.compress(Bitmap.CompressFormat.PNG, 100, out))
			{
				throw new IOException("bitmap could not be written to " + this.path);
			}
		}
  		catch (Exception e)
  		{
			e.printStackTrace();
			// not stored: drop any partial file and show the bitmap as it is
			new File(this.path).delete();
			this.view.setImageBitmap(result);
			return;
		}
  		finally
		{
      		// The close runs on both paths, including after the early return in the catch block.
      		if (out != null)
			{
      			try
				{
					out.close();
				}
      			catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		//设置信息
		this.params.width = result.getWidth();
		this.params.height = result.getHeight();
		MessageImageLoader.downsample(this.params);
		this.model.setInfo(this.params);

		//重新加载
		this.loader.requestManager
			.from(ImageModel.class)
			.asBitmap()
			.load(this.model)
			.signature(new StringSignature(this.params.signature))
			.override(this.params.width, this.params.height)
			.listener(new ProgressResetListener(this))
			.into(this.view);
	}
}
