/*
 * Handles a tap on a group member's add-friend action. It opens
 * AddFriendBySelfIntroductionActivity with type 2 and the member's name and moloKey as extras,
 * then closes the owner page's popup.
 */
package gs.molo.moloapp.group;

import android.content.Intent;
import android.view.View;

import molo.addfriend.AddFriendBySelfIntroductionActivity;
import molo.ser.model.ChatUser;

final class AddFriendClickListener implements View.OnClickListener {
	
	final GroupMemberPage owner;
	
	final ChatUser member;
	
	AddFriendClickListener(GroupMemberPage owner, ChatUser member) {
		this.owner = owner;
		this.member = member;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.startActivity(new Intent(owner.activity, AddFriendBySelfIntroductionActivity.class).putExtra("type", 2)
															.putExtra("name", member.getName())
															.putExtra("moloKey", member.getMoloKey()));
		owner.dismissPopup();
	}	
}
