/*
 * Handles the reply to FriendController.sendBlockRequest and keeps the qrId given there. On
 * success it reads a code string and looks it up in the data model's qrCodeUsers map. A found user
 * makes it dispatch message 10031 with qrId; otherwise it only logs. A refusal or transport error
 * dispatches 10030 with the code, which is 0 on refusal.
 */
package gs.molo.moloapp.model.friend;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class QrCodeCallback extends PacketListener {
   /**
    * Not read from the reply; it is the caller's value echoed back in message 10031.
    */
   final int qrId;
   final FriendController owner;

   QrCodeCallback(FriendController controller, int qrId) {
      this.owner = controller;
      this.qrId = qrId;
   }

   @Override
   public final void onError(int code) {
      DataManager.dispatchToService(MessageFactory.create(10030, Integer.valueOf(code), ""));
   }

   @Override
   public final void onResponse(Packet packet) {
      packet.seek(3);
      Log.d("QrCode", "\u6211\u6536\u5230\u56de\u61c9");
      switch(packet.readByte()) {
      case 0:
         Log.d("QrCode", "\u56de\u61c9\u662f\u5931\u6557");
         DataManager.dispatchToService(MessageFactory.create(10030, Integer.valueOf(0), ""));
         break;
      case 1:
         String code = packet.readString();
         ChatUser user = (ChatUser)OfflineService.getDataModel().qrCodeUsers.get(code);
         // An unknown code sends no message, so the UI receives neither 10030 nor 10031.
         if(user != null) {
            Log.d("QrCode", "\u56de\u61c9\u662f\u6210\u529f" + code);
            DataManager.dispatchToService(MessageFactory.create(10031, Integer.valueOf(this.qrId)));
         } else {
            Log.d("QrCode", "\u56de\u61c9\u7684qrcode\u4e0d\u5728\u6e05\u55ae\u5167" + code);
         }
      default:
      }
   }
}
