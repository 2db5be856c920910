/*
 * Handles the reply to MembershipCardApi.requestCardId (80/66). After two skipped leading bytes, a
 * status of 1 means a long follows, which goes boxed to onValue. Any other status means a message
 * string follows, which goes to onText. Transport errors reach onIndex with their code.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardIdCallback
  extends PacketListener
{
  final MembershipCardApi owner;
  final DataCallback cbk;
  
  CardIdCallback(MembershipCardApi owner, DataCallback callback)
  {
    this.owner = owner;
    this.cbk = callback;
  }
  
  @Override
  public final void onError(int code)
  {
    Log.i("GON", getClass().getName() + ":呼80_66發生error:" + code);
    this.cbk.onIndex(code);
  }

  @Override
  public final void onResponse(Packet peerReply)
  {
    peerReply.skip(2);
    byte success = peerReply.readByte();
    Log.w("GON", getClass().getName() + ":收到80_66!!:" + success);
    if (success == 1)
    {
      this.cbk.onValue(Long.valueOf(peerReply.readLong()));
    }
    else
    {
      this.cbk.onText(peerReply.readString());
    }
  }
}
