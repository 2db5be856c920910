/*
 * Search button: switches the room to chat state 10004, leaving the rest to setChatState.
 */
package molo.chathistory;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  SearchButtonClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.setChatState(10004);
  }
}
