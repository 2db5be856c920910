/*
 * Closes the PIN screen's shared dialog on click, whatever view was pressed.
 */
package molo.registration;

import android.view.View;

final class DismissClickListener
implements View.OnClickListener {

	private final InputPinActivity activity;

	DismissClickListener(InputPinActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		activity.dialog.dismiss();
	}

}   // class DismissClickListener
