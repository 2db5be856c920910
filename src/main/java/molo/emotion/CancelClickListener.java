/*
 * Cancel button of the sticker delete popup: it closes the shared dialog and leaves the list and
 * model unchanged.
 */
package molo.emotion;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final DeleteClickListener parent;

	CancelClickListener(DeleteClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(View view)
	{
		parent.adapter.activity.dialog.dismiss();
	}
}
