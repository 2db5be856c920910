/*
 * Opens chat history at a tapped search result, passing the room id, the matched message id, the
 * search key and the launching activity's class name.
 */
package molo.main.chat;

import android.content.Intent;
import android.view.View;

import molo.chathistory.ChatHistoryActivity;
import molo.molo.R;

final class SearchResultClickListener implements View.OnClickListener
{
  final ChatSearchAdapter adapter;
  SearchResultClickListener(ChatSearchAdapter adapter) { this.adapter = adapter; }

  @Override
  public final void onClick(View source)
  {
    ChatSearchChildHolder    holder = (ChatSearchChildHolder) source.getTag();

    // Only taps on the row frame are handled, and any other view id is ignored. Unlike the chat
    // list, no result is requested back.
    switch (source.getId())
    {
      case R.id.ll_list_item:
        Intent it = new Intent(adapter.activity.self, ChatHistoryActivity.class);
        it.putExtra("startFrom", adapter.activity.self.getClass().getName());
        it.putExtra("roomid", holder.message.chatRoomId);
        it.putExtra("searchMsgID", holder.message.msgId);
        it.putExtra("searchKey", adapter.activity.searchKey);
        adapter.activity.self.startActivity(it);

        break;
    }
  }
}
