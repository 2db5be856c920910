package molo.chathistory;

import android.content.DialogInterface;
import android.view.View;

import molo.DataStructure.ChatMessage;
import molo.molo.R;

/**
 * Long press on a message row: opens the row's menu, whose choice goes to onClick.
 */
abstract class MessageMenuListener implements View.OnLongClickListener, DialogInterface.OnClickListener {
  final ChatHistoryAdapter adapter;
  final String[] items;

  /**
   * Message whose menu is open.
   */
  ChatMessage message;

  MessageMenuListener(ChatHistoryAdapter adapter, String[] items) {
    this.adapter = adapter;
    this.items = items;
  }

  @Override
  public final boolean onLongClick(View view) {
    // Rows can not be acted on while messages are being picked.
    if (adapter.activity.chatState == 10003 || adapter.activity.chatState == 10005) {
      return false;
    }
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    message = holder.message;
    adapter.dialogBuilder.setItems(items, this);
    adapter.dialogBuilder.show();
    return true;
  }
}
