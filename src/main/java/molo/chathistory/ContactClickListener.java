/*
 * Handles a tap on a friend card bubble. It takes the message from the view holder tagged on the
 * view and asks the adapter to open that card's user by id. A card with no contact info is
 * ignored.
 */
package molo.chathistory;

import android.view.View;

import molo.DataStructure.chat.MsgContactInfo;
import molo.molo.R;

/**
 * Tap on a friend card: opens the popup of that user.
 */
final class ContactClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  ContactClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    MsgContactInfo contact = (MsgContactInfo) holder.message.extraInfo;
    if (contact != null) {
      ChatHistoryAdapter.sendMessageRequest(contact.moloID);
    }
  }
}
