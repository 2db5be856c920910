/*
 * Handles the reply to syncContacts. It skips the three-byte 9, 5, 2 prefix and reads a result
 * byte. A 0 and transport errors go to sendCategoryRemove, 1 fires onContactsUploaded, and other
 * values are ignored.
 */
package molo.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;

final class ContactListCallback extends PacketListener {
  final FriendManager manager;

  ContactListCallback(FriendManager manager, Handler handler) {
    super(handler);
    this.manager = manager;
  }

  @Override
  public final void onError(int status) {
    gs.molo.moloapp.model.FriendManager.sendCategoryRemove(status);
  }

  @Override
  public final void onResponse(Packet msg) {
    msg.seek(3);
    switch (msg.readByte()) {
    case 0:
      gs.molo.moloapp.model.FriendManager.sendCategoryRemove(0);
      break;
    case 1:
      OfflineService.instance.getEventBus().onContactsUploaded();
      break;
    default:
      break;
    }

  }
}
