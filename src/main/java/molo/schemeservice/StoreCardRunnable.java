/*
 * Opens ApplyCardActivity for a mocardstore link, passing the qr value as "qrcode" and the type
 * "store"; because of request code 1, moloSchemeServiceActivity finishes once that activity
 * returns.
 */
package molo.schemeservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import molo.membershipcard.ApplyCardActivity;

final class StoreCardRunnable implements Runnable {
	final moloSchemeServiceActivity activity;
	final String qrCode ;
	
	StoreCardRunnable(moloSchemeServiceActivity _act, String _q){
		activity = _act;
		qrCode = _q;
	}

	@Override
	public final void run() {
		Log.i("GON",getClass().getName()+":runnableCard");
		Intent intent = new Intent(activity.selfRef,ApplyCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("qrcode", qrCode);
		bundle.putString("type", "store");
		intent.putExtras(bundle);
		activity.selfRef.startActivityForResult(intent,1);
	}

}
