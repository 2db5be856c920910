/*
 * Handles the reply to FriendCategoryManager.updateCategory, whose extra is a two-element list of
 * added users, then removed users. On success the new name is saved. Added users get the category
 * id and removed users get class id 0, each saved by its own updatePlayers call. The category is
 * then put back into contactIndex, the FriendManager is notified of the relation change, and
 * message 10038 is sent. Refusals and transport errors dispatch 10039 with the text held in
 * errorMsg.
 */
package gs.molo.moloapp.model.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.database.BaseUser;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

final class CategoryEditCallback extends PacketListener {
   final FriendCategoryManager owner;
   /**
    * Starts empty, so a refusal whose reason is neither 1 nor 2 dispatches an empty text.
    */
   String errorMsg;

   CategoryEditCallback(FriendCategoryManager manager, Handler handler) {
      super(handler);
      this.errorMsg = "";
      this.owner = manager;
   }

   @Override
   public final void onError(int code) {
      this.errorMsg = AppUtils.getStringById(R.string.error_Msg);
      DataManager.dispatchToService(MessageFactory.create(10039, this.errorMsg));
   }

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(2);
      switch(packet.readByte()) {
      case 0:
         switch(packet.readByte()) {
         case 1:
            this.errorMsg = AppUtils.getStringById(R.string.category_Error_Msg3);
            break;
         case 2:
            this.errorMsg = AppUtils.getStringById(R.string.category_Error_Msg4);
            break;
         default:
         }

         DataManager.dispatchToService(MessageFactory.create(10039, this.errorMsg));
         break;
      case 1:
         int categoryId = packet.readInt();
         String name = packet.readString();
         FriendCategory category = this.owner.model.getCategory(categoryId);
         // A category id unknown to the model is ignored, and the UI receives neither 10038 nor
         // 10039.
         if(category != null) {
            Iterator iterator;
            ChatUser user;
            synchronized(category) {
               category.setName(name);
            }

            FriendCategory[] categories = new FriendCategory[]{category};
            this.owner.model.updateCategories(categories);
            if(this.extra != null) {
               List changes = (List)this.extra;
               // The first remove(0) returns the added list and the second, after the shift,
               // returns the removed list, matching the order updateCategory stored them in.
               List added = (List)changes.remove(0);
               List removed = (List)changes.remove(0);
               iterator = added.iterator();

               while(iterator.hasNext()) {
                  user = (ChatUser)iterator.next();
                  synchronized(user) {
                     user.setClassID(categoryId);
                  }

                  BaseUser[] addedUsers = new BaseUser[]{user};
                  this.owner.model.updatePlayers(addedUsers);
               }

               iterator = removed.iterator();

               while(iterator.hasNext()) {
                  user = (ChatUser)iterator.next();
                  synchronized(user) {
                     // Class id 0 is also the id FriendCategoryManager.setCategories passes to
                     // getCategoryPlayers when it fills allFriends.
                     user.setClassID(0);
                  }

                  BaseUser[] removedUsers = new BaseUser[]{user};
                  this.owner.model.updatePlayers(removedUsers);
               }
            }

            // The category is looked up again by id after the member updates, and its int id is
            // the contactIndex key.
            FriendCategory updated = this.owner.model.getCategory(categoryId);
            int key = ((Long)updated.getCategoryID()).intValue();
            this.owner.model.dataManager.contactIndex.put(key, updated);
            OfflineService.getDataModel().friendManager.notifyRelationChanged();
            DataManager.dispatchToService(MessageFactory.create(10038));
         }
      default:
      }
   }
}
