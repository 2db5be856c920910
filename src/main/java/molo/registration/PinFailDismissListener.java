/*
 * Ends the PIN screen after a failed check: it closes the dialog and finishes with result 2 and
 * AuthCheckSuccess set to false, so the caller can read the outcome.
 */
package molo.registration;

import android.content.Intent;
import android.view.View;

final class PinFailDismissListener
implements View.OnClickListener {

	private final InputPinActivity activity;

	PinFailDismissListener(InputPinActivity activity){

		this.activity = activity;
	}

	@Override
	public final void onClick(View view){

		activity.dialog.dismiss();

		// Prepare the return result
		Intent intent = new Intent();
		// The extra is set explicitly to false, so a caller reading it gets a definite answer.
		intent.putExtra("AuthCheckSuccess", false);

		// User authentication failed
		activity.activity.setResult(2, intent);
		activity.activity.finish();
	}

}   // class PinFailDismissListener
