/*
 * Filters the member chooser's list as the search text changes. onTextChanged shows the clear
 * panel only while text is present. afterTextChanged either restores the full allMembers list or
 * builds a new list of members whose room name contains the text, then swaps between the list and
 * the not-found label. Items are cast to ChatUser outside mode 4 and to GroupMemberWrapper in mode
 * 4, matching what the activity loads for each mode. Filtering never changes allMembers itself, so
 * clearing the search brings every candidate back.
 */
package molo.choosemember;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import molo.ser.model.ChatUser;

/**
 * 搜索框事件内部监听类
 */
final class ChooseSearchWatcher implements TextWatcher {
	/**
	 * 界面实例
	 */
	final ChooseMemberActivity activity;

	/**
	 * 构造方法
	 * @param activity 好友选择界面
	 */
	ChooseSearchWatcher(ChooseMemberActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 搜索，更新当前列表
	 */
	@Override
	public final void afterTextChanged(Editable e) {
		if (TextUtils.isEmpty(activity.searchInput.getText())) {
			activity.memberAdapter.replaceItems(activity.allMembers);
			activity.notFoundText.setVisibility(View.GONE);
			activity.memberList.setVisibility(View.VISIBLE);
		} else {
			activity.activity.startLoading();
			String searchString = activity.searchInput.getText().toString();
			List showNames = new ArrayList();
			if (activity.mode != 4) {
				for (Object o : activity.allMembers) {
					ChatUser user = (ChatUser) o;
					// Case-insensitive substring match: typing LI matches a room name Alice.
					if (user.getRoomName().toLowerCase()
							.contains(searchString.toLowerCase())) {
						showNames.add(o);
					}
				}
			} else {
				for (Object o : activity.allMembers) {
					GroupMemberWrapper member = (GroupMemberWrapper) o;
					if (member.getRoomName().toLowerCase()
							.contains(searchString.toLowerCase())) {
						showNames.add(o);
					}
				}
			}
			activity.activity.stopLoading();
			if (showNames.size() > 0) {
				activity.memberAdapter.replaceItems(showNames);
				activity.memberList.setVisibility(View.VISIBLE);
				activity.notFoundText.setVisibility(View.GONE);
			} else {
				activity.memberList.setVisibility(View.GONE);
				activity.notFoundText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 文本改变后，设置清空按钮可见
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (!TextUtils.isEmpty(activity.searchInput.getText())) {
			activity.searchClearPanel.setVisibility(View.VISIBLE);
		} else {
			activity.searchClearPanel.setVisibility(View.GONE);
		}
	}
}
