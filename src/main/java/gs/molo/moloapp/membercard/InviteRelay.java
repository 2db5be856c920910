package gs.molo.moloapp.membercard;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

// Callback passed with the refresh request; it ignores every result.
final class InviteRelay implements ActionCallback
{
	final InviteEvents owner;
	
	InviteRelay(InviteEvents events)	{
		owner = events;
	}

	/**
	 * Index, text and completion results all stop here, and none is forwarded to the owner's
	 * listeners.
	 */
	@Override
	public final void onIndex(int id)
	{
	}

	@Override
	public final void onText(String text)
	{
	}

	@Override
	public final void onDone()
	{
	}
	
}
