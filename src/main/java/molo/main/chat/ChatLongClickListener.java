package molo.main.chat;

import android.view.View;

/**
 * Long press on a chat list row: open or delete.
 */
final class ChatLongClickListener implements View.OnLongClickListener {
  final ChatListAdapter adapter;

  ChatLongClickListener(ChatListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final boolean onLongClick(View view) {
    adapter.showItemMenu(view);
    return true;
  }
}
