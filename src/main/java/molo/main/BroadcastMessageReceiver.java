/*
 * Shows the owner's broadcast banner on every broadcast it receives. baseFragmentActivity
 * registers it in onResume with its action filter and unregisters it in onPause.
 */
package molo.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class BroadcastMessageReceiver extends BroadcastReceiver
{
	final baseFragmentActivity owner;
	
	BroadcastMessageReceiver(baseFragmentActivity activity)
	{
		super();
		owner = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.broadcastLayout.setVisibility(View.VISIBLE);
	}
}
