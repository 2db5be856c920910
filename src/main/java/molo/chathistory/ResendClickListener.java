/*
 * Resend icon handler: hides the icon and posts 11027 with the room id and the row's message id.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * Resend icon of an unsent message (11027).
 */
final class ResendClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  ResendClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // This icon's holder is the plain tag, not the R.id.tag_first tag that bubbles use.
    MessageViewHolder holder = (MessageViewHolder) view.getTag();
    // INVISIBLE keeps the icon's space, so the row layout does not shift while the message is
    // resent.
    view.setVisibility(View.INVISIBLE);
    Message msg = MessageFactory.create(11027, adapter.activity.currentRoom.getChatRoomID(), Long.valueOf(holder.message.msgId));
    OfflineService.dataModel.postMessage(msg);
  }
}
