/*
 * Parses the reply to MembershipCardApi.requestCardService (80/68) into a list of MoCardPointItem
 * for one card. The card given at construction is kept so that each parsed item gets that card's
 * MoloKey, which the reply's entries do not carry. On status 1 the list goes to onValue. Otherwise
 * the reply's message string goes to onText, and transport errors go to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.database.BaseVipCard;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardItemsCallback extends PacketListener{
    
    final MembershipCardApi owner;
    final DataCallback cbk;
    final BaseVipCard vipCard;
    
    CardItemsCallback(MembershipCardApi owner, DataCallback callback, BaseVipCard card)
    {
      this.owner = owner;
      this.cbk = callback;
      this.vipCard = card;
    }

    @Override
    public final void onError(int code)
    {
      Log.i("GON", this.getClass().getName() + ":呼80_68發生error:" + code);
      this.cbk.onIndex(code);
    }

    @Override
    public final void onResponse(Packet peer)
    {
      peer.skip(2);
      byte status = peer.readByte();
      Log.w("GON", this.getClass().getName() + ":收到80_68!!:" + status);
      if (status == 1) {
        List<MoCardPointItem> list = new ArrayList<MoCardPointItem>();
        // The entries follow the count back to back, each laid out as itemID long, name string,
        // point int, start long, end long, so the reads must keep this order. A count of zero or
        // less gives an empty list.
        int count = peer.readInt();
        Log.d("GON", this.getClass().getName() + ":count=" + count);
        for (int j = 0; j < count; j++)
        {
          MoCardPointItem item = new MoCardPointItem();
          item.setItemID(peer.readLong());
          item.setName(peer.readString());
          item.setPoint(peer.readInt());
          item.setTimeStartMillis(peer.readLong());
          item.setTimeEndMillis(peer.readLong());
          item.setMoloKey(this.vipCard.getMoloKey());
          list.add(item);
        }
        this.cbk.onValue(list);
      }
      else
      {
        this.cbk.onText(peer.readString());
      }
    }
    
}
