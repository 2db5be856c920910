/*
 * Handles the reply to FriendCategoryManager.createCategory, which passes the chosen members as
 * extra. On success the returned id and name go into an existing or newly inserted FriendCategory,
 * saved through updateCategories. When members were passed, each gets the new class id and they
 * replace the category's member list. The category is then registered in the shared contactItems
 * and contactIndex, the FriendManager is notified of the relation change, and message 10036 is
 * sent. A refusal dispatches 10037 with a localized reason text, while transport errors are
 * ignored.
 */
package gs.molo.moloapp.model.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

final class CategoryCreateCallback extends PacketListener {
   final FriendCategoryManager owner;

   CategoryCreateCallback(FriendCategoryManager manager, Handler handler) {
      super(handler);
      this.owner = manager;
   }

   @Override
   public final void onError(int code) {}

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(2);
      switch(packet.readByte()) {
      case 0:
         // Reason 1 and reason 2 pick different resource texts; any other reason sends an empty
         // text.
         byte reason = packet.readByte();
         String message = "";
         switch(reason) {
         case 1:
            message = AppUtils.getStringById(R.string.category_Error_Msg);
            break;
         case 2:
            message = AppUtils.getStringById(R.string.category_Error_Msg2);
         }

         DataManager.dispatchToService(MessageFactory.create(10037, message));
         break;
      case 1:
         int categoryId = packet.readInt();
         String name = packet.readString();
         FriendCategory category = this.owner.model.getCategory(categoryId);
         // The id comes from the server and may be new locally, so the category is inserted into
         // the model before its name is set.
         if(category == null) {
            category = this.owner.model.insertCategory(categoryId);
         }

         synchronized(category) {
            category.setName(name);
         }

         FriendCategory[] categories = new FriendCategory[]{category};
         this.owner.model.updateCategories(categories);
         // With no members list the category is saved but is not added to contactItems or
         // contactIndex, and no 10036 message is sent.
         if(this.extra != null) {
            List members = (List)this.extra;
            Iterator iterator = members.iterator();

            while(iterator.hasNext()) {
               ChatUser user = (ChatUser)iterator.next();
               synchronized(user) {
                  user.setClassID(categoryId);
               }
            }

            category.members.clear();
            category.members.addAll(members);
            // Both shared collections are keyed by the int form of the id and are updated together
            // under OfflineService.lock, the lock loadCategories holds while reading them.
            int key = ((Long)category.getCategoryID()).intValue();
            synchronized(OfflineService.lock) {
               this.owner.model.dataManager.contactItems.add(Integer.valueOf(key));
               this.owner.model.dataManager.contactIndex.put(key, category);
            }

            OfflineService.getDataModel().friendManager.notifyRelationChanged();
            DataManager.dispatchToService(MessageFactory.create(10036));
         }
      default:
      }
   }
}
