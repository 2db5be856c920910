/*
 * Cancels identifier entry by closing the screen with result 3, the same result the selection
 * screen sends on back.
 */
package molo.registration;

import android.view.View;

final class IdentifierCancelListener
implements View.OnClickListener {

	private final InputIdentifierActivity activity;

	IdentifierCancelListener(InputIdentifierActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.activity.setResult(3);
		activity.activity.finish();
	}

}   // class IdentifierCancelListener
