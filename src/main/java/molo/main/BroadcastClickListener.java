/*
 * Click handler that sends a view intent for the molo.molo market URI; the system picks which
 * installed app opens it.
 */
package molo.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update banner opens the app's market page.
 */
final class BroadcastClickListener implements View.OnClickListener
{
	final baseFragmentActivity activity;

	BroadcastClickListener(baseFragmentActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=molo.molo")));
	}
}
