/*
 * Handles the server's reply to the add-friend request that FriendController.addFriendById sends.
 * A transport error or a refused reply dispatches message 10026 with the code, which is 0 when
 * refused. On success the returned id is resolved to a local ChatUser, and its string form is
 * dropped from the controller's pendingIds. The list is then persisted with AppHelper.saveList,
 * and the user is handed to the FriendManager's addFriend.
 */
package gs.molo.moloapp.model.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import molo.addfriend.AddFriendActivity;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class AddFriendCallback extends PacketListener {
   final FriendController owner;

   AddFriendCallback(FriendController controller) {
      this.owner = controller;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10026, Integer.valueOf(code), ""));
   }

   @Override
   public final void onResponse(Packet packet) {
      // The result byte sits at offset 3, after the three header bytes this request family uses;
      // the two-byte category requests read it at offset 2.
      packet.seek(3);
      switch(packet.readByte()) {
      case 0:
         DataManager.dispatchToService(MessageFactory.create(10026, Integer.valueOf(0), ""));
         return;
      case 1:
         long moloid = packet.readLong();
         ChatUser user = OfflineService.getDataModel().friendManager.findPlayer(moloid);
         FriendController controller = this.owner;
         String idText = String.valueOf(user.getMoloid());
         // pendingIds holds ids as strings, so the numeric id is converted first; the removal
         // happens under the list's monitor, and the save that follows writes the whole list.
         synchronized(controller.pendingIds) {
            if(controller.pendingIds.contains(idText)) {
               controller.pendingIds.remove(idText);
            }
         }

         AppHelper.saveList(OfflineService.instance, controller.pendingIds, AddFriendActivity.waitFriendClickKey, AddFriendActivity.isClickKey);
         this.owner.model.addFriend(1, user);
      default:
      }
   }
}
