/*
 * Removes the holder's current card from the list adapter, matched by key, when the delete button
 * is clicked.
 */
package molo.membershipcard;

import android.view.View;

final class DeleteCardListener implements View.OnClickListener
{
	final CardItemHolder holder;
	
	DeleteCardListener(CardItemHolder h)
	{
		this.holder = h;
	}

	@Override
	public final void onClick(View v)
	{
		holder.adapter.removeCard(holder.card);
	}
}
