package molo.chathistory;

import android.view.View;
import android.widget.AdapterView;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import molo.molo.OfflineService;

/**
 * Member head tap: asks for that member, whose popup then opens.
 */
final class MemberItemClickListener implements AdapterView.OnItemClickListener {
  final ChatHistoryActivity activity;

  MemberItemClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GroupMemberWrapper member = (GroupMemberWrapper) activity.memberAdapter.members.get(position);
    // Asks for the member (10024); the reply opens the friend popup through showMemberMenu.
    ChatHistoryAdapter.sendMessageRequest(member.getRoomerMoloID());
  }
}
