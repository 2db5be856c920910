/*
 * Clears the chat records of the adapter's selected room and shows the host's waiting indicator;
 * selectedRoom must be set first, as DeleteClickListener does.
 */
package molo.main.chat;

import android.content.DialogInterface;

import molo.molo.OfflineService;

final class DeleteDialogListener implements DialogInterface.OnClickListener
{
  final ChatListAdapter adapter;
  DeleteDialogListener(ChatListAdapter adapter) { this.adapter = adapter; }

  @Override
  public final void onClick(DialogInterface source, int value)
  {
    OfflineService.getDataModel().chatManager.clearChatRoom(adapter.selectedRoom.getChatRoomID());

    adapter.host.showWaiting();
  }
}
