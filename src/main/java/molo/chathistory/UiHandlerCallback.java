package molo.chathistory;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import molo.molo.R;

/**
 * UI-thread side of the media box.
 */
final class UiHandlerCallback implements Handler.Callback {
  final ChatMediaStorageActivity activity;

  UiHandlerCallback(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  /**
   * Message 0: LoadMediaTask has filled selectedItems with the ids of one type.
   */
  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what == 0) {
      activity.progressBar.setVisibility(View.GONE);
      if (activity.selectedItems.size() == 0) {
        activity.noDataLabel.setText(R.string.hint_mediastorage_noFile);
        activity.noDataLabel.setVisibility(View.VISIBLE);
      } else {
        activity.noDataLabel.setVisibility(View.GONE);
      }
      activity.notifyAdapter();
      return true;
    }
    return false;
  }
}
