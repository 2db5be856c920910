/*
 * Tap handler that hides both the member head scroll and the bar around it, so the row of member
 * heads disappears at once.
 */
package molo.chathistory;

import android.view.View;

/**
 * Tap beside the member head bar: hides it.
 */
final class MemberHeadBarClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  MemberHeadBarClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.memberHeadScroll.setVisibility(View.GONE);
    activity.memberHeadBar.setVisibility(View.GONE);
  }
}
