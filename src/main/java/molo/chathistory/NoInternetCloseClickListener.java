/*
 * Close button of the no-internet bar: hides the bar until something, such as NetworkBarRunnable,
 * shows it again.
 */
package molo.chathistory;

import android.view.View;

final class NoInternetCloseClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  NoInternetCloseClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.noInternetBar.setVisibility(View.GONE);
  }
}
