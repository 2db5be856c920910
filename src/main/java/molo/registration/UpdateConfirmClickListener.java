package molo.registration;

import android.content.Intent;
import android.view.View;

/**
 * The close-app button of the prompt: result 4 with notUpdate false closes the app.
 */
final class UpdateConfirmClickListener
implements View.OnClickListener {

	private final InputPhoneActivity activity;

	UpdateConfirmClickListener(InputPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		activity.dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("notUpdate", false);
		activity.activity.setResult(4, intent);
		activity.activity.finish();
	}

}   // class UpdateConfirmClickListener
