/*
 * Menu for text bubbles with three entries, copy, forward and delete; their order must match the
 * indexes that onClick switches on.
 */
package molo.chathistory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Long press on a text: copy, forward or delete.
 */
final class TextLongClickListener extends MessageMenuListener {
  TextLongClickListener(ChatHistoryAdapter adapter) {
    super(adapter, new String[] { AppUtils.getStringById(R.string.string_title_CopySaying),
        AppUtils.getStringById(R.string.string_item_Transfer), AppUtils.getStringById(R.string.delete) });
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0: {
        ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the message text on the clipboard as plain text with an empty label.
        clipboard.setPrimaryClip(ClipData.newPlainText("", message.content));
        break;
      }
      case 1:
        // Forward and delete only hand the message id to the adapter's picking methods.
        adapter.selectForTransfer(message.msgId);
        break;
      case 2:
        adapter.selectForDelete(message.msgId);
        break;
      // Indexes outside the three entries are ignored.
      default:
        break;
    }
  }
}
