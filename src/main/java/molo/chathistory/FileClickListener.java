package molo.chathistory;

import android.view.View;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Tap on a file bubble.
 */
final class FileClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  FileClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    ChatMessage msg = holder.message;
    // A file that is here can be opened or saved; otherwise the tap starts its download.
    if (OfflineService.dataModel.fileTransferManager.tryStartDownload(adapter.activity.currentRoom.getChatRoomID(), msg)) {
      adapter.activity.defaultFileName = ((MsgFileInfo) msg.extraInfo).realName;
      adapter.activity.showFileChoiceDialog(msg);
    } else {
      adapter.activity.updateMessageState(msg);
    }
  }
}
