package molo.chathistory;

import android.view.View;

import molo.molo.R;

/**
 * Tap on a sender avatar.
 */
final class AvatarClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  AvatarClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    // Asks for the sender (10024); the reply opens the friend popup.
    ChatHistoryAdapter.sendMessageRequest(holder.message.moloId);
  }
}
