/*
 * Turns DataCallback results into MembershipCardEvents notifications: an index becomes a card type
 * change, a value becomes a card id, and text becomes a card message.
 */
package gs.molo.moloapp.membercard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class MembershipCardRelay implements DataCallback{
	
	final MembershipCardEvents owner;

	MembershipCardRelay(MembershipCardEvents events) 
	{
		owner = events;
	}

	@Override
	public final void onIndex(final int id) 
	{
		owner.onCardTypeChanged(id);
	}

	@Override
	public final void onValue(final Object data) 
	{
		Long cardId = (Long) data;
		owner.onCardIdChanged((long) cardId);
	}

	@Override
	public final void onText(final String text) 
	{
		owner.onCardMessage(text);
	}

}
