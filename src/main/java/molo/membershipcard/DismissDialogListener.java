/*
 * Closes the delete dialog owned by the list adapter, which is reached through the owning
 * DeleteClickListener2's holder.
 */
package molo.membershipcard;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
	final DeleteClickListener2 owner;

	DismissDialogListener(DeleteClickListener2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.holder.adapter.deleteDialog.dismiss();
	}
}
