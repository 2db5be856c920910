/*
 * Parses the reply to MembershipCardApi.requestItemList (80/77) into a list of MoCardPointItem. On
 * status 1 the list goes to onValue; otherwise the message string that follows goes to onText, and
 * transport errors go to onIndex. Unlike CardItemsCallback, it has no card to take a key from, so
 * the items get no MoloKey.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class GetPointItemsCallback extends PacketListener{
    
    final MembershipCardApi owner;
    final DataCallback cbk;
    
    GetPointItemsCallback(MembershipCardApi paramModel, DataCallback paramActionCallback)
    {
      this.owner = paramModel;
      this.cbk = paramActionCallback;
    }

    @Override
    protected final void onError(int paramInt)
    {
      Log.i("GON", this.getClass().getName() + ":呼80_77發生error:" + paramInt);
      this.cbk.onIndex(paramInt);
    }

    @Override
    protected final void onResponse(Packet peer)
    {
      peer.skip(2);
      Byte localByte = Byte.valueOf(peer.readByte());
      Log.w("GON", this.getClass().getName() + ":收到80_77!!:" + localByte);
      if (localByte.byteValue() == 1) {
        List<MoCardPointItem> items = new ArrayList<MoCardPointItem>();
        // The count is followed by entries laid out as itemID long, name string, point int, start
        // long, end long, read in exactly that order. A count of 0 or less yields an empty list.
        int i = peer.readInt();
        for (int l = 0; l < i; l++)
        {
          MoCardPointItem localVIPPointItem = new MoCardPointItem();
          localVIPPointItem.setItemID(peer.readLong());
          localVIPPointItem.setName(peer.readString());
          localVIPPointItem.setPoint(peer.readInt());
          localVIPPointItem.setTimeStartMillis(peer.readLong());
          localVIPPointItem.setTimeEndMillis(peer.readLong());
          items.add(localVIPPointItem);
        }
        this.cbk.onValue(items);
      }
      else
      {
        this.cbk.onText(peer.readString());
      }
    }
    
}
