/*
 * Opens ApplyCardActivity for a pointexchange link, passing the qr value as "qrcode" and the type
 * "exchange_point", started with request code 1 so the scheme activity closes afterwards.
 */
package molo.schemeservice;

import android.content.Intent;
import android.os.Bundle;

import molo.membershipcard.ApplyCardActivity;

final class PointExchangeRunnable implements Runnable {
	
	final moloSchemeServiceActivity activity;
	final String qrCode ;
	
	PointExchangeRunnable(moloSchemeServiceActivity _act, String _q){
		activity = _act;
		qrCode = _q;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity.selfRef,ApplyCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("qrcode", qrCode);
		bundle.putString("type", "exchange_point");
		intent.putExtras(bundle);
		activity.selfRef.startActivityForResult(intent,1);
	}

}
