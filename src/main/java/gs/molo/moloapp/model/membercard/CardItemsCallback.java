package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.database.BaseVipCard;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

/**
 * Parses the reply to 80_68 into point items belonging to the card sent in the request.
 */
final class CardItemsCallback extends PacketListener{
    
    final MembershipCardApi owner;
    final DataCallback cbk;
    /**
     * Kept from the request because the reply items carry no card key.
     */
    final BaseVipCard vipCard;
    
    CardItemsCallback(MembershipCardApi paramModel, DataCallback paramActionCallback, BaseVipCard paramVIPCard)
    {
      this.owner = paramModel;
      this.cbk = paramActionCallback;
      this.vipCard = paramVIPCard;
    }

    @Override
    public final void onError(int paramInt)
    {
      Log.i("GON", this.getClass().getName() + ":呼80_68發生error:" + paramInt);
      this.cbk.onIndex(paramInt);
    }

    @Override
    public final void onResponse(Packet peer)
    {
      // Skips the two leading bytes so the status byte is read next.
      peer.skip(2);
      Byte localByte = Byte.valueOf(peer.readByte());
      Log.w("GON", this.getClass().getName() + ":收到80_68!!:" + localByte);
      if (localByte.byteValue() == 1) {
        List<MoCardPointItem> list = new ArrayList<MoCardPointItem>();
        // A count of 0 still calls onValue, with an empty list.
        int i = peer.readInt();
        Log.d("GON", this.getClass().getName() + ":count=" + i);
        for (int j = 0; j < i; j++)
        {
          MoCardPointItem localVIPPointItem = new MoCardPointItem();
          localVIPPointItem.setItemID(peer.readLong());
          localVIPPointItem.setName(peer.readString());
          localVIPPointItem.setPoint(peer.readInt());
          localVIPPointItem.setTimeStartMillis(peer.readLong());
          localVIPPointItem.setTimeEndMillis(peer.readLong());
          // Every item is tagged with the requesting card's key, since the key is not read from
          // the reply.
          localVIPPointItem.setMoloKey(this.vipCard.getMoloKey());
          list.add(localVIPPointItem);
        }
        this.cbk.onValue(list);
      }
      else
      {
        // Any status other than 1 is followed by an error string.
        this.cbk.onText(peer.readString());
      }
    }
    
}
