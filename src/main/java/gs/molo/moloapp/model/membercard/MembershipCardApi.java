/*
 * Builds request packets for membership-card and point-item operations and hands each one to
 * PacketSender together with a reply listener from this package. Every request method writes
 * primary byte 80, then a secondary byte that selects the operation, then that operation's fields.
 * The matching callback later parses the reply and reports through the caller's ActionCallback or
 * DataCallback. The static apply methods work the other way: they read counts from an incoming
 * packet and pass them to the card controller found through OfflineService, while pushItem hands
 * uploads to PointCardUploadTask.
 */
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
  public MembershipCardApi(FileManagerHub fileManagerHub)
  {
    this.cardModel = fileManagerHub;
    this.modelHolder = OfflineService.dataModel;
    // Each construction replaces any earlier object held in the static instance field.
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
	 * Reads the card key, the sync count and the total in that order, which must match the order
	 * the sender wrote, and passes them to the controller's notifyListener.
	 */
	public static void applySyncPoints(Packet packet){
		String vipCardKey=packet.readString();
		int syncCount=packet.readInt();
		int total=packet.readInt();
		getOfflineManager().notifyListener(vipCardKey, syncCount, total);
	
	}
    /**
     * Uses the same packet layout as applySyncPoints, but passes the values to
     * notifySecondaryListener instead.
     */
    public static void applyRemovePoints(Packet packet){
        String vipCardKey=packet.readString();
        int syncCount=packet.readInt();
        int total=packet.readInt();
        getOfflineManager().notifySecondaryListener(vipCardKey, syncCount, total);
    
    }
	
	/**
	 * Creates a new PointCardUploadTask on every call and leaves the upload and its reporting
	 * through the callback to that task.
	 */
	public static void pushItem(MoCardPointItem item, MembershipCallback callback){
		PointCardUploadTask pt = new PointCardUploadTask();
		pt.uploadPointCard(callback, item);
	}

  /**
   * The payload is a single int point value after 80/62. The reply goes to CardInfoCallback, and
   * 10000 is passed as the third send argument, as in most requests here.
   */
  public final void requestSendPointAll(int point, ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(62);
    packet.writeInt(point);
    Log.i("GON", getClass().getName() + ":呼80_62!!");
    PacketSender.send(packet, new CardInfoCallback(this, callback), 10000);
  }

  /**
   * 向server要求會員卡號
   * 
   */
  public final void requestCardId(DataCallback callback)
  {
    Packet packet = new Packet();
    /* 1.Primary byte */
    packet.writeByte(80);
    /* 2.Secondary byte */
    packet.writeByte(66);
    Log.i("GON", getClass().getName() + ":呼80_66!!");
    // The card id comes back later as a boxed Long through the DataCallback's onValue.
    PacketSender.send(packet, new CardIdCallback(this, callback),
        10000);
  }
  
  /**
   * The card is identified by its MoloKey and service id. If getServiceID() returns null,
   * intValue() throws NullPointerException before sending. The card is also passed to
   * CardItemsCallback so the parsed items can carry its key.
   */
  public final void requestCardService(BaseVipCard card, DataCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(68);
    packet.writeString(card.getMoloKey());
    packet.writeInt(card.getServiceID().intValue());
    Log.i("GON", getClass().getName() + ":呼80_68!!");
    PacketSender.send(packet, new CardItemsCallback(this, callback, card), 10000);
  }
  
  /**
   * point must not be null because it is unboxed.
   */
  public final void updateCardPoint(String memberKey, Long point, ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(78);
    // The layout is the member key string followed by the point as a long.
    packet.writeString(memberKey);
    packet.writeLong(point.longValue());
    Log.i("GON", getClass().getName() + ":呼80_78!!");
    PacketSender.send(packet, new CardUpdateCallback(this, callback), 10000);
  }
  
  /**
   * The request has no fields beyond the two opcode bytes; the item list comes back through
   * GetPointItemsCallback.
   */
  public final void requestItemList(DataCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(77);
    Log.i("GON", getClass().getName() + ":呼80_77!!");
    PacketSender.send(packet, new GetPointItemsCallback(this, callback), 10000);
  }
  
  /**
   * Fields are written as itemID, name, point, start, end. getPoint, getTimeStart and getTimeEnd
   * are unboxed, so any null among them throws NullPointerException.
   */
  public final void addPointItem(MoCardPointItem item,  ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(67);
    packet.writeLong(item.getItemID());
    packet.writeString(item.getName());
    packet.writeInt(item.getPoint().intValue());
    // Start and end are held in milliseconds on the item and converted with
    // MoloUtils.millisToFileTime before they are written.
    packet.writeLong(MoloUtils.millisToFileTime(item.getTimeStart().longValue()));
    packet.writeLong(MoloUtils.millisToFileTime(item.getTimeEnd().longValue()));
    Log.i("GON", getClass().getName() + ":呼80_67!!");
    PacketSender.send(packet, new AddPointItemCallback(this, callback), 10000);
  }
  
  /**
   * Writes the card key, then the item count, then each item's id as a long, so the count always
   * equals the number of ids that follow; an empty list sends 0 and no ids. Elements are cast to
   * BaseVipCardPointItem, so any other element type throws ClassCastException partway through
   * building the packet.
   */
  public final void uploadPointItems(BaseVipCard card, List items, DataCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(70);
    packet.writeString(card.getMoloKey());
    packet.writeInt(items.size());
    Log.d("GON", getClass().getSimpleName() + ":70_count=" + items.size());
    Iterator iterator = items.iterator();
    while (iterator.hasNext())
    {
      BaseVipCardPointItem item = (BaseVipCardPointItem)iterator.next();
      packet.writeLong(item.getItemID());
      Log.d("GON", getClass().getSimpleName() + ":item=" + item.getItemID());
    }
    Log.i("GON", getClass().getName() + ":呼80_70!!");
    PacketSender.send(packet, new PointRecordCallback(this, callback), 10000);
  }
  
  /**
   * Looks a card up by member key alone; CardLookupCallback reports only success or a message
   * string.
   */
  public final void queryCardByKey(String memberKey, ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(72);
    packet.writeString(memberKey);
    Log.i("GON", getClass().getName() + ":呼80_72!!");
    PacketSender.send(packet, new CardLookupCallback(this, callback), 10000);
  }
  
  /**
   * Elements here must be MoCardPointItem, whereas uploadPointItems expects BaseVipCardPointItem.
   * This request is sent with the two-argument PacketSender.send, with no 10000 argument.
   */
  public final void submitItemIds(List items, ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(85);
    packet.writeInt(items.size());
    for (int i = 0; i < items.size(); i++)
    {
      MoCardPointItem item = (MoCardPointItem)items.get(i);
      packet.writeLong(item.getItemID());
    }
    Log.i("Avery", getClass().getName() + ":呼80_85!!");
    PacketSender.send(packet, new ItemIdsCallback(this, callback));
  }
  
  /**
   * The point is written first, then the member count and each member's MoloKey string. With an
   * empty list, only the point and a count of 0 are sent.
   */
  public final void submitMemberPoints(List members, int point, ActionCallback callback)
  {
    Packet packet = new Packet();
    packet.writeByte(80);
    packet.writeByte(63);
    packet.writeInt(point);
    packet.writeInt(members.size());
    Iterator iterator = members.iterator();
    while (iterator.hasNext())
    {
      BaseVipCardMember member = (BaseVipCardMember)iterator.next();
      packet.writeString(member.getMoloKey());
    }
    Log.i("GON", getClass().getName() + ":呼80,63!!size=" + members.size() + ",point=" + point);
    PacketSender.send(packet, new MemberPointsCallback(this, callback), 10000);
  }

}
