/*
 * Handles the two buttons of the in-use sticker screen by their view id.
 */
package molo.emotion;

import android.content.Intent;
import android.view.View;

import molo.molo.R;

final class MyEmotionClickListener implements View.OnClickListener
{
	final MyEmotionActivity activity;

	MyEmotionClickListener(MyEmotionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		switch (view.getId())
		{
		case R.id.btn_EmotionStore:
			// From settings the store button opens the sticker store for result; otherwise it just
			// finishes this screen.
			if (activity.fromSetting)
			{
				intent.setClass(activity.context, EmotionStoreActivity.class);
				activity.context.startActivityForResult(intent, 999);
			}
			else
			{
				activity.finish();
			}
			break;
		// The edit button opens the reorder and delete screen with the same request code.
		case R.id.btn_MyEmotionEdit:
			intent.setClass(activity.context, MyEmotionEditActivity.class);
			activity.context.startActivityForResult(intent, 999);
			break;

		}
	}
}
