/*
 * Asks before deleting a row's chat records. It records the row's room as the adapter's selected
 * room, then shows a non-cancelable dialog naming the chat.
 */
package molo.main.chat;

import android.app.AlertDialog;
import android.view.View;

import molo.molo.R;
import molo.resources.AppUtils;

final class DeleteClickListener implements View.OnClickListener
{
  final ChatListAdapter adapter;
  DeleteClickListener(ChatListAdapter adapter) { this.adapter = adapter; }

  @Override
  public final void onClick(View src)
  {
    ChatListHolder view = (ChatListHolder) src.getTag();

    adapter.selectedRoom = view.data;
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
    builder.setCancelable(false);
    builder.setMessage(String.format(
        AppUtils.getStringById(R.string.ask_Delete_Chat_Records), view.nameView.getText()));
    // The positive button carries the cancel label and only closes the dialog; the negative button
    // carries OK and runs adapter.deleteConfirmListener.
    builder.setPositiveButton(AppUtils.getStringById(R.string.cancel), null);
    builder.setNegativeButton(AppUtils.getStringById(R.string.OK), adapter.deleteConfirmListener);
    builder.show();
  }
}
