/*
 * Handles the OK button of the delete confirmation: it clears the selected room's chat records,
 * shows the host's waiting indicator, then closes the host dialog.
 */
package molo.main.chat;

import android.view.View;

import molo.molo.OfflineService;

final class ConfirmDeleteListener implements View.OnClickListener
{
  final ChatMenuClickListener parent;
  ConfirmDeleteListener(ChatMenuClickListener parent) { this.parent = parent; }

  @Override
  public final void onClick(View source)
  {
    OfflineService.getDataModel().chatManager.clearChatRoom(parent.adapter.selectedRoom.getChatRoomID());
    parent.adapter.host.showWaiting();
    parent.adapter.host.dialog.dismiss();
  }
}
