/*
 * Sends the friend-related requests, which all start with bytes 9 and 5; the third byte selects
 * the request (10, 6, 5 or 8). The controller also owns pendingIds, a list of ids as strings
 * stored through AppHelper under AddFriendActivity's keys. The constructor replaces the initial
 * empty list with the stored one, and AddFriendCallback removes entries and saves it again. Each
 * request is sent with a callback that holds this controller.
 */
package gs.molo.moloapp.model.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;

import java.util.ArrayList;

import molo.addfriend.AddFriendActivity;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

public final class FriendController {
   public ArrayList pendingIds;
   public FriendManager model;

   public FriendController(FriendManager friendManager) {
      this.pendingIds = new ArrayList();
      this.model = friendManager;
      this.pendingIds = AppHelper.loadList(OfflineService.instance, AddFriendActivity.waitFriendClickKey, AddFriendActivity.isClickKey);
   }

   /**
    * Request layout: 9, 5, 10, the type byte, then key and value strings; the reply goes to
    * AddRequestCallback.
    */
   public final void sendAddRequest(int type, String key, String value) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(5);
      packet.writeByte(10);
      packet.writeByte(type);
      packet.writeString(key);
      packet.writeString(value);
      PacketSender.send(packet, new AddRequestCallback(this), 10000);
   }

   /**
    * Refuses locally with message 10026 and code 0, without contacting the server, when the id is
    * the user's own or the player already has relation type 1. Otherwise it sends 9, 5, 6 and the
    * long id.
    */
   public final void addFriendById(long moloid) {
      if(moloid == this.model.dataManager.selfManager.getUserInfo().getMoloid()) {
         DataManager.dispatchToService(MessageFactory.create(10026, Integer.valueOf(0), ""));
      } else {
         ChatUser user = null;

         // A lookup failure is handled like an unknown player, so the request is still sent with
         // the given id.
         try {
            user = this.model.findPlayer(moloid);
         } catch (Exception ignored) {
            ;
         }

         if(user != null && user.getRelationType() == 1) {
            DataManager.dispatchToService(MessageFactory.create(10026, Integer.valueOf(0), ""));
         } else {
            System.out.println("\u9001\u51fa\u589e\u52a0\u597d\u53cb");
            Packet packet = new Packet();
            packet.writeByte(9);
            packet.writeByte(5);
            packet.writeByte(6);
            // the player may not be known locally yet
            packet.writeLong(user != null ? user.getMoloid() : moloid);
            PacketSender.send(packet, new AddFriendCallback(this), 10000);
         }
      }
   }

   /**
    * Request layout: 9, 5, 5, then key and value; qrId is not written to the packet and is kept
    * only by QrCodeCallback, which reports it back on success.
    */
   public final void sendBlockRequest(int qrId, String key, String value) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(5);
      packet.writeByte(5);
      packet.writeString(key);
      packet.writeString(value);
      PacketSender.send(packet, new QrCodeCallback(this, qrId), 10000);
   }

   /**
    * Request layout: 9, 5, 8, then key and value; type is not sent and only goes to the callback.
    */
   public final void sendUnblockRequest(int type, String key, String value) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(5);
      packet.writeByte(8);
      packet.writeString(key);
      packet.writeString(value);
      PacketSender.send(packet, new UnblockRequestCallback(this, type), 10000);
   }
}
