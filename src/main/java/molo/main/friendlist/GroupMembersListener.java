/*
 * Clicking this opens a list dialog of the panel's group members who have joined, titled with the
 * panel's nickname text.
 */
package molo.main.friendlist;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import molo.molo.OfflineService;

//群組成員
class GroupMembersListener implements View.OnClickListener {
	final FriendPanel panel;

	GroupMembersListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	/**
	 * Lists the names of the members who joined (state 1), the ones the panel counts.
	 */
	public final void onClick(View view) {
		List<String> names = new ArrayList<String>();
		for (GroupMemberWrapper member : (List<GroupMemberWrapper>) OfflineService.dataModel.groupManager.getGroupMembers(panel.groupId)) {
			if (member.getState() == 1) {
				names.add(member.getRoomName());
			}
		}
		panel.dialogBuilder.setTitle(panel.nicknameView.getText());
		// No item listener is given, so the rows only show names and choosing one starts nothing.
		panel.dialogBuilder.setItems(names.toArray(new String[names.size()]), null);
		panel.dialogBuilder.show();
	}
}
