/*
 * Shows the user's members with multi-select and lets the selected ones be hidden or blocked
 * through the app's message bus. The presenter is looked up from the MessageHub when the activity
 * is constructed. onResume registers this activity as its EditMemberView, shows the loading
 * indicator and posts message 10001; the EditMemberView methods below then handle the replies
 * until onPause unregisters. The selection lives in members: EditMemberClickListener turns it into
 * a hide or block request, and EditCountCallback mirrors its size on the buttons. Searching goes
 * through EditSearchWatcher.
 */
package molo.choosemember;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.contact.EditMemberPresenter;
import gs.molo.moloapp.dispatch.contact.callback.EditMemberView;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * 成员编辑界面
 */
public class EditMemberActivity extends moloProcActivity implements EditMemberView {
	/**定义界面对象**/
	EditMemberActivity activity;
	LinearLayout.LayoutParams listParams;
	/**编辑按钮**/
	Button manageButton;
	/**搜索对话框**/
	EditText searchInput;
	/**取消按钮**/
	Button cancelSearchButton;
	/**成员列表**/
	ListView memberList;
	/**拉黑按钮**/
	Button lockButton;
	/**隐藏按钮**/
	Button hideButton;
	/**已选择的成员**/
	List members; // 当前选择的用户
	/**主界面**/
	LinearLayout rootView;
	/**成员列表适配器**/
	EditMemberAdapter memberAdapter; // 当前列表的适配器
	/**头像加载**/
	public AvatarLoader dialogHelper; // 用于加载头像等图片的处理类
	/**成员编辑界面转换器**/
	EditMemberPresenter presenter;
	/**当前操作：1-隐藏，2-拉黑**/
	int pendingAction = 0;
	
	/**
	 * 构造方法
	 */
	public EditMemberActivity() {
		// Runs at construction, before onCreate, so OfflineService.serviceLocator must already be
		// set up when the activity is instantiated.
		MessageHub messageHub = (MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class);
		presenter = (EditMemberPresenter) messageHub.findComponent(EditMemberPresenter.class);
	}
	
	/**
	 * 搜索框监听
	 */
	TextWatcher searchWatcher = new EditSearchWatcher(this);
	
	/**
	 * 界面点击监听
	 * btn_CancelEditSearch 取消搜索结果，重置文本框<br>
	 * btn_Lock 拉黑<br>
	 * btn_Hide 隐藏<br>
	 */
	View.OnClickListener clickListener = new EditMemberClickListener(this);
	
	/**
	 * 管理按钮点击监听
	 */
	View.OnClickListener manageClickListener = new ManageClickListener(this);

	/**
	 * Always stops the loading indicator; only reason 65535 also shows the disconnect toast.
	 */
	public final void handleDisconnect(int reason) {
		stopLoading();
		switch (reason) {
			case 65535:
				Toast.makeText(activity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	@Override
	public final void onError(int error) {
		stopLoading();
		procError(error);
	}

	@Override
	public final void showMembers(List members) {
		stopLoading();
		memberAdapter.replaceItems(members);
	}

	@Override
	public final void showSearchResults(List result) {
		// Flags the adapter as searching, which EditSearchWatcher resets once the text is emptied,
		// and reveals the cancel button that clears that text.
		memberAdapter.searching = true;
		cancelSearchButton.setVisibility(View.VISIBLE);
		memberAdapter.showResults(result);
	}

	@Override
	public final void onActionSuccess() {
		// pendingAction is set by EditMemberClickListener before it posts the request: 1 picks the
		// hidden toast, any other value the blocked one; the screen then closes.
		if (pendingAction == 1) {
			showToast(R.string.hint_hiddenFriendSuccess);
		} else {
			showToast(R.string.hint_blockFriendSuccess);
		}
		stopLoading();
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back always finishes with result code 3 instead of the default canceled result.
		activity.setResult(3);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		rootView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.editfriend_panel, null);
		((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_EditMember));
		listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.MATCH_PARENT);
		manageButton = (Button) rootView.findViewById(R.id.btn_ManageFriend);
		searchInput = (EditText) rootView.findViewById(R.id.et_EditFriendSearch);
		cancelSearchButton = (Button) rootView.findViewById(R.id.btn_CancelEditSearch);
		memberList = (ListView) rootView.findViewById(R.id.lv_Edit_FriendList);
		lockButton = (Button) rootView.findViewById(R.id.btn_Lock);
		hideButton = (Button) rootView.findViewById(R.id.btn_Hide);
		manageButton.setOnClickListener(manageClickListener);
		

		memberAdapter = new EditMemberAdapter(this);
		// members must exist before any click or count change, because EditMemberClickListener and
		// EditCountCallback read it.
		members = new ArrayList();
		dialogHelper = new AvatarLoader(activity);
		memberList.setAdapter(memberAdapter);
		searchInput.addTextChangedListener(searchWatcher);
		cancelSearchButton.setOnClickListener(clickListener);
		memberAdapter.countCallback = new EditCountCallback(this);
		lockButton.setOnClickListener(clickListener);
		hideButton.setOnClickListener(clickListener);
		// 加载完成,显示layout
		setView(rootView);
	}

	@Override
	protected void onPause() {
		// Unregistering before super.onPause keeps presenter callbacks from reaching a paused
		// screen.
		presenter.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 请求成员列表
		presenter.addListener(this);
		// Every resume reloads the list; showMembers or onError hides the loading indicator again.
		this.startLoading();
		Message m = MessageFactory.create(10001);
		OfflineService.dataModel.postMessage(m);
	}
}
