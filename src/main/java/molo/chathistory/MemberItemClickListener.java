package molo.chathistory;

import android.view.View;
import android.widget.AdapterView;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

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
    // Asks for the member (10024) by his moloid, which the member row does not hold (its id is
    // the row's): it is the stored user's of his key, -1 when none is, as for a message's sender.
    // The reply opens the friend popup through showMemberMenu.
    ChatUser user = OfflineService.getDataModel().friendManager.getPlayerByKey(member.getMoloKey());
    ChatHistoryAdapter.sendMessageRequest(user != null ? user.getMoloid() : -1);
  }
}
