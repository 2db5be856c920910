package gs.molo.moloapp.model.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to sendUnblockRequest (9,5,8). Format (decided here, the server follows it): 9, 5, 8, byte
 * status; 1 = the player is no longer blocked: the relations are reloaded and 10031 reports the
 * request's type. A refusal or an error reports 10030 with its code.
 */
final class UnblockRequestCallback extends PacketListener {
   final FriendController owner;
   final int type;

   UnblockRequestCallback(FriendController controller, int type) {
      this.owner = controller;
      this.type = type;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10030, Integer.valueOf(code), ""));
   }

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(3);
      int status = packet.readByte() & 0xff;
      if(status == 1) {
         this.owner.model.reload();
         DataManager.dispatchToService(MessageFactory.create(10031, Integer.valueOf(this.type)));
      } else {
         DataManager.dispatchToService(MessageFactory.create(10030, Integer.valueOf(status), ""));
      }
   }
}
