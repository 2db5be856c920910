package molo.chathistory;

import android.view.View;

import molo.molo.R;

/**
 * Tap on a text bubble.
 */
final class TextClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  TextClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    // In forward or delete mode a tap on the text selects the row like its check box.
    if (adapter.activity.chatState == 10003 || adapter.activity.chatState == 10005) {
      if (holder.transferSelectButton.getVisibility() == View.VISIBLE) {
        adapter.selectClick.onClick(holder.transferSelectButton);
      }
      return;
    }
    // Otherwise a tap closes an open panel, like a tap on the list.
    if (adapter.activity.backAction != null) {
      adapter.activity.backAction.getIndex();
    }
  }
}
