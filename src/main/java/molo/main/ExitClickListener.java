/*
 * Finishes with result code 4, one of the two codes that baseFragmentActivity.onActivityResult
 * forwards upward, then dismisses the dialog.
 */
package molo.main;

import android.view.View;

final class ExitClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	ExitClickListener(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		mainActivity.activity.setResult(4);
		mainActivity.activity.finish();
		mainActivity.dialog.dismiss();
	}
}
