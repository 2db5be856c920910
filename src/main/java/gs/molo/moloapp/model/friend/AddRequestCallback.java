package gs.molo.moloapp.model.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to sendAddRequest (9,5,10). Format (decided here, the server follows it): 9, 5, 10, byte
 * status; 1 = the request reached the player. Success reports 10031 with type 1; a refusal or an
 * error reports 10030 with its code.
 */
final class AddRequestCallback extends PacketListener {
   final FriendController owner;

   AddRequestCallback(FriendController controller) {
      this.owner = controller;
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
         DataManager.dispatchToService(MessageFactory.create(10031, Integer.valueOf(1)));
      } else {
         DataManager.dispatchToService(MessageFactory.create(10030, Integer.valueOf(status), ""));
      }
   }
}
