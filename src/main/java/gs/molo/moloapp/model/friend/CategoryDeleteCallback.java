/*
 * Handles the reply to one delete request from FriendCategoryManager.deleteCategory, which passes
 * the category id as extra. On success the id is removed from the shared contactIndex and the
 * category is cleared in the model. A refusal with reason 1 clears the manager's running flag and
 * dispatches message 10041, and a transport error dispatches 10039 with a generic error text.
 */
package gs.molo.moloapp.model.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import molo.molo.R;
import molo.resources.AppUtils;

final class CategoryDeleteCallback extends PacketListener {
   final FriendCategoryManager owner;

   CategoryDeleteCallback(FriendCategoryManager manager, Handler handler) {
      super(handler);
      this.owner = manager;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10039, AppUtils.getStringById(R.string.error_Msg)));
   }

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(2);
      switch(packet.readByte()) {
      case 0:
         // A refusal with any reason other than 1 sends no message and leaves running unchanged.
         switch(packet.readByte()) {
         case 1:
            // stop the remaining deletes of this batch
            this.owner.running = false;
            DataManager.dispatchToService(MessageFactory.create(10041, AppUtils.getStringById(R.string.error_Msg2)));
         }
         break;
      case 1:
         int categoryId = ((Integer)this.extra).intValue();
         // Only contactIndex is changed here; deleteCategories rebuilds contactItems from its own
         // list of remaining categories.
         this.owner.model.dataManager.contactIndex.remove(Integer.valueOf(categoryId));
         this.owner.model.clearCategory(categoryId);
      default:
      }
   }
}
