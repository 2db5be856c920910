/*
 * Uses the "path" extra as a key for AvatarLoader; a null or empty extra leaves the image view
 * unset. The activity is the image's click listener, so a tap on the picture finishes it.
 */
package molo.molophotobrowse.fileslist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import molo.gui.image.AvatarLoader;
import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Shows a user's avatar full screen; "path" holds the user's molo key. A tap closes it.
 */
public class FilePhotoActivity extends moloActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.file_photo_activity, null);
		ImageView photo = (ImageView) root.findViewById(R.id.iv_file_photo);
		photo.setOnClickListener(this);
		setView(root);
		String key = getIntent().getStringExtra("path");
		if (key != null && key.length() > 0)
		{
			new AvatarLoader(this).displayImage(key, photo);
		}
	}

	@Override
	public void onClick(View view)
	{
		finish();
	}
}
