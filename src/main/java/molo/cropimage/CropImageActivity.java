package molo.cropimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import molo.Data.Extra.AppConfig;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Crops the picture at "path" to the proportion "Proportion_w" : "Proportion_h" (the largest
 * centred part) and scales it to "output_w" x "output_h" into crop.png of the external storage.
 * With "type" 2 the result is a new photo paste, added through the sticker model, and the screen
 * answers RESULT_OK; the other callers (MultimediaDetailActivity) read a crop under
 * RESULT_CANCELED. Leaving without cropping answers RESULT_FIRST_USER.
 */
public class CropImageActivity extends moloActivity implements View.OnClickListener
{
	Bitmap source;
	int outputWidth;
	int outputHeight;
	int proportionWidth;
	int proportionHeight;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		outputWidth = extras.getInt("output_w");
		outputHeight = extras.getInt("output_h");
		proportionWidth = extras.getInt("Proportion_w", 1);
		proportionHeight = extras.getInt("Proportion_h", 1);
		type = extras.getInt("type", 0);
		View root = getLayoutInflater().inflate(R.layout.crop_image_activity, null);
		ImageView preview = (ImageView) root.findViewById(R.id.iv_crop);
		root.findViewById(R.id.btn_crop_ok).setOnClickListener(this);
		root.findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
		setView(root);
		source = BitmapFactory.decodeFile(extras.getString("path"));
		preview.setImageBitmap(source);
		setResult(RESULT_FIRST_USER);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btn_crop_ok && source != null)
		{
			File output = new File(Environment.getExternalStorageDirectory(), "crop.png");
			try
			{
				save(crop(), output);
			}
			catch (Exception e)
			{
				Log.e("CropImageActivity", "crop", e);
				finish();
				return;
			}
			if (type == 2)
			{
				// the paste's picture waits in the account's paste folder (known once signed in) as
				// "tmp" until the server gives it the stamp it is named by (MessageDispatcher 132,
				// StickerModel.uploadPhotoPaste)
				File paste = output;
				if (AppConfig.photoPastePath != null)
				{
					paste = new File(AppConfig.photoPastePath + OfflineService.dataModel.selfManager.getUserInfo().getMoloKey(), "tmp");
					paste.getParentFile().mkdirs();
					output.renameTo(paste);
				}
				OfflineService.dataModel.stickerModel.addPhotoPaste(paste);
				setResult(RESULT_OK);
			}
			else
			{
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}

	/**
	 * The largest centred part of the picture with the asked proportion, scaled to the output size.
	 */
	final Bitmap crop()
	{
		int width = source.getWidth();
		int height = source.getHeight();
		int cropWidth = width;
		int cropHeight = width * proportionHeight / proportionWidth;
		if (cropHeight > height)
		{
			cropHeight = height;
			cropWidth = height * proportionWidth / proportionHeight;
		}
		Bitmap part = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
		return Bitmap.createScaledBitmap(part, outputWidth, outputHeight, true);
	}

	private static void save(Bitmap bitmap, File file) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		finally
		{
			out.close();
		}
	}
}
