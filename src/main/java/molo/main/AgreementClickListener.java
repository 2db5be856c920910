/*
 * Opens AgreementActivity with the isForce extra set to true under request code 0, then dismisses
 * the main activity's shared dialog.
 */
package molo.main;

import android.content.Intent;
import android.view.View;

import molo.registration.AgreementActivity;

final class AgreementClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	AgreementClickListener(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		mainActivity.activity.startActivityForResult(new Intent(mainActivity.activity,AgreementActivity.class).putExtra("isForce",true),0);
		mainActivity.dialog.dismiss();
	}
}
