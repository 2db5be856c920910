/*
 * Handles the reply to FriendListManager.queryBlockList. A successful reply lists each affected
 * user with a new relation type. Each user's type is updated and the whole batch is stored in the
 * database, then removeFromBlockList(1, ...) drops them from the in-memory block list. A refusal
 * or transport error dispatches message 10011 with the code, which is 0 when refused.
 */
package gs.molo.moloapp.model.friend;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import java.util.ArrayList;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class BlacklistRemoveCallback extends PacketListener {
   final FriendListManager owner;

   BlacklistRemoveCallback(FriendListManager manager) {
      this.owner = manager;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10011, Integer.valueOf(code), ""));
   }

   @Override
   public final void onResponse(Packet packet) {
      int index = 0;
      packet.seek(2);
      switch(packet.readByte()) {
      case 0:
         Log.d("FriendManager", "\u79fb\u51fa\u9ed1\u540d\u55ae\u5931\u6557");
         DataManager.dispatchToService(MessageFactory.create(10011, Integer.valueOf(0), ""));
         break;
      case 1:
         Log.d("FriendManager", "\u79fb\u51fa\u9ed1\u540d\u55ae\u6210\u529f\uff0c\u5f9e\u66ab\u5b58\u88e1\u62ff\u51fa\u9ed1\u540d\u55ae\u5217\u8868");
         // After the result byte the reply holds an int count, then count entries of a long id
         // followed by one relation-type byte; e.g. count 2 reads long, byte, long, byte. A count
         // of 0 stores and reports an empty list.
         int count = packet.readInt();
         ArrayList users = new ArrayList();

         while(index < count) {
            ChatUser user = this.owner.model.findPlayer(packet.readLong());
            synchronized(user) {
               user.setRelationType(packet.readByte());
            }

            // users keeps the order of the reply, which is the order removeFromBlockList and its
            // messages see.
            users.add(user);
            ++index;
         }

         // The new relation is stored before the in-memory lists change, as a block stores type 3,
         // so a reload from the database before the friend sync no longer blocks them again.
         OfflineService.database.updatePlayer(users);
         this.owner.removeFromBlockList(1, users);
      default:
      }
   }
}
