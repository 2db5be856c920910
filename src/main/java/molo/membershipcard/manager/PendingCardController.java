/*
 * Drives the pending-card panel and its four tabs (all invites, no response, applying, invite
 * list), each showing one card-store list through DisqualifiedAdapter. It owns the state the
 * adapter and listeners share: currentTab, selectedCards, selectLimit, allSelected and updating.
 * PendingClickListener changes tabs, edits the selection and sends bulk requests, while
 * AdapterClickListener toggles single cards. Operation callbacks stop the activity's spinner, and
 * most of them rebuild through refreshAll, which reloads the list and re-enters the current tab.
 */
package molo.membershipcard.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import gs.molo.moloapp.model.membercard.CardListManager;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * 待驗明清單
 */
public final class PendingCardController implements CardDataListener,
		CardOperationListener {
	// 卡片管理畫面物件
	MembershipCardManagementActivity activity;
	//標題,搜尋
	TextView titleText;
	View searchTitleView;
	View searchBlock;
	// 已邀請,無回應,申請中,被邀請
	View allInviteTab;
	View notResponseTab;
	View applyingTab;
	View inviteListTab;
	Button reApplyButton;
	Button notAgreeButton;
	Button agreeButton;
	// 全選
	View selectAllLayout;
	ImageView selectAllImage;
	View selectAllButton;
	//清單,適配器
	ListView listView;
	/**
	 * Adapter that reads currentTab and selectedCards from this controller and writes selectLimit
	 * back into it.
	 */
	DisqualifiedAdapter adapter;
	// 編輯面板
	View editLayout;
	// 無回應
	View notResponseLayout;
	// 已邀卡
	View invitedLayout;
	// 刷新&事件監看
	InviteEvents cardDataSource;
	ImageEvents cardDataProvider;
	// 核取卡
	List selectedCards;
	// 總數限制
	int selectLimit;
	// 是否全選
	boolean allSelected;
	// 目前頁籤
	View currentTab;
	// 啟動狀態flag
	boolean updating = false;
	// 刷新
	SwipeRefreshLayout swipeLayout;
	private AbsListView.OnScrollListener scrollListener;
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	// 監聽器
	android.view.View.OnClickListener clickListener;
	//中心卡片庫
	CardListManager cardStore;

	/**
	 * Listeners are created first because the view wiring below attaches them to buttons and tabs.
	 */
	public PendingCardController(MembershipCardManagementActivity activity) {
		//定義刷新監聽方法
		refreshListener = new PendingRefreshListener(this);
		//定義滾輪監聽方法
		scrollListener = new PendingScrollListener(this);
		//定義點擊事件
		clickListener = new PendingClickListener(this);
		//卡片畫面為管理介面
		this.activity = activity;
		// 核取物件私函
		this.selectedCards = new ArrayList();
		// 找尋標題
		titleText = (TextView) activity.rootView
				.findViewById(R.id.tv_pendint_Title);
		// 標題、搜尋按鈕，註冊
		searchTitleView = activity.rootView.findViewById(R.id.btn_searchTitle);
		//設定監聽器
		this.searchTitleView.setOnClickListener(clickListener);
		// 搜尋面板,隱藏
		searchBlock = activity.rootView.findViewById(R.id.ll_search_block);
		// The search panel starts hidden; the search title button toggles it.
		searchBlock.setVisibility(View.GONE);
		// 狀態選單,註冊
		allInviteTab = activity.rootView
				.findViewById(R.id.btn_showallInvite);
		allInviteTab.setOnClickListener(clickListener);
		notResponseTab = activity.rootView
				.findViewById(R.id.btn_shownotResponse);
		notResponseTab.setOnClickListener(clickListener);
		applyingTab = activity.rootView.findViewById(R.id.btn_showapplying);
		applyingTab.setOnClickListener(clickListener);
		inviteListTab = activity.rootView.findViewById(R.id.btn_showinviteList);
		inviteListTab.setOnClickListener(clickListener);
		//重發按鈕，註冊
		reApplyButton = (Button) activity.rootView.findViewById(R.id.btn_pendint_reApply);
		reApplyButton.setOnClickListener(clickListener);
		//不認同按鈕，註冊
		notAgreeButton = (Button) activity.rootView.findViewById(R.id.btn_pendint_notAgree);
		notAgreeButton.setOnClickListener(clickListener);
		//認同按鈕，註冊
		agreeButton = (Button) activity.rootView.findViewById(R.id.btn_pendint_Agree);
		agreeButton.setOnClickListener(clickListener);
		// 全選按鈕
		selectAllLayout = activity.rootView.findViewById(R.id.fl_pendient_selectall);
		selectAllImage = (ImageView) activity.rootView.findViewById(R.id.img_pendient_selectall);
		selectAllButton = activity.rootView.findViewById(R.id.btn_pendint_selectall);
		selectAllButton.setOnClickListener(clickListener);
		// 編輯區面板
		editLayout = activity.rootView.findViewById(R.id.ll_Edit);
		//無回應區域
		notResponseLayout = activity.rootView.findViewById(R.id.fl_notReponse);
		invitedLayout = activity.rootView.findViewById(R.id.ll_Invited);
		// 清單
		listView = (ListView) activity.rootView.findViewById(R.id.lstData);
		// refreshItems reads currentTab, so the tab is set to all-invite before the first refresh.
		adapter = new DisqualifiedAdapter(activity, this);
		// 目前頁籤
		currentTab = allInviteTab;
		adapter.refreshItems();
		listView.setAdapter(adapter);
		// 註冊刷新&事件監看listener
		cardDataSource = OfflineService.serviceLocator.getPlatformHub().getFileModule();
		cardDataProvider = OfflineService.serviceLocator.getPlatformHub().getGroupModule();
		cardStore = OfflineService.dataModel.fileManagerHub.getOperationsHelper();
		// 全選
		allSelected = false;
		// 設為已邀卡狀態
		selectAllLayout.setVisibility(View.GONE);
		// The all-invite tab has no selection, so the select-all and edit panels start hidden.
		editLayout.setVisibility(View.GONE);
		// 更新標題為已邀卡狀態的文字，同時顯示已邀請的數字
		titleText.setText(String.format("%s(%d)",
				AppUtils.getStringById(R.string.string_Pendint_allInvite),
				adapter.getCount()));
		//設定 顯示已邀請的背景
		allInviteTab.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
		swipeLayout = (SwipeRefreshLayout) activity.rootView.findViewById(R.id.laySwipe);
		swipeLayout.setOnRefreshListener(refreshListener);
		swipeLayout.setColorSchemeResources(R.color.red, R.color.green);
		//設定滾輪監聽器
		listView.setOnScrollListener(scrollListener);
	}

	/**
	 * 
	 * 設置目前狀態頁籤
	 */
	final void switchTab(int id) {
		// Every switch clears the selection and the all-selected flag, including refreshAll's
		// re-entry into the same tab. The old tab's background is cleared first: it becomes the
		// transparent bottom-corner drawable when the target is the invite list, and plain
		// transparent otherwise.
		selectedCards.clear();
		allSelected = false;
		if (id == R.id.btn_showinviteList) {
			currentTab.setBackgroundResource(R.drawable.btn_transparent_3dp_leftbottom_cornor);
		} else {
			currentTab.setBackgroundResource(R.color.transparent);
		}
		//卡片狀態設定
		switch (id) {
		// 設為已邀卡狀態

		case R.id.btn_showallInvite:
			this.currentTab = allInviteTab;
			adapter.refreshItems();
			// 更新標題為已邀卡狀態的文字，同時顯示已邀請的數字
			titleText.setText(String.format("%s(%d)",
					AppUtils.getStringById(R.string.string_Pendint_allInvite),
					adapter.getCount()));
			searchBlock.setVisibility(View.GONE);
			//設定 顯示已邀請的背景
			allInviteTab
					.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
			selectAllLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
			break;
			//設定 無回應卡片
			case R.id.btn_shownotResponse:
				this.currentTab = notResponseTab;
				adapter.refreshItems();
				// 更新標題為無回應狀態的文字，同時顯示無回應的數字
				titleText.setText(String.format(
						"%s(%d)",
						AppUtils.getStringById(R.string.string_Pendint_notResponse),
						adapter.getCount()));
				searchBlock.setVisibility(View.GONE);
				//設定 顯示無回應的背景
				notResponseTab.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
				//顯示編輯區、全選及無回應區，隱藏已邀卡區
				editLayout.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.VISIBLE);
				invitedLayout.setVisibility(View.GONE);
				notResponseLayout.setVisibility(View.VISIBLE);
				// With the selection just cleared, this labels reapply as zero over requestCode
				// and disables it. For example, requestCode 5 gives "(0/5)".
				refreshSelectState();
				break;
			//設定 申請中
			case R.id.btn_showapplying:
				this.currentTab = applyingTab;
				// 更新目前畫面清單
				adapter.refreshItems();
				// 更新標題狀態文字為申請中，同時顯示申請中的數字
				titleText.setText(String.format("%s(%d)",
						AppUtils.getStringById(R.string.string_Pendint_applying),
						adapter.getCount()));
				// 隱藏搜尋面板
				searchBlock.setVisibility(View.GONE);
				// 設定顯示申請中的背景
				applyingTab.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
				selectAllLayout.setVisibility(View.GONE);
				editLayout.setVisibility(View.GONE);
				break;
			//設定 會員邀請的卡片清單
			case R.id.btn_showinviteList:
				this.currentTab = inviteListTab;
				adapter.refreshItems();
				// 更新標題為被會員邀請的卡片文字，同時顯示被會員邀請中的數字
				titleText.setText(String.format(
						"%s(%d)",
						AppUtils.getStringById(R.string.string_Pendint_inviteList),
						adapter.getCount()));
				// 隱藏搜尋面板
				searchBlock.setVisibility(View.GONE);
				//設定 顯示被會員邀請的背景
				inviteListTab.setBackgroundResource(R.drawable.btn_gray_3dp_leftbottom_cornor);
				//顯示不認同、認同鈕，隱藏無回應區
				editLayout.setVisibility(View.VISIBLE);
				notResponseLayout.setVisibility(View.GONE);
				selectAllLayout.setVisibility(View.VISIBLE);
				invitedLayout.setVisibility(View.VISIBLE);
				// As on the no-response tab, this resets the agree and disagree labels to zero
				// selected and disables both buttons.
				refreshSelectState();
				break;
		}
	}

	/**
	 * On success the whole tab is rebuilt through refreshAll, which also clears the selection.
	 */
	@Override
	public void onUpdateStateDone() { 	//動作成功
		// 停止轉圈
		activity.stopLoading();
		// 重新整理
		refreshAll();
		Log.i("GON", getClass().getName() + ":onUpdateStateDone");
	}

	/**
	 * Failure only reloads the items, so selectedCards survives and can be sent again. Status
	 * 65534 and 65535 pick the toast text, and other statuses show none.
	 */
	@Override
	public void onUpdateStateFailed(int status) {
		// 停止轉圈
		activity.stopLoading();
		// 重整清單
		adapter.refreshItems();
		//顯示錯誤訊息
		switch (status) {
		case 65534:
			Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect),
					Toast.LENGTH_SHORT).show();
			break;
		case 65535:
			Toast.makeText(activity,
					AppUtils.getStringById(R.string.hint_TransPackageFail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Unlike onUpdateStateFailed, this rebuilds through refreshAll, which clears the selection,
	 * and it always shows the mocard_failed toast.
	 */
	@Override
	public void onCardRequestFailed() {
		activity.stopLoading();
		refreshAll();
		Toast.makeText(activity, AppUtils.getStringById(R.string.mocard_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCardRequestError(int status) {
		// Rebuilds the tab and stops the spinner without showing any message.
		refreshAll();
		// 停止轉圈
		activity.stopLoading();
		
	}

	@Override
	public void onReApplyDone() {
		refreshAll();
		activity.stopLoading();
	}

	/**
	 * Reapply failure is handled like reapply success: rebuild, then stop the spinner, with no
	 * message.
	 */
	@Override
	public void onReApplyFailed() {
		refreshAll();
		activity.stopLoading();
	}

	/**
	 * 註冊刷新&事件監看
	 */
	public void subscribeData() {
		// updating is true while the controller listens to the invite events, so that listener is
		// added once; TabClickListener removes it when the tab is left. The image-event listener is
		// added regardless.
		if (!updating) {
			//註冊刷新&事件監看
			cardDataSource.addListener(this);
			updating = true;
		}
		cardDataProvider.addListener(this);
	}

	/**
	 * 更新全選狀態
	 */
	public void refreshSelectState() {
		// selectLimit is the item count set by refreshItems. For example, 3 cards listed and 3
		// selected sets allSelected, which turns the next select-all press into a clear.
		if (selectedCards.size() >= selectLimit && selectLimit != 0) {
			allSelected = true;
			MoloUtils.setMembershipRingState(selectAllImage, true);
		} else {
			allSelected = false;
			MoloUtils.setMembershipRingState(selectAllImage, false);
		}
		// 更新按鈕文字
		switch (currentTab.getId()) {
		case R.id.btn_showinviteList:
			notAgreeButton.setText(String.format(
					"%s(%d/%d)",
					AppUtils.getStringById(R.string.disagree2),
					selectedCards.size(), activity.requestCode));
			agreeButton.setText(String.format("%s(%d/%d)",
					AppUtils.getStringById(R.string.agree2),
					selectedCards.size(), activity.requestCode));
			if (selectedCards.size() == 0) {
				notAgreeButton.setEnabled(false);
				agreeButton.setEnabled(false);
			} else {
				notAgreeButton.setEnabled(true);
				agreeButton.setEnabled(true);
			}
			break;
		case R.id.btn_shownotResponse:
			reApplyButton
					.setText(String
							.format("%s(%d/%d)",
									AppUtils.getStringById(R.string.string_MembershipCardManagement_reApply),
									selectedCards.size(),
									activity.requestCode));
			if (selectedCards.size() == 0) {
				reApplyButton.setEnabled(false);
			} else {
				reApplyButton.setEnabled(true);
			}
			break;
		}
	}

	/**
	 * 重新整理
	 */
	public void refreshAll() {
		//刷新清單
		activity.updatePendingNew();
		// refreshItems runs again inside switchTab. The final refreshSelectState also resets the
		// select-all ring on tabs whose switchTab branch does not call it.
		adapter.refreshItems();
		// Re-entering the current tab clears its background and then sets it again, because
		// currentTab already equals the target.
		switchTab(currentTab.getId());
		refreshSelectState();
	}
}
