/*
 * Entry activity for links, where the link host chooses one of three runnables. Each runnable is
 * posted with a 100 ms delay and opens ApplyCardActivity with the link's qr parameter. Any other
 * host, or an intent with no data, opens MainActivity instead.
 */
package molo.schemeservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import molo.main.MainActivity;
import molo.molo.baseActivity;

public class moloSchemeServiceActivity extends baseActivity {
	
	moloSchemeServiceActivity selfRef;
	
	
	Runnable cardTask;
	Runnable memberTask;
	
	Handler handler = new Handler();
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three runnables use request code 1, so this activity finishes once ApplyCardActivity
		// returns, whatever the result code.
		switch (requestCode) {
		case 1:			
			selfRef.finish();			
			break;

		default:
			break;
		}
		
	}
	
	


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any runnable is posted, because each runnable starts
		// ApplyCardActivity through activity.selfRef.
		selfRef = this;
		
		Intent intent = getIntent();
		intent.getScheme();
		
		Uri uri = intent.getData();
		if(uri!=null){
			Log.d("GON",getClass().getName()+":"+uri);
			String host = uri.getHost();
			
			if("mocardstore".equals(host)){
				// qrcode is null when the link has no qr parameter, and the runnable passes it on
				// unchanged.
				String qrcode = uri.getQueryParameter("qr");
				
				
				cardTask = new StoreCardRunnable(this,qrcode);
				handler.postDelayed(cardTask, 100);
								
			}
			else if("mocardmember".equals(host)){
				String qrcode = uri.getQueryParameter("qr");
				memberTask = new MemberCardRunnable(this,qrcode);
				handler.postDelayed(memberTask, 100);
			}
			else if("pointexchange".equals(host)){
				String qrcode = uri.getQueryParameter("qr");
				
				
				cardTask = new PointExchangeRunnable(this,qrcode);
				handler.postDelayed(cardTask, 100);
								
			}
			else{
				Intent intent2 = new Intent(this,MainActivity.class);
				startActivity(intent2);
			}			
			
		}
		else{
			Intent intent2 = new Intent(this,MainActivity.class);
			startActivity(intent2);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}




}
