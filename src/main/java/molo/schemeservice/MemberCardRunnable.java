/*
 * Opens ApplyCardActivity for a mocardmember link, passing the link's qr value as "qrcode" and the
 * type "member"; request code 1 makes moloSchemeServiceActivity finish itself when that activity
 * returns.
 */
package molo.schemeservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import molo.membershipcard.ApplyCardActivity;

final class MemberCardRunnable implements Runnable {
	
	final moloSchemeServiceActivity activity;
	final String qrCode ;
	
	MemberCardRunnable(moloSchemeServiceActivity _act, String _q){
		activity = _act;
		qrCode = _q;
	}

	@Override
	public final void run() {
		Log.i("GON",getClass().getName()+":runnableMember");
		Intent intent = new Intent(activity.selfRef,ApplyCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("qrcode", qrCode);
		bundle.putString("type", "member");
		intent.putExtras(bundle);
		activity.selfRef.startActivityForResult(intent,1);
	}

}
