package molo.registration;

import android.content.Intent;
import android.view.View;

/**
 * The update button of the prompt: result 4 with notUpdate true, as the update button of every
 * base screen sends it; MoloRoot then opens the market.
 */
final class NoUpdateClickListener
implements View.OnClickListener {

	private final InputPhoneActivity activity;

	NoUpdateClickListener(InputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("notUpdate", true);
		activity.activity.setResult(4, intent);
		activity.activity.finish();
	}

}   // class NoUpdateClickListener
