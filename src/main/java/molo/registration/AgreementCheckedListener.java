/*
 * Enables the agreement screen's continue button only while the agree checkbox is ticked, writing
 * straight into the activity's shared continueButton field.
 */
package molo.registration;

import android.widget.CompoundButton;

final class AgreementCheckedListener
implements CompoundButton.OnCheckedChangeListener {

	private final AgreementActivity activity;

	AgreementCheckedListener(AgreementActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton agreeCheckBox, boolean isChecked){
		// Unticking disables the button again, so continue cannot be pressed without a current
		// tick.
		if(isChecked) {
			activity.continueButton.setEnabled(true);
		}
		else {
			activity.continueButton.setEnabled(false);
		}
	}

}   // class AgreementCheckedListener
