/*
 * Opens the sticker pre-download screen for a tapped row of the in-use sticker list.
 */
package molo.emotion;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import molo.molo.OfflineService;

final class EmotionItemClickListener implements View.OnClickListener
{
	final MyEmotionAdapter adapter;
	final int position;

	EmotionItemClickListener(MyEmotionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(adapter.activity, EmotionPreDownloadActivity.class);
		// Row 0 is the photo paste entry and is sent as serial 0; row n sends the serial at index
		// n-1, for example row 3 sends index 2.
		if (position == 0)
		{
			intent.putExtra("EmotionSn", 0);
		}
		else
		{
			intent.putExtra("EmotionSn", (Serializable) OfflineService.getDataModel().stickerModel.getEmotionIds().get(position - 1));
		}
		// Request code 999 is the same one used by the other sticker screens started from here.
		adapter.activity.startActivityForResult(intent, 999);
	}
}
