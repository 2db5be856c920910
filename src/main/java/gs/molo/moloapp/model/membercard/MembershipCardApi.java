package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.database.BaseVipCardPointItem;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.dispatch.MembershipCardController;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FileManagerHub;

import java.util.Iterator;
import java.util.List;

import molo.chat.transfer.PointCardUploadTask;
import molo.chat.message.transfer.callback.MembershipCallback;
import molo.ui.MoloUtils;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;

/**
 * 以封包向server送出會員卡與積點品項的請求，回應交給各個callback處理。
 */
public final class MembershipCardApi
{
  private static final Object lock = new Object();
  /**
   * Overwritten by every call to the public constructor, so it refers to the most recently built
   * object.
   */
  @SuppressWarnings("unused")
  private static MembershipCardApi instance = null;
  FileManagerHub cardModel;
  DataManager modelHolder;
  public MoCardPointItem currentItem;
  
  @SuppressWarnings("unused")
private MembershipCardApi()
  {
  }
  
  /**
   * Reads the data manager from OfflineService here, so OfflineService.dataModel must be set
   * before construction.
   */
  public MembershipCardApi(FileManagerHub paramMembershipCardLoader)
  {
    this.cardModel = paramMembershipCardLoader;
    this.modelHolder = OfflineService.dataModel;
    instance = this;
  }
  

  /**
   * Looked up through OfflineService.instance on every call, so the service must be running before any
   * apply method runs.
   */
  private static MembershipCardController getOfflineManager()
  {
	    return OfflineService.serviceLocator.getPlatformHub().getCardController();
  }

	/**
	 * Reads a server push as card key, synced count, then total; this order must match what the
	 * server writes. Goes to the primary listener.
	 */
	public static void applySyncPoints(Packet packet){
		String vipCardKey=packet.readString();
		int syncCount=packet.readInt();
		int total=packet.readInt();
		getOfflineManager().notifyListener(vipCardKey, syncCount, total);
	
	}
    /**
     * Same layout as applySyncPoints, but the result goes to the secondary listener.
     */
    public static void applyRemovePoints(Packet packet){
        String vipCardKey=packet.readString();
        int syncCount=packet.readInt();
        int total=packet.readInt();
        getOfflineManager().notifySecondaryListener(vipCardKey, syncCount, total);
    
    }
	
	/**
	 * Uploads through PointCardUploadTask instead of building a packet here.
	 */
	public static void pushItem(MoCardPointItem item, MembershipCallback callback){
		PointCardUploadTask pt = new PointCardUploadTask();
		pt.uploadPointCard(callback, item);
	}

  /**
   * Each request writes primary byte 80 and a secondary byte for the command; the matching
   * callback parses the reply, and 10000 is the timeout given to PacketSender.
   */
  public final void requestCardInfo(int paramInt, ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(62);
    localPacket.writeInt(paramInt);
    Log.i("GON", getClass().getName() + ":呼80_62!!");
    PacketSender.send(localPacket, new CardInfoCallback(this, paramActionCallback), 10000);
  }

  /**
   * 向server要求會員卡號
   * 
   */
  public final void requestCardId(DataCallback callback)
  {
    Packet localPacket = new Packet();
    /* 1.Primary byte */
    localPacket.writeByte(80);
    /* 2.Secondary byte */
    localPacket.writeByte(66);
    Log.i("GON", getClass().getName() + ":呼80_66!!");
    PacketSender.send(localPacket, new CardIdCallback(this, callback),
        10000);
  }
  
  /**
   * Payload is the card key followed by the service ID; getServiceID must not return null because
   * it is unboxed.
   */
  public final void requestCardService(BaseVipCard paramVIPCard, DataCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(68);
    localPacket.writeString(paramVIPCard.getMoloKey());
    localPacket.writeInt(paramVIPCard.getServiceID().intValue());
    Log.i("GON", getClass().getName() + ":呼80_68!!");
    PacketSender.send(localPacket, new CardItemsCallback(this, paramActionCallback, paramVIPCard), 10000);
  }
  
