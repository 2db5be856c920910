/*
 * Base fragment that starts services on attach and offers handleResultCode. Codes 65534 and 65535
 * each show their own toast and return true; any other code returns false, leaving it for the
 * caller to handle.
 */
package molo.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import molo.molo.OfflineService;
import molo.molo.R;

public class MoloFragment extends Fragment
{
	/**
	 * Set only in onAttach, so handleResultCode needs the fragment to be attached first.
	 */
	private Activity activity;
	
	public final boolean handleResultCode(int resultCode)
	{
		boolean handled = true;
		
		switch (resultCode)
		{
			case 65534:
				Toast.makeText(activity, R.string.hint_TransPackageFail, Toast.LENGTH_SHORT).show();
				break;
			case 65535:
				Toast.makeText(activity, R.string.hint_Disconnect, Toast.LENGTH_SHORT).show();
				break;
			default:
				handled = false;
		}
		
		return handled;
	}
	
	@Override
	public void onAttach(Activity activity) {
		OfflineService.instance.initServices();
		
		super.onAttach(activity);
		this.activity = activity;

	}
}
