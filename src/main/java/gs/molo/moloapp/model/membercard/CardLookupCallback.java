/*
 * Handles the reply to MembershipCardApi.queryCardByKey (80/72). onResponse skips two leading
 * bytes and reads a status byte, then calls onDone for status 1 or onText with the string that
 * follows otherwise. onError passes the code to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class CardLookupCallback
  extends PacketListener
{
  final MembershipCardApi owner;
  final ActionCallback cbk;
  
  CardLookupCallback(MembershipCardApi owner, ActionCallback callback)
  {
    this.owner = owner;
    this.cbk = callback;
  }
  
  @Override
  public final void onError(int code)
  {
    Log.i("GON", getClass().getName() + ":呼80_72發生error:" + code);
    this.cbk.onIndex(code);
  }

  @Override
  public final void onResponse(Packet peerReply)
  {
    peerReply.skip(2);
    byte success = peerReply.readByte();
    Log.w("GON", getClass().getName() + ":收到80_72!!:" + success);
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
