/*
 * Opens the forgotten-password web page in whatever app can view it. The Language parameter is
 * chosen from the device locale, and nothing opens without a network.
 */
package molo.registration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class ForgetPasswordClickListener
implements View.OnClickListener {

	private final SelectRegsiteringWayActivity activity;

	ForgetPasswordClickListener(SelectRegsiteringWayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
			
			// With no network only a short toast is shown, and no intent is built.
			boolean isNetworkAvailable = AppHelper.isNetworkAvailable((Context)activity.activity);
		
			if (isNetworkAvailable == false) {
				Toast toast =Toast.makeText(activity.activity, activity.getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT);
				toast.show();	
				
			} else {
				String link=null;
				// The lowercased country picks the Language parameter: "cn" and "hk" both give cn,
				// "tw" gives tw and "id" gives bi.
				String locale=Locale.getDefault().getCountry().toLowerCase();
				switch(locale) {
					case "cn": // china
						link ="https://www.vendor.example/exclude?Language="+"cn";
					break;
					case "hk": // hong kong
						link ="https://www.vendor.example/exclude?Language="+"cn";
					break;
					case "tw": // twn
					 	link ="https://www.vendor.example/exclude?Language="+"tw";
				
					break;
					case "id": // indonesia
						link ="https://www.vendor.example/exclude?Language="+"bi";
						
					break;
					default:// international
					
						// Any other country falls back to the device language, so a French locale
						// with country "fr" sends Language=fr.
						locale =Locale.getDefault().getLanguage().toLowerCase();
						link ="https://www.vendor.example/exclude?Language="+locale;
					break;
				
				}

				Intent linkintent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				
				 // The page is opened only if some activity can handle the VIEW intent; otherwise
				 // the attempt is just logged and nothing is shown.
				 if (linkintent.resolveActivity(activity.getPackageManager()) != null) {
					 // Request code 4 is not matched in the activity's onActivityResult, so its
					 // result goes to the base class.
					 activity.activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 4);
						
						
				    } else {
				        Log.d("forgetPw", "intent.resolveActivity(getPackageManager()) is null");
				    }
	
			}
	}
}   // class ForgetPasswordClickListener
