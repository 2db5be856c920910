/*
 * Keeps the client's sync timestamps current. requestGroupSync and requestStrangeSync send
 * two-byte requests with a 10 s timeout, and their listeners pass each reply to handleSync;
 * SyncHandler, running on the updateThread built in the constructor, feeds packets to handleSync
 * too. handleSync overwrites timestamps on the user info held by selfManager or in messageStore,
 * then starts follow-up syncs for friend, chat, card and self data.
 */
package molo.ser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.sync.task.FriendSyncTask;
import gs.molo.moloapp.message.MessageFactory;
import molo.friend.FriendManager;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;
import molo.ser.model.PendingSync;
import molo.ser.model.PendingUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class OfflineSync {
	public List pendingMessages = new ArrayList();
	public List pendingFriends = new ArrayList();

	public ConcurrentLinkedQueue messageQueue = new ConcurrentLinkedQueue();
	public ConcurrentLinkedQueue eventQueue = new ConcurrentLinkedQueue();
	public ConcurrentHashMap requestMap = new ConcurrentHashMap();

	public long lastSyncTime = 0;
	public long lastChatTime = 0;
	public long lastFriendTime = 0;
	public long lastGroupTime = 0;
	public long lastStrangeTime = 0;
	public long lastNotifyTime = 0;
	public long lastRefreshTime = 0;
	public long lastAckTime = 0;
	public long lastPollTime = 0;

	public int retryCount = 0;
	public int errorCount = 0;
	
	ChatUser chatUser = null;
	
	boolean syncEnabled = true;
	boolean friendSyncEnabled = true;
	boolean groupSyncEnabled = true;
	boolean chatSyncEnabled = true;
	boolean notifySyncEnabled = true;
	boolean strangeSyncEnabled = true;
	boolean statusSyncEnabled = true;
	boolean settingSyncEnabled = true;
	boolean unreadSyncEnabled = true;
	boolean lastSyncEnabled = true;
	boolean categorySyncEnabled = true;
	
	public PendingSync pendingSync = null;	
	
	public int counter = 0;
	
	OfflineService service;
	
	public long sequence = 0;
	
	public List pendingIds = new ArrayList();
	public List pendingGroups = new ArrayList();
	public ArrayList pendingRooms = new ArrayList();
	
	public ConcurrentLinkedQueue updateQueue = new ConcurrentLinkedQueue();
	public ConcurrentLinkedQueue deleteQueue = new ConcurrentLinkedQueue();
	public ConcurrentLinkedQueue insertQueue = new ConcurrentLinkedQueue();
	
	public ConcurrentLinkedQueue readQueue = new ConcurrentLinkedQueue();
	public ConcurrentLinkedQueue sendQueue = new ConcurrentLinkedQueue();
	public ConcurrentLinkedQueue ackQueue = new ConcurrentLinkedQueue();
	
	PendingUpdate pendingUpdate = null;
	
	
	HandlerThread updateThread;
	public Handler updateHandler;
	
	public OfflineSync(OfflineService _service){
		service = _service;
		// The HandlerThread gives updateHandler its own looper, so packets posted to it are parsed
		// off the poster's thread, one message at a time.
		updateThread = new HandlerThread("updateThread");
		updateThread.start();
		updateHandler = new SyncHandler(this,updateThread.getLooper());
	}
	
	
	/**
	 * Sends header bytes 8, 20; handleSync parses replies with that header in its case 20 branch.
	 */
	public final void requestGroupSync()
	{
	    Packet pktSend = new Packet();	
	    pktSend.writeByte(8);
	    pktSend.writeByte(20);
	    PacketSender.send(pktSend, new GroupSyncListener(this), 10000);
	}
	
	/**
	 * Ignores any packet whose first byte is not 8. The second byte then selects a full snapshot
	 * (20), a single updated value (21, chosen by a third byte) or a shorter snapshot (22). Fields
	 * are read strictly in sequence, so each branch's read order must match the packet layout;
	 * adding or dropping one read shifts every later value.
	 */
	public final void handleSync(Packet packet){
	    // Rewinds first, so parsing starts at the header even if the read position was moved
	    // earlier.
	    packet.seek(0);
	    if(packet.readByte() == 8)
	    {
	      switch(packet.readByte())
	      {
	      case 20:
	      {
		      OfflineService.dataModel.userSession.loginManager.resetProgress();
		      OfflineService instance = OfflineService.instance;
		      MyUserInfo info = OfflineService.getDataModel().selfManager.getUserInfo();
	    	  // Layout for 8, 20: group, name, status, public id, setting, stranger notify, friend
	    	  // data and category timestamps; two skipped longs; last data and last message; an
	    	  // int contact id; three longs; one char.
	    	  info.groupST = packet.readLong();
	          Log.d("GroupSyncMission", "{8,20} 群組異動時戳：" + info.groupST);
	      	  info.nameST = packet.readLong();
	    	  info.statusST = packet.readLong();
	          info.publicIdST = packet.readLong();
	          info.settingST = packet.readLong();
	          info.strangeNotifyST = packet.readLong();
	          Log.d("GroupStrangeSyncMission", "{8,20} 陌生人異動時間：" + info.strangeNotifyST);
	          info.friendDataST = packet.readLong();	          
	          info.categoryST = packet.readLong();
	          // two timestamps that are read but not used
	          packet.readLong();
	          packet.readLong();
	          
	          info.lastDataST = packet.readLong();	          
	      	  info.lastMsgST = packet.readLong();
	      	  
	      	  FriendManager friendManager = OfflineService.instance.messageSender;
	      	  friendManager.setServerContactId(packet.readInt());
	      	  // These three values stay in locals and are written to info only at the end, after
	      	  // the follow-up syncs have been started.
	      	  long clientTime = packet.readLong();
	      	  long isMsgBoxRead = packet.readLong();
	      	  	long isSysPushRead= packet.readLong();
	      	  	char hasGroupInvite = packet.readChar();
	      	  	
	      	OfflineService.getDataModel().groupManager.groupInvite = hasGroupInvite;
      	    friendManager.executor.execute(new FriendSyncTask(friendManager,friendManager.executor));
      	  
	          // syncData receives the lastDataST read above, so this call has to come after that
	          // field is assigned.
	          OfflineService.getDataModel().selfManager.syncData(info.lastDataST);

	          Class localClass = ChatModule.class;
			OfflineService.serviceLocator.findComponent(localClass);
	          Message message = MessageFactory.create(11025);
	          OfflineService.dataModel.postMessage(message);
	          
	          info.msgBoxReadTime = isMsgBoxRead;
	          info.clientTime = clientTime;
	          info.sysPushReadTime = isSysPushRead;
	          break;
	      }
	      // Each sub type listed below reads exactly one long; an unlisted sub type reads nothing
	      // more.
	      case 21:
	      {
	    	  // Masking with 255 maps the signed byte into 0..255, so a byte read as -1 compares
	    	  // as 255.
	    	  int subType = packet.readByte() & 255;
		      OfflineService instance = OfflineService.instance;
		      MyUserInfo info = OfflineService.getDataModel().selfManager.getUserInfo();
		      switch(subType)
		      {
		        // Sub types 5 and 30 send their time to messageStore instead of the user info, as
		        // the 8, 22 branch also does.
		        case 5:
		        {
		    	  long time = packet.readLong();
		    	  Log.d("GroupStrangeSyncMission", "{8,21,5} 陌生人異動時間：" + time);
		    	  service.messageStore.updateStrangerTime(time);
		    	  break;
		        }
		        case 15:
			      info.lastDataST = packet.readLong();	          
		          OfflineService.getDataModel().selfManager.syncData(info.lastDataST);
		          OfflineService.getDataModel().fileManagerHub.getOperationsHelper().syncChangedCards();
		          OfflineService.getDataModel().fileManagerHub.getDeleter().syncChangedMembers();
		          break;
		        case 16:
		      	  info.lastMsgST = packet.readLong();
		          OfflineService.dataModel.chatManager.checkMessageSync(info.lastMsgST);
		          break;
		        case 12:
		          // Stores lastMsgST without calling chatManager.checkMessageSync, unlike sub type
		          // 16.
		          info.lastMsgST = packet.readLong();
		          break;
		        // The long is read only to consume it; nothing is stored.
		        case 13:
		          packet.readLong();
		          break;
		        case 27:
		        {
		          long time = packet.readLong();
		          info.clientTime = time;
		          break;
		        }
		        case 28:
		        {
		          long time = packet.readLong();
		          info.msgBoxReadTime = time;
		          break;
		        }
		        case 29:
		        {
		          long time = packet.readLong();
		          info.sysPushReadTime = time;
		          break;
		        }
		        // Sub types 7 and 8 store the friend-data and category timestamps and then pass
		        // each one to the messageSender call that follows.
		        case 7:
			      info.friendDataST = packet.readLong();	          
		          service.messageSender.updateFriendData(info.friendDataST);
		          break;
		        case 8:
			      info.categoryST = packet.readLong();	          
		          service.messageSender.fetchDetail(info.categoryST);
		          break;
		        case 30:
		        {
		    	  long time = packet.readLong();
		    	  Log.d("GroupSyncMission", "{8,21,30} 群組異動時戳：" + time);
		    	  service.messageStore.updateGroupTime(time);
		    	  break;
		        }
		        default:
		          break;
		      }
		      break;
	      }
	      // Parses header 8, 22, which requestStrangeSync sends. The fields are stranger time,
	      // friend data, category, last data and last message, then three skipped longs, then
	      // group time. Stranger and group times go to messageStore.
	      case 22:
	      {
		      OfflineService instance = OfflineService.instance;
		      MyUserInfo info = OfflineService.getDataModel().selfManager.getUserInfo();
		      long strangeTime = packet.readLong();
		      Log.d("GroupStrangeSyncMission", "{8,22} 陌生人異動時間：" + strangeTime);
		      service.messageStore.updateStrangerTime(strangeTime);
		      info.friendDataST = packet.readLong();
		      info.categoryST = packet.readLong();
		      info.lastDataST = packet.readLong();
		      info.lastMsgST = packet.readLong();
		      // three timestamps that are read but not used
		      packet.readLong();
		      packet.readLong();
		      packet.readLong();
		      long groupTime = packet.readLong();
		      Log.d("GroupSyncMission", "{8,22} 群組異動時戳：" + groupTime);
		      service.messageStore.updateGroupTime(groupTime);
		      OfflineService.getDataModel().selfManager.syncData(info.lastDataST);
		      break;
	      }
	      default:
	    	  break;
	      }
	    }
	  }	
	
	/**
	 * Sends header 8, 22 with a 10,000 ms timeout; StrangeSyncListener forwards the reply to
	 * handleSync.
	 */
	public final void requestStrangeSync()
	  {
	    Packet pktSend = new Packet();
	    pktSend.writeByte(8);
	    pktSend.writeByte(22);
	    PacketSender.send(pktSend, new StrangeSyncListener(this), 10000);
	  } 

}
