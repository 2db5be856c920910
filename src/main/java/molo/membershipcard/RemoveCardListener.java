/*
 * Deletes one activity entry from a row's nested list when the delete dialog is confirmed. The
 * entry is matched by number. If it was the last one, the whole card is removed from the outer
 * list through removeCard; otherwise the nested list is redrawn. The nested adapter is then
 * refreshed and the delete dialog closed.
 */
package molo.membershipcard;

import android.view.View;

import java.util.List;

import molo.Data.MembershipCard.Activity2;
import molo.Data.MembershipCard.Shop;

final class RemoveCardListener implements View.OnClickListener
{
	final DeleteClickListener2 owner;
	
	RemoveCardListener(DeleteClickListener2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
	    final MembershipCardAdapter2 detailAdapter = owner.holder.adapter;
		Activity2 deletedCard = owner.holder.card;
		// Only the first entry with a matching number is removed; the break after remove avoids a
		// ConcurrentModificationException from the for-each.
		for (Activity2 _card : (List<Activity2>) detailAdapter.items)
		{
			if (_card.number.equals(deletedCard.number))
			{
			    detailAdapter.items.remove(_card);  // Remove detail item in adapter
			    
			    // if this is the last one item on ticket level
			    if (detailAdapter.items.size()==0)
			    {
			    	// remove ticket item itself
			        CardItemHolder host = detailAdapter.host;
			        Shop cardData = host.card;
			        // removeCard may finish the activity when this was the last card in the outer
			        // list.
			        host.adapter.removeCard(cardData);
			    }
			    else
			    	detailAdapter.notifyDataSetChanged();
			    break;
			}
		}
	    owner.holder.adapter.notifyDataSetChanged();
	    owner.holder.adapter.deleteDialog.dismiss();
	}
}
