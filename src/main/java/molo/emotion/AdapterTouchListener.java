/*
 * Tells the drag list to drop its drag view when a delete button is pressed, returning false so
 * the button still gets its click.
 */
package molo.emotion;

import android.view.MotionEvent;
import android.view.View;

final class AdapterTouchListener implements View.OnTouchListener
{
	final EmotionEditAdapter adapter;

	AdapterTouchListener(EmotionEditAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			adapter.activity.emotionListView.removeDragView();
		}
		return false;
	}
}
