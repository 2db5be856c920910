/*
 * Dismisses the game list adapter's shared dialog on click; it is the Cancel action of the
 * stop-download popup.
 */
package molo.main.dialog;

import android.view.View;

//關閉Dialog
final class CloseDialogListener implements View.OnClickListener
{
	final GameListAdapter adapter;

	CloseDialogListener(GameListAdapter listAdapter)
	{
		this.adapter = listAdapter;
	}

	public final void onClick(View view)
	{
		adapter.dialog.dismiss();
	}
}
