/*
 * Opens the chat history screen for a tapped chat row, reading the row data from the holder stored
 * as the clicked view's tag.
 */
package molo.main.chat;

import android.content.Intent;
import android.view.View;

import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;

final class ChatItemClickListener implements View.OnClickListener
{
  final ChatListAdapter adapter;
  ChatItemClickListener(ChatListAdapter adapter) { this.adapter = adapter; }

  @Override
  public final void onClick(View src)
  {
    ChatListHolder view = (ChatListHolder) src.getTag();

    //open the History activity
    Intent detail = new Intent();
    detail.setClass(adapter.activity, ChatHistoryActivity.class);

    // Room types other than 2, 4 and 5 send the roomer's id as text under "Friends"; those three
    // send type 4 instead. Every room also gets the launching activity's class name and the room
    // id.
    if (view.data.roomType != 2 &&
        view.data.roomType != 4 &&
        view.data.roomType != 5)
    {
      detail.putExtra("Friends", "" + OfflineService.dataModel.chatManager.getChatRoom(view.data.getChatRoomID()).roomData.getRoomerMoloID());
    }
    else
    {
      detail.putExtra("type", 4);
    }


    detail.putExtra("startFrom", adapter.activity.getClass().getName());
    detail.putExtra("roomid", view.data.getChatRoomID());
    adapter.activity.startActivityForResult(detail, 3);
  }
}
