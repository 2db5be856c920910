/*
 * Handles the two entries of a chat-row menu. Entry 0 calls ChatModule.sendOfflineMessage for the
 * row's room and opens its history; entry 1 asks for confirmation before clearing the room's
 * records. Nothing happens unless the adapter has a selected room.
 */
package molo.main.chat;

import android.content.DialogInterface;
import android.content.Intent;

import gs.molo.moloapp.dispatch.ChatModule;

import molo.chathistory.ChatHistoryActivity;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class ChatMenuClickListener implements DialogInterface.OnClickListener
{
  final ChatListAdapter adapter;
  final ChatListHolder holder;

  ChatMenuClickListener(ChatListAdapter adapter, ChatListHolder holder)
  {
    this.adapter = adapter;
    this.holder  = holder;
  }

  @Override
  public final void onClick(DialogInterface src, int index)
  {
    if (adapter.selectedRoom != null)
    {
      switch (index)
      {
        case 0:
          ChatModule.sendOfflineMessage(holder.data.getChatRoomID());
          Intent detail = new Intent();
          detail.setClass(adapter.activity, ChatHistoryActivity.class);
          // History opens with the row's room id and the adapter's roomName as title, and request
          // code 3 comes back to the adapter's activity.
          detail.putExtra("roomid", holder.data.getChatRoomID());
          detail.putExtra("Title",adapter.roomName);
          adapter.activity.startActivityForResult(detail, 3);
          break;

        case 1:
          // Cancel closes the host dialog through DialogDismissListener; OK clears
          // adapter.selectedRoom's room through ConfirmDeleteListener, so selectedRoom must still
          // point at this row's room.
          adapter.host.popup = new ConfirmPopup(adapter.activity, AppUtils.getStringById(R.string.cancel), new DialogDismissListener(this), AppUtils.getStringById(R.string.OK), new ConfirmDeleteListener(this));
          adapter.host.popup.setMessageText(String.format(AppUtils.getStringById(R.string.ask_Delete_Chat_Records), holder.nameView.getText()));

          adapter.host.dialog.setContentView(adapter.host.popup.getPanel());
          // Back cannot dismiss the dialog, so one of the two buttons has to close it.
          adapter.host.dialog.setCancelable(false);
          adapter.host.dialog.show();

          break;
      }
    }
  }
}
