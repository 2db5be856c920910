/*
 * Opens the identifier screen with request code 5, passing on the country code and phone number
 * that the selection screen read from its own extras.
 */
package molo.registration;

import android.content.Intent;
import android.view.View;

final class IdentifierClickListener
implements View.OnClickListener {

	private final SelectRegsiteringWayActivity activity;

	IdentifierClickListener(SelectRegsiteringWayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0){

			// The extra keys match the ones SelectRegsiteringWayActivity reads, so the values pass
			// unchanged down the chain.
			Intent intent1 = new Intent(activity.activity, InputIdentifierActivity.class).putExtra("mCountryCode", activity.countryCode).putExtra("mPhoneNum", activity.phoneNumber);
			activity.activity.startActivityForResult(intent1, 5);

	}   // public void onClick(View)

}   // class IdentifierClickListener
