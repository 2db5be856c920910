/*
 * Handles the reply to the id list that FriendListManager.queryFriends sends, which it also
 * attaches as extra. On success each id that resolves to a local ChatUser gets relation type 3,
 * and those users are written to the database. FriendListManager.onFriendsLoaded then moves every
 * listed id into the block list with result 1. A refusal or transport error dispatches message
 * 10005 with the code, which is 0 when refused.
 */
package gs.molo.moloapp.model.friend;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class BlacklistAddCallback extends PacketListener {
   final FriendListManager owner;

   BlacklistAddCallback(FriendListManager manager) {
      this.owner = manager;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10005, Integer.valueOf(code), ""));
   }

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(2);
      // extra is the List of Long ids attached by queryFriends; the reply itself carries no ids.
      List ids = (List)this.extra;
      switch(packet.readByte()) {
      case 0:
         Log.d("FriendManager", "\u65b0\u589e\u9ed1\u540d\u55ae\u5931\u6557");
         DataManager.dispatchToService(MessageFactory.create(10005, Integer.valueOf(0), ""));
         break;
      case 1:
         Log.d("FriendManager", "\u65b0\u589e\u9ed1\u540d\u55ae\u6210\u529f\uff0c\u5f9e\u66ab\u5b58\u88e1\u62ff\u51fa\u9ed1\u540d\u55ae\u5217\u8868");
         ArrayList users = new ArrayList();
         Iterator iterator = ids.iterator();

         while(iterator.hasNext()) {
            long moloid = ((Long)iterator.next()).longValue();
            ChatUser user = this.owner.model.findPlayer(moloid);
            // Ids without a local user are left out of the database write, but onFriendsLoaded
            // still receives the complete id list.
            if(user != null) {
               user.setRelationType(3);
               users.add(user);
            }
         }

         OfflineService.database.updatePlayer(users);
         // Result 1 makes onFriendsLoaded dispatch the UI messages instead of forwarding to the
         // event bus.
         this.owner.onFriendsLoaded(1, ids);
      default:
      }
   }
}
