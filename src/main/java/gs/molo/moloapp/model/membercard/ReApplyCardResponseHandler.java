/*
 * Handles a reply for CardListManager. When the status byte after the two skipped leading bytes is
 * 1, it starts a card sync through owner.startSyncCards. Otherwise it posts an empty string
 * through CardListManager and calls cbk.onText with an empty string. Errors post the code through
 * CardListManager and then go to cbk.onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class ReApplyCardResponseHandler
  extends PacketListener
{
  final CardListManager owner;
  final ActionCallback cbk;
  
  ReApplyCardResponseHandler(CardListManager owner, ActionCallback callback)
  {
    this.owner = owner;
    this.cbk = callback;
  }
  
  @Override
  public final void onError(int code)
  {
    CardListManager.postIntMessage(code);
    this.cbk.onIndex(code);
  }

  @Override
  public final void onResponse(Packet peerReply)
  {
    peerReply.skip(2);
    final byte success = peerReply.readByte();
    if (1 == success)
    {
      Log.d("GON", getClass().getName() + ":80_38iSuccess=" + success );
      // cbk is not called here on success; ReApplyAddCardCallback reports to it once the sync
      // returns.
      this.owner.startSyncCards(new ReApplyAddCardCallback(this));
    }
    else
    {
      Log.d("GON", getClass().getName() + ":80_38onReApplyAddCardFailed");
      CardListManager.postStringMessage("");
      this.cbk.onText("");
    }
  }
}
