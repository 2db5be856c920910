/*
 * Handles the edit screen's cancel, block and hide buttons. Cancel only clears the search text,
 * letting EditSearchWatcher restore the list. Block and hide first require a network connection.
 * They then collect the moloid of every selected ChatUser, post message 10003 or 10004 with that
 * list, and record pendingAction as 2 or 1 so that onActionSuccess shows the matching toast.
 */
package molo.choosemember;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

final class EditMemberClickListener implements View.OnClickListener {
	/**
	 * 闭包：编辑好友类声明
	 */
	final EditMemberActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 当前编辑界面
	 */
	EditMemberClickListener(EditMemberActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 根据点击的部件执行不同动作
	 * R.id.btn_CancelEditSearch 取消搜索框按钮<br>
	 * R.id.btn_Lock 拉黑按钮<br>
	 * R.id.btn_Hide 隐藏按钮<br>
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_CancelEditSearch:
			activity.searchInput.setText("");
			break;
		case R.id.btn_Lock:
			if (!AppHelper.isNetworkAvailable(activity.activity)) {
				activity.showToast(R.string.hint_NoInterNet);
				// Without a network nothing is posted and pendingAction keeps its previous value.
				return;
			}
			List ids = new ArrayList();
			for (ChatUser o : (List<ChatUser>) activity.members) {
				ids.add(o.getMoloid());
			}

			Message msg = MessageFactory.create(10003, ids);
			OfflineService.dataModel.postMessage(msg);
			activity.pendingAction = 2;
			activity.startLoading();
			break;
		case R.id.btn_Hide:
			if (!AppHelper.isNetworkAvailable(activity.activity)) {
				activity.showToast(R.string.hint_NoInterNet);
				return;
			}
			List hids = new ArrayList();
			for (ChatUser o : (List<ChatUser>) activity.members) {
				hids.add(o.getMoloid());
			}

			Message oldmsg = MessageFactory.create(10004, hids);
			OfflineService.dataModel.postMessage(oldmsg);
			activity.pendingAction = 1;
			activity.startLoading();
			break;
		}
	}
}
