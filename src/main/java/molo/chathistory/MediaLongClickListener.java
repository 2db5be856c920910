package molo.chathistory;

import android.content.DialogInterface;

import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Long press on a picture, file, voice, position or friend card: forward or delete.
 */
final class MediaLongClickListener extends MessageMenuListener {
  MediaLongClickListener(ChatHistoryAdapter adapter) {
    super(adapter, new String[] { AppUtils.getStringById(R.string.string_item_Transfer), AppUtils.getStringById(R.string.delete) });
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      adapter.selectForTransfer(message.msgId);
    } else {
      adapter.selectForDelete(message.msgId);
    }
  }
}
