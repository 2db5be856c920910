/*
 * Reacts to edits in the edit screen's search box. Emptied text resets the adapter's searching
 * flag, hides the cancel button, redraws the full list and hides the soft keyboard. Any other text
 * posts message 10002 carrying the query, and the activity shows matches when showSearchResults is
 * called.
 */
package molo.choosemember;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * 输入框监听类，更新编辑列表
 */
final class EditSearchWatcher implements TextWatcher {
	/**
	 * 闭包：编辑好友列表对象实例
	 */
	final EditMemberActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 编辑好友列表对象
	 */
	EditSearchWatcher(EditMemberActivity activity) {
		this.activity = activity;
	}
	
	/** 选择成员列表更新*/
	@Override
	public void afterTextChanged(Editable e) {
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
			activity.memberAdapter.searching = false;
			activity.cancelSearchButton.setVisibility(View.GONE);
			activity.memberAdapter.notifyDataSetChanged();
			// getCurrentFocus can return null when no view holds focus; the catch swallows that
			// and any other failure, leaving the keyboard as it is.
			try{
				InputMethodManager imm = (InputMethodManager) (activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}catch(Exception ex){
			}
		} else{
			Message m = MessageFactory.create(10002, activity.searchInput.getText().toString());
			OfflineService.dataModel.postMessage(m);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
