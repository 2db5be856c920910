/*
 * Handles the group screen's submit button. In mode 4 it sends member changes for an existing
 * group, using the permitted and excluded key lists from the group manager. In any other mode it
 * creates a group from the typed name and the adapter's non-null members. Each path that sends
 * posts a MessageFactory message to the data model and starts loading; outside mode 4, a blank
 * name or an empty member list is shown in the activity's dialog instead.
 */
package gs.molo.moloapp.group;

import android.os.Message;
import android.util.Log;
import android.view.View;

import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.gui.utils.AlertPopup;
import molo.molo.OfflineService;
import molo.molo.R;

final class SubmitGroupClickListener implements View.OnClickListener {
	
	private final CreateGroupActivity activity;
	
	SubmitGroupClickListener(CreateGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.mode == 4) {
			List<String> insertList = OfflineService.dataModel.groupManager
					.getPermittedKeys();
			List<String> deleteList = OfflineService.dataModel.groupManager
					.getExcludedKeys();
			// These loops only log. Each key appears by display name when the friend manager knows
			// it, otherwise as the raw key.
			for (String k : deleteList) {
				if (OfflineService.dataModel.friendManager
						.getPlayerByKey(k) != null) {
					Log.d("debug", "新增："
							+ OfflineService.dataModel.friendManager
									.getPlayerByKey(k).getShowName());
				} else {
					Log.d("debug", "新增：" + k);
				}
			}
			for (String k : insertList) {
				if (OfflineService.dataModel.friendManager
						.getPlayerByKey(k) != null) {
					Log.d("debug", "刪除："
							+ OfflineService.dataModel.friendManager
									.getPlayerByKey(k).getShowName());
				} else {
					Log.d("debug", "刪除：" + k);
				}

			}
			// Message 13004 carries the gid, the name field's text as typed, the current icon, and
			// then each list as a count followed by its array. The name is neither trimmed nor
			// checked for blank on this path.
			activity.startLoading();
			ChatRoomManager m = activity.chatRoomManager;
			Message msg = MessageFactory.create(
					13004, activity.group.getGid(),
					activity.groupNameInput.getText().toString(),
					activity.group.getIcon(), insertList.size(), insertList
							.toArray(new String[insertList.size()]),
					deleteList.size(), deleteList
							.toArray(new String[deleteList.size()]));
			OfflineService.dataModel.postMessage(msg);
		} else {
			// A name made only of spaces counts as blank, since "  " trims to "".
			if ("".equals(activity.groupNameInput.getText().toString().trim())) {
				// The popup is placed in activity.dialog and made non-cancelable, so the back key
				// does not dismiss it.
				activity.alertPopup = new AlertPopup(activity, activity);
				activity.alertPopup
						.setMessageText(activity
								.getString(R.string.hint_Input_Group_Name));
				activity.dialog.setContentView(activity.alertPopup.getPanel());
				activity.dialog.setCancelable(false);
				activity.dialog.show();
			} else {
				// getValidMembers drops the null placeholders, so a list holding only the add and
				// self slots counts as empty.
				List<BaseGroupMember> members = activity.memberAdapter.getValidMembers();
				if (members.size() > 0) {
					String[] players = new String[members.size()];
					for (int i = 0; i < members.size(); i++) {
						players[i] = members.get(i).getMoloKey();
					}
					ModuleHub moduleHub = OfflineService.serviceLocator;
					// Message 13001 carries the untrimmed name, 0L and the members' keys in
					// display order. Loading starts only after the message is posted.
					Message m = MessageFactory.create(
							13001,
							activity.groupNameInput.getText().toString(), 0L, 
							players);
					OfflineService.dataModel.postMessage(m);
					activity.startLoading();
				} else {
					// With no chosen members, nothing is sent and the failure hint is shown
					// instead.
					activity.alertPopup = new AlertPopup(activity, activity);
					activity.alertPopup
							.setMessageText(activity
									.getString(R.string.hint_Create_Fail2));
					activity.dialog.setContentView(activity.alertPopup
							.getPanel());
					activity.dialog.setCancelable(false);
					activity.dialog.show();
				}
			}
		}
	}
}
