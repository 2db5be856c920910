/*
 * Handles the reply to MembershipCardApi.submitItemIds (80/85). onResponse skips two leading bytes
 * and reads a status byte, then calls onDone for status 1 or onText with the string that follows
 * otherwise. onError passes the code to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class ItemIdsCallback extends PacketListener{
	
	final MembershipCardApi owner;
	final ActionCallback cbk;
	
	ItemIdsCallback(MembershipCardApi owner, ActionCallback callback)
	{
		this.owner = owner;
		this.cbk = callback;
	}

	@Override
	protected final void onError(int code)
	{
		Log.i("Avery", this.getClass().getName() + ":呼80_85發生error:" + code);
		this.cbk.onIndex(code);
	}

	@Override
	protected final void onResponse(Packet peerReply)
	{
		peerReply.skip(2);
		byte success = peerReply.readByte();
		Log.w("Avery", this.getClass().getName() + ":收到80_85!!:" + success);
		if (success == 1)
		{
			this.cbk.onDone();
		}
		else
		{
			this.cbk.onText(peerReply.readString());
		}
	}

}
