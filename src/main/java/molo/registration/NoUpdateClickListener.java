package molo.registration;

import android.content.Intent;
import android.view.View;

/**
 * Declining also finishes with result 4. Only notUpdate set to true tells it apart from accepting.
 */
final class NoUpdateClickListener
implements View.OnClickListener {

	private final InputPhoneActivity activity;

	NoUpdateClickListener(InputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.updateDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("notUpdate", true);
		activity.activity.setResult(4, intent);
		activity.activity.finish();
	}

}   // class NoUpdateClickListener
