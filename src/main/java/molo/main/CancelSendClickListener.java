/*
 * Dismisses the main activity's dialog, then shows a short toast with the cancel_Send string from
 * that activity's resources.
 */
package molo.main;

import android.view.View;
import android.widget.Toast;

import molo.molo.R;

final class CancelSendClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	CancelSendClickListener(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		mainActivity.dialog.dismiss();
		Toast.makeText(mainActivity.activity, mainActivity.getString(R.string.cancel_Send), Toast.LENGTH_SHORT).show();
	}
}
