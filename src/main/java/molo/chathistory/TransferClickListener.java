package molo.chathistory;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;

import molo.chatTransfered.ChatTransferActivity;
import molo.molo.OfflineService;

/**
 * In the chat room, the action button of forward (tag 10003) and delete (tag 10005) mode; in the
 * media box, the button that opens selection mode. Exactly one of the two owners is set.
 */
final class TransferClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;
  final ChatMediaStorageActivity storage;

  TransferClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
    this.storage = null;
  }

  TransferClickListener(ChatMediaStorageActivity storage) {
    this.activity = null;
    this.storage = storage;
  }

  @Override
  public final void onClick(View view) {
    if (storage != null) {
      storage.onTransferConfirmed();
      return;
    }
    if (activity.transferList.size() == 0 || activity.currentRoom == null) {
      return;
    }
    ArrayList ids = new ArrayList(activity.transferList);
    if (((Integer) view.getTag()).intValue() == 10003) {
      // The model keeps the picked ids (11010) until the room picker returns (request 9, 11004).
      OfflineService.dataModel.postMessage(MessageFactory.create(11010, ids));
      activity.startActivityForResult(new Intent(activity, ChatTransferActivity.class), 9);
    } else {
      Message msg = MessageFactory.create(11020, activity.currentRoom.getChatRoomID(), ids);
      OfflineService.dataModel.postMessage(msg);
      activity.transferBackAction.getIndex();
    }
  }
}
