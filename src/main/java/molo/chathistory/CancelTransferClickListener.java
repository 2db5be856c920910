package molo.chathistory;

import android.view.View;

import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

/**
 * In the chat room, leaves forward or delete mode. In the message list, the cancel button of a
 * bubble's upload or download (tag = the row's MessageViewHolder). Exactly one owner is set.
 */
final class CancelTransferClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;
  final ChatHistoryAdapter adapter;

  CancelTransferClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
    this.adapter = null;
  }

  CancelTransferClickListener(ChatHistoryAdapter adapter) {
    this.activity = null;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    if (activity != null) {
      activity.transferBackAction.getIndex();
      return;
    }
    MessageViewHolder holder = (MessageViewHolder) view.getTag();
    ChatMessage msg = holder.message;
    // Transfers are keyed by the message's send time in both managers.
    if (msg.isSelf) {
      OfflineService.getDataModel().fileTransferManager.mainTaskQueue.cancelUpload(msg.sendTime);
      holder.sendProgressBar.setProgress(0);
      holder.sendProgressPanel.setVisibility(View.GONE);
    } else {
      OfflineService.getDataModel().fileTransferManager.downloadQueue.cancelDownload(msg.sendTime);
      holder.receiveProgressBar.setProgress(0);
      holder.receiveProgressPanel.setVisibility(View.GONE);
    }
  }
}
