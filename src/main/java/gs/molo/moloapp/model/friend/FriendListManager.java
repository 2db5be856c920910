/*
 * Keeps the in-memory block list and sends the two requests that change it. queryFriends sends ids
 * under 9, 7, and BlacklistAddCallback calls onFriendsLoaded once the users are marked in the
 * database. queryBlockList sends ids under 9, 8, and BlacklistRemoveCallback calls
 * removeFromBlockList. With result 1 both update methods dispatch UI messages; with any other
 * result they forward the call to the OfflineService event bus. Each one first calls
 * notifyRelationChanged on the FriendManager.
 */
package gs.molo.moloapp.model.friend;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.BaseModel;
import gs.molo.moloapp.model.FriendManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

public final class FriendListManager extends BaseModel {
   /**
    * Holds ChatUser objects; additions check contains first, so a user appears at most once.
    */
   public List blockList;
   FriendManager model;

   public FriendListManager(FriendManager friendManager) {
      this.blockList = new ArrayList();
      this.model = friendManager;
   }

   /**
    * Each id is resolved to a ChatUser and passed through the FriendManager relation calls below,
    * including setFavorite(5, false, ...), before being appended to blockList under its monitor.
    */
   public final void onFriendsLoaded(int result, List ids) {
      synchronized(this.blockList) {
         Iterator iterator = ids.iterator();

         while(iterator.hasNext()) {
            long moloid = ((Long)iterator.next()).longValue();
            ChatUser user = this.model.findPlayer(moloid);
            this.model.removeRealFriend(user);
            this.model.removeFromList(user);
            this.model.addClassmate(user);
            this.model.removeNewPlayer(user);
            this.model.setFavorite(5, false, user);
            if(!this.blockList.contains(user)) {
               this.blockList.add(user);
            }
         }
      }

      this.model.notifyRelationChanged();
      // Result 1 sends messages 10016 and 10015, then 10017 with the ids, then 10014 with the
      // model's blacklist; any other result passes result and ids unchanged to the event bus.
      if(result == 1) {
         DataManager.dispatchToService(MessageFactory.create(10016));
         DataManager.dispatchToService(MessageFactory.create(10015));
         DataManager.dispatchToService(MessageFactory.create(10017, ids));
         DataManager.dispatchToService(MessageFactory.create(10014, this.model.getBlacklist()));
      } else {
         OfflineService.instance.getEventBus().onFriendsLoaded(result, ids);
      }
   }

   /**
    * Request layout: 9, 7, an int count, then each long id; the id list goes into extra because
    * the reply does not repeat it.
    */
   public final void queryFriends(List ids) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(7);
      packet.writeInt(ids.size());
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         long moloid = ((Long)iterator.next()).longValue();
         packet.writeLong(moloid);
      }

      BlacklistAddCallback callback = new BlacklistAddCallback(this);
      callback.extra = ids;
      PacketSender.send(packet, callback, 10000);
   }

   public final boolean isBlocked(ChatRoom room) {
      return this.blockList.contains(room);
   }

   /**
    * Removes each listed user present in blockList. Result 1 sends message 10021 with the users
    * and 10022 with what remains of blockList; other results go to the event bus.
    */
   public final void removeFromBlockList(int result, List users) {
      Log.d("FriendList", "blockListRemove~~~~");
      Iterator iterator = users.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         if(this.blockList.contains(user)) {
            this.blockList.remove(user);
         }
      }

      this.model.notifyRelationChanged();
      if(result == 1) {
         DataManager.dispatchToService(MessageFactory.create(10021, users));
         DataManager.dispatchToService(MessageFactory.create(10022, this.blockList));
      } else {
         OfflineService.instance.getEventBus().removeFromBlockList(result, users);
      }
   }

   /**
    * Same layout as queryFriends under 9, 8; no extra is set because the reply lists the ids and
    * their new relation types itself.
    */
   public final void queryBlockList(List ids) {
      Log.d("FriendList", "\u6211\u6709\u9032\u4f86\u5440~~~~");
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(8);
      packet.writeInt(ids.size());
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         long moloid = ((Long)iterator.next()).longValue();
         packet.writeLong(moloid);
      }

      PacketSender.send(packet, new BlacklistRemoveCallback(this), 10000);
   }
}
