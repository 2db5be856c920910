package molo.registration;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The spinner position picks a name from list, and that name picks a code from countryCodes. list
 * must be in the same order as the spinner items.
 */
final class CountrySelectedListener
implements AdapterView.OnItemSelectedListener {

	private final InputPhoneActivity activity;
	private final List<String> list;

	CountrySelectedListener(InputPhoneActivity activity, List<String> list	) {
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * countryCode becomes null when the name has no entry in countryCodes.
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){

		// Country name at the selected position
		String curCountryName = this.list.get(position);

		// Look up the country code for the selected country name
		activity.countryCode = activity.countryCodes.get(curCountryName);

	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView){
	}

}   // class CountrySelectedListener
