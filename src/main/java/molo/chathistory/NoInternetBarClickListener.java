/*
 * Tap on the no-internet bar only shows the no-internet hint as a toast; the bar itself stays
 * visible.
 */
package molo.chathistory;

import android.view.View;

import molo.molo.R;

final class NoInternetBarClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  NoInternetBarClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.showToast(R.string.hint_NoInterNet);
  }
}
