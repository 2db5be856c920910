/*
 * Cancel on the exit confirmation: only dismisses the activity's dialog, so the app stays open.
 */
package molo.main;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	ExitCancelClickListener(MainActivity a)
	{
		mainActivity = a;
	}

	@Override
	public final void onClick(View paramView)
	{
		mainActivity.dialog.dismiss();
	}
}
