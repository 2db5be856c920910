package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.addfriend.AddFriendBySelfIntroductionActivity;

/**
 * Stranger room: adds the other member as a friend.
 */
final class AddFriendModeClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  AddFriendModeClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.currentUser == null) {
      return;
    }
    // Same screen and extras as the friend popup's add button.
    activity.startActivity(
        new Intent(activity, AddFriendBySelfIntroductionActivity.class)
            .putExtra("type", 2)
            .putExtra("name", activity.currentUser.getShowName())
            .putExtra("moloID", activity.currentUser.getMoloid())
            .putExtra("moloKey", activity.currentUser.getMoloKey()));
  }
}
