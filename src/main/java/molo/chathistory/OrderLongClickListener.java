package molo.chathistory;

import android.content.DialogInterface;

import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Long press on an order, sticker or call record, which can not be forwarded: delete.
 */
final class OrderLongClickListener extends MessageMenuListener {
  OrderLongClickListener(ChatHistoryAdapter adapter) {
    super(adapter, new String[] { AppUtils.getStringById(R.string.delete) });
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    adapter.selectForDelete(message.msgId);
  }
}
