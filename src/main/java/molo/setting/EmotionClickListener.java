package molo.setting;

import android.content.Intent;
import android.view.View;

import molo.emotion.MyEmotionActivity;

/**
 * Settings hub entry: opens my emotions. The hub refreshes its remind icons when it comes back.
 */
final class EmotionClickListener implements View.OnClickListener {
	final SetActivity activity;

	EmotionClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, MyEmotionActivity.class), 0);
	}
}