  /**
   * paramLong must not be null because it is unboxed.
   */
  public final void updateCardPoint(String paramString, Long paramLong, ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(78);
    localPacket.writeString(paramString);
    localPacket.writeLong(paramLong.longValue());
    Log.i("GON", getClass().getName() + ":呼80_78!!");
    PacketSender.send(localPacket, new CardUpdateCallback(this, paramActionCallback), 10000);
  }
  
  public final void requestItemList(DataCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(77);
    Log.i("GON", getClass().getName() + ":呼80_77!!");
    PacketSender.send(localPacket, new GetPointItemsCallback(this, paramActionCallback), 10000);
  }
  
  /**
   * Field order is ID, name, points, start, end; both times are converted from milliseconds to
   * file time, and getPoint, getTimeStart and getTimeEnd must not be null.
   */
  public final void addPointItem(MoCardPointItem paramVIPPointItem,  ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(67);
    localPacket.writeLong(paramVIPPointItem.getItemID());
    localPacket.writeString(paramVIPPointItem.getName());
    localPacket.writeInt(paramVIPPointItem.getPoint().intValue());
    localPacket.writeLong(Long.valueOf(MoloUtils.millisToFileTime(paramVIPPointItem.getTimeStart().longValue())).longValue());
    localPacket.writeLong(Long.valueOf(MoloUtils.millisToFileTime(paramVIPPointItem.getTimeEnd().longValue())).longValue());
    Log.i("GON", getClass().getName() + ":呼80_67!!");
    PacketSender.send(localPacket, new AddPointItemCallback(this, paramActionCallback), 10000);
  }
  
  /**
   * Writes the count before the IDs so the server knows how many longs follow; an empty list sends
   * only a count of 0. Every element must be a BaseVipCardPointItem or the cast throws.
   */
  public final void uploadPointItems(BaseVipCard paramVIPCard, List paramList, DataCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(70);
    localPacket.writeString(paramVIPCard.getMoloKey());
    localPacket.writeInt(paramList.size());
    Log.d("GON", getClass().getSimpleName() + ":70_count=" + paramList.size());
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      BaseVipCardPointItem localVIPCardPointItem = (BaseVipCardPointItem)localIterator.next();
      localPacket.writeLong(localVIPCardPointItem.getItemID());
      Log.d("GON", getClass().getSimpleName() + ":item=" + localVIPCardPointItem.getItemID());
    }
    Log.i("GON", getClass().getName() + ":呼80_70!!");
    PacketSender.send(localPacket, new PointRecordCallback(this, paramActionCallback), 10000);
  }
  
  public final void queryCardByKey(String paramString, ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(72);
    localPacket.writeString(paramString);
    Log.i("GON", getClass().getName() + ":呼80_72!!");
    PacketSender.send(localPacket, new CardLookupCallback(this, paramActionCallback), 10000);
  }
  
  /**
   * Every element must be a MoCardPointItem; the count comes first, then one ID per item.
   */
  public final void submitItemIds(List paramList, ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(85);
    localPacket.writeInt(paramList.size());
    for (int i = 0; i < paramList.size(); i++)
    {
      MoCardPointItem paramVIPPointItem = (MoCardPointItem)paramList.get(i);
      localPacket.writeLong(paramVIPPointItem.getItemID());
    }
    Log.i("Avery", getClass().getName() + ":呼80_85!!");
    // Uses the send overload without a timeout argument, unlike the other requests here.
    PacketSender.send(localPacket, new ItemIdsCallback(this, paramActionCallback));
  }
  
  /**
   * The point value goes before the member count, then one key per member; elements must be
   * BaseVipCardMember.
   */
  public final void submitMemberPoints(List paramList, int paramInt, ActionCallback paramActionCallback)
  {
    Packet localPacket = new Packet();
    localPacket.writeByte(80);
    localPacket.writeByte(63);
    localPacket.writeInt(paramInt);
    localPacket.writeInt(paramList.size());
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      BaseVipCardMember localVIPCardMember = (BaseVipCardMember)localIterator.next();
      localPacket.writeString(localVIPCardMember.getMoloKey());
    }
    Log.i("GON", getClass().getName() + ":呼80,63!!size=" + paramList.size() + ",point=" + paramInt);
    PacketSender.send(localPacket, new MemberPointsCallback(this, paramActionCallback), 10000);
  }

}
