package molo.main;

import android.content.Intent;
import android.view.View;

/**
 * "Close app" on the update prompt: result 4 with notUpdate false unwinds every screen down to
 * MoloRoot.
 */
class CloseAppClickListener implements View.OnClickListener
{
	final baseFragmentActivity activity;
	final boolean notUpdate;

	CloseAppClickListener(baseFragmentActivity a)
	{
		this(a, false);
	}

	CloseAppClickListener(baseFragmentActivity a, boolean notUpdate)
	{
		activity = a;
		this.notUpdate = notUpdate;
	}

	@Override
	public final void onClick(View v)
	{
		activity.dialog.dismiss();
		activity.setResult(4, new Intent().putExtra("notUpdate", notUpdate));
		activity.finish();
	}
}
