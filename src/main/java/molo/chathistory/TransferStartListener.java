package molo.chathistory;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;

import molo.chatTransfered.ChatTransferActivity;
import molo.molo.OfflineService;

/**
 * Forwards the selected media: opens the room picker.
 */
final class TransferStartListener implements View.OnClickListener {
  final ChatMediaStorageActivity activity;

  TransferStartListener(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The picked messages go to the model (11010); the room picker's answer sends them (11004).
    Message msg = MessageFactory.create(11010, new ArrayList(activity.transferItems));
    OfflineService.dataModel.postMessage(msg);
    activity.startActivityForResult(new Intent(activity, ChatTransferActivity.class), activity.REQUEST_CHAT_TRANSFER);
  }
}
