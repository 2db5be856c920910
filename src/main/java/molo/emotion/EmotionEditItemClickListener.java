/*
 * Receives item clicks from the sticker edit list; its handler takes no action, so tapping a row
 * does nothing.
 */
package molo.emotion;

import android.view.View;
import android.widget.AdapterView;

final class EmotionEditItemClickListener implements AdapterView.OnItemClickListener
{
	final MyEmotionEditActivity activity;

	EmotionEditItemClickListener(MyEmotionEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}
}
