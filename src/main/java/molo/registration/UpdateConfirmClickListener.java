package molo.registration;

import android.content.Intent;
import android.view.View;

/**
 * Accepting the update finishes with result 4 and notUpdate set to false.
 */
final class UpdateConfirmClickListener
implements View.OnClickListener {

	private final InputPhoneActivity activity;

	UpdateConfirmClickListener(InputPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		activity.updateDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("notUpdate", false);
		activity.activity.setResult(4, intent);
		activity.activity.finish();
	}

}   // class UpdateConfirmClickListener
