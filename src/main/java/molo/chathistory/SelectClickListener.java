/*
 * Toggles the tapped row's message id in transferList, caps the list at ten ids, and relabels the
 * action button with the count.
 */
package molo.chathistory;

import android.view.View;

import molo.molo.R;

/**
 * Check box of a row in forward or delete mode.
 */
final class SelectClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  SelectClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The tag holds the message id as a Long, so contains and remove match by value, not by index.
    Long id = (Long) view.getTag();
    if (adapter.activity.transferList.contains(id)) {
      adapter.activity.transferList.remove(id);
    } else {
      // At most 10 messages are forwarded or deleted at once.
      if (adapter.activity.transferList.size() >= 10) {
        adapter.activity.showToast(R.string.toast_TransferCountLimit);
        return;
      }
      adapter.activity.transferList.add(id);
    }
    int count = adapter.activity.transferList.size();
    // State 10003 labels the button as forward and any other state as delete, both with the count,
    // such as "(3)".
    if (adapter.activity.chatState == 10003) {
      adapter.activity.transferButton.setText(adapter.activity.getString(R.string.string_item_Transfer) + "(" + count + ")");
    } else {
      adapter.activity.transferButton.setText(String.format("%s(%d)", adapter.activity.getString(R.string.delete), Integer.valueOf(count)));
    }
    // With nothing picked the button is disabled, so an empty forward or delete can not be started
    // from it.
    adapter.activity.transferButton.setEnabled(count > 0);
    adapter.refreshList();
  }
}
