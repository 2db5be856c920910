/*
 * Drives the suspended-card panel. It wires the reapply and select-all buttons to
 * DisqualifiedClickListener2 and the swipe layout to DisqualifiedRefreshListener, and owns the
 * selectedCards list those listeners edit. As a card data and operation listener, its callbacks
 * stop the activity's spinner and then reload or refresh the list, showing a toast for the two
 * known status codes. TabClickListener adds and removes this controller on cardDataSource and
 * cardDataProvider as the panel is entered and left.
 */
package molo.membershipcard.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.membercard.ImageEvents;
import gs.molo.moloapp.membercard.InviteEvents;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataListener;
import gs.molo.moloapp.dispatch.membercard.listener.CardOperationListener;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * 停權卡片清單管理
 */
public final class DisqualifiedCardController implements CardDataListener,
		CardOperationListener {
	// 卡片管理畫面物件
	MembershipCardManagementActivity activity;
	// 標題,重發按鈕
	TextView titleView;
	Button reApplyButton;
	// 清單
	ListView listView;
	DisqualifiedListAdapter adapter;
	// 全選
	View selectAllButton;
	ImageView selectAllImage;
	// 下拉刷新
	SwipeRefreshLayout swipeLayout;
	// 核取卡
	List selectedCards;
	// 總數限制
	int selectLimit;
	// 刷新&事件監看
	InviteEvents cardDataSource;
	ImageEvents cardDataProvider;
	// 全選flag
	boolean allSelectFlag;
	/**
	 * True while the controller listens to the invite events: TabClickListener adds that listener
	 * when the tab opens and removes it when the tab is left. The image-event listener is handled
	 * on every switch.
	 */
	boolean selectAllActive = false;
	// 無回應的view
	View noResponseView;
	//刷新
	SwipeRefreshLayout.OnRefreshListener refreshListener = new DisqualifiedRefreshListener(this);
	//點擊
	android.view.View.OnClickListener clickListener = new DisqualifiedClickListener2(this);

	public DisqualifiedCardController(MembershipCardManagementActivity manager) {
		activity = manager;
		activity = manager;
		// 私函
		selectedCards = new ArrayList();
		// TitleText
		titleView = (TextView) activity.rootView
				.findViewById(R.id.tv_disqualified_Title);
		// 重發按鈕,註冊
		reApplyButton = (Button) activity.rootView
				.findViewById(R.id.btn_disqualified_reApply);
		reApplyButton.setOnClickListener(clickListener);
		// 全選按鈕
		selectAllImage = (ImageView) activity.rootView
				.findViewById(R.id.img_disqualified_selectall);
		// 全選按鈕,註冊
		selectAllButton = activity.rootView
				.findViewById(R.id.btn_disqualified_selectall);
		selectAllButton.setOnClickListener(clickListener);
		// 無回應view
		noResponseView = activity.rootView.findViewById(R.id.fl_notReponse);
		// 清單
		listView = (ListView) activity.rootView
				.findViewById(R.id.lv_disqualified);
		adapter = new DisqualifiedListAdapter(activity, this);
		// The list is loaded before the adapter is attached and before the title is written, so
		// the first title shows the loaded count.
		adapter.refreshList();
		// 串接
		listView.setAdapter(adapter);
		// 刷新swipeLayout
		swipeLayout = (SwipeRefreshLayout) activity.rootView
				.findViewById(R.id.layDisSwipe);
		// 刷新swipeLayout註冊
		swipeLayout.setOnRefreshListener(refreshListener);
		// 刷新&事件監看
		cardDataSource = OfflineService.serviceLocator.getPlatformHub().getFileModule();
		cardDataProvider = OfflineService.serviceLocator.getPlatformHub().getGroupModule();
		// 全選flag
		allSelectFlag = false;
		// 更新滑面上方title文字
		titleView.setText(String.format("%s(%d)",
				AppUtils.getStringById(R.string.string_DisqualifiedList),
				adapter.getCount()));
		// 更新重發按鈕文字
		reApplyButton
				.setText(String.format(
						"%s(%d/%d)",
						AppUtils.getStringById(R.string.string_MembershipCardManagement_reApply),
						selectedCards.size(), activity.requestCode));
		// 更新全選
		updateSelectState();
	}

	/**
	 * 顯示錯誤訊息
	 * 
	 * @param status
	 */
	private void showErrorToast(int status) {
		// Only 65534 and 65535 map to messages, hint_Disconnect and hint_TransPackageFail. Any
		// other status leaves message null and shows no toast.
		String message = null;
		switch (status) {
		case 65534:
			message = AppUtils.getStringById(R.string.hint_Disconnect);
			break;
		case 65535:
			message = AppUtils.getStringById(R.string.hint_TransPackageFail);
			break;
		}
		if (message != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新全選狀態
	 */
	private void updateSelectState() {
		// All-selected means at least selectLimit cards are checked and the limit is nonzero. For
		// example, a limit of 4 with 4 selected sets the flag and the ring. A zero limit never
		// counts, so the next select-all press always adds cards.
		if (selectedCards.size() >= selectLimit && selectLimit != 0) {
			allSelectFlag = true;
			MoloUtils.setMembershipRingState(selectAllImage, true);
		} else {
			allSelectFlag = false;
			MoloUtils.setMembershipRingState(selectAllImage, false);
		}
	}

	@Override
	public void onUpdateStateDone() {
		// 停止轉圈
		activity.stopLoading();
		// 重整
		reloadList();
	}

	/**
	 * Failure only refreshes the list, so the selection survives, unlike the success path through
	 * reloadList.
	 */
	@Override
	public void onUpdateStateFailed(int status) {
		// 停止轉圈
		activity.stopLoading();
		// 重整清單
		adapter.refreshList();
		showErrorToast(status);
	}

	/**
	 * Only the spinner is stopped; the list and the selection stay as they were.
	 */
	@Override
	public void onCardRequestFailed() {
		// 停止轉圈
		activity.stopLoading();
	}

	@Override
	public void onCardRequestError(int status) {

		// 停止轉圈
		activity.stopLoading();
		// 重整清單
		adapter.refreshList();
		showErrorToast(status);

	}

	@Override
	public void onReApplyDone() {

		// 停止轉圈
		activity.stopLoading();
		// 重整
		reloadList();

	}

	/**
	 * The selection is kept, so the user can press reapply again after the failure toast.
	 */
	@Override
	public void onReApplyFailed() {

		// 停止轉圈
		activity.stopLoading();
		// message 重發失敗
		Toast.makeText(activity,
				AppUtils.getStringById(R.string.mocard_failed),
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * 更新全選狀態、標題與重發按鈕
	 */
	public void refreshSummary() {
		updateSelectState();
		// 更新滑面上方title文字
		titleView.setText(String.format("%s(%d)",
				AppUtils.getStringById(R.string.string_DisqualifiedList),
				adapter.getCount()));
		// 更新重發按鈕文字
		reApplyButton
				.setText(String.format(
						"%s(%d/%d)",
						AppUtils.getStringById(R.string.string_MembershipCardManagement_reApply),
						selectedCards.size(), activity.requestCode));
		// Reapply is enabled only while something is selected. Its label shows selected over
		// requestCode, for example "(2/5)".
		if (selectedCards.size() == 0) {
			this.reApplyButton.setEnabled(false);
		} else {
			this.reApplyButton.setEnabled(true);
		}
	}

	/**
	 * 重整清單
	 */
	public void reloadList() {
		// The list is reloaded and the selection cleared before refreshSummary runs. The title
		// count, the select-all ring and the now-disabled reapply button therefore reflect the new
		// list with nothing selected.
		activity.updateDisqualifiedNew();
		adapter.refreshList();
		selectedCards.clear();
		refreshSummary();
	}

}
