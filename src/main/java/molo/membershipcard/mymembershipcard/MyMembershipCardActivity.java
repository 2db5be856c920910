/*
 * Runs the my-membership-card screen, which switches among three tabs: the card itself, news
 * announcements and member management, each driven by its own presenter or panel object that
 * receives this activity. onCreate inflates the layout and looks up the views, wires the three tab
 * buttons to one shared tab listener, and builds the loaders, presenter, panels and a reusable
 * alert dialog. It also starts QR-code loading on a background thread and posts a request message
 * to the data model. While resumed, the activity listens to the chat module, and its member-list
 * and card-request callbacks refresh the new-member hints. Results of launched screens are routed
 * by request code, and back presses by currentState.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.dispatch.membercard.listener.CardRequestListener;
import gs.molo.moloapp.dispatch.membercard.listener.MemberListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;
import molo.gui.image.IconLoader;
import molo.gui.image.MembershipCardLoader;
import molo.gui.utils.AlertPopup;
import molo.membershipcard.membershippoint.MoCardPointActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

public class MyMembershipCardActivity extends moloProcActivity implements
		MemberListener, CardRequestListener {
	public final int requestCode = 100;
	/**
	 * Tab ids; they equal the tags 1, 2 and 3 that onCreate puts on the three tab buttons, which
	 * share tabClickListener and differ only by these tags.
	 */
	final int tabMembershipCard = 1;
	final int tabNews = 2;
	final int tabMemberManagement = 3;
	final int resultCodeEdited = 4;
	/**
	 * Holds one of the tab ids; onCreate starts it at tabMembershipCard, and onActivityResult and
	 * enableSelectedTabButton branch on it.
	 */
	int selectedTab;

	ActivityNewsManagement_Panel newsPanel;

	MemberManagementPresenter memberManagementPanel;

	View pointCenterView;// 集點中心
	Button membershipCardButton;// 會員卡管理ButtonTag
	Button newsButton;// 活動公告管理Button
	Button memberManagementButton;// 會員管理Button
	public FrameLayout publishNewsLayout;// 新增消息
	FrameLayout investigateMembersLayout;// 調查會員資訊
	Button investigateMembersButton;// 點選調查會員資訊時的觸發
	TextView investigateNewHint;// 調查會員資訊是否有新的通知
	Button addNewsButton;// 新增活動公告High-Light
	FrameLayout membershipCardLayout;// 會員卡管理
	FrameLayout newsLayout;// 活動公告管理
	FrameLayout memberManagementLayout;// 會員管理
	View membershipCardView;// 點選Button後高亮
	View newsManagementView;// 點選Button後高亮
	View memberManagementView;// 點選Button後高亮
	View memberNewView;// 是否有會員申請要處理High-Light
	MyMembershipCardPresenter presenter;// 會員卡管理Presenter
	LinearLayout contentView;
	ImageView qrCodeView;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	public LinearLayout titlePanel = null;
	MyMembershipCardActivity self;

	/**
	 * Starts at stateMembershipCard; onBackPressed and onResume branch on it, and the literal case
	 * 3 in onResume is stateMemberManagement.
	 */
	int currentState = 1;
	final int stateMembershipCard = 1;
	final int stateNews = 2;
	final int stateMemberManagement = 3;

	Dialog dialog = null;
	AlertPopup dialogContent = null;

	public IconLoader newsLoader = null;
	public MembershipCardLoader memberLoader = null;
	public Handler handler = new Handler();

	void openPointCenter() {
		Intent intent = new Intent();
		intent.setClass(this, MoCardPointActivity.class);
		startActivity(intent);
	}

	/**
	 * Reuses the one dialog built in onCreate and replaces its content view with the popup panel
	 * each time, so it must not be called before onCreate has run.
	 */
	void showAlertDialog(String message) {
		dialogContent.setMessageText(message);
		dialog.setContentView(dialogContent.getPanel());
		dialog.show();
	}

	/**
	 * Asks the chat module whether a new member is waiting and shows or hides both hint views
	 * together; INVISIBLE keeps their space in the layout, so nothing around them shifts.
	 */
	final void updateNewHintVisibility() {
		boolean hasNew = OfflineService.serviceLocator.getPlatformHub()
				.getChatModule().hasNewMember();
		if (hasNew) {
			investigateNewHint.setVisibility(View.VISIBLE);
			memberNewView.setVisibility(View.VISIBLE);
		} else {
			investigateNewHint.setVisibility(View.INVISIBLE);
			memberNewView.setVisibility(View.INVISIBLE);
		}
	}

	// 隱藏所有分頁內容
	void hideAllPanels() {
		// newsLayout is made INVISIBLE while the others are GONE, so the news area keeps its
		// measured size in the layout while hidden.
		membershipCardView.setVisibility(View.GONE);
		newsManagementView.setVisibility(View.GONE);
		memberManagementView.setVisibility(View.GONE);
		membershipCardLayout.setVisibility(View.GONE);
		newsLayout.setVisibility(View.INVISIBLE);
		memberManagementLayout.setVisibility(View.GONE);
		investigateMembersLayout.setVisibility(View.GONE);
		publishNewsLayout.setVisibility(View.GONE);
	}

	/**
	 * Re-enables the button of the currently selected tab, which onCreate leaves disabled for the
	 * initial tab; an unknown selectedTab changes nothing.
	 */
	void enableSelectedTabButton() {
		switch (selectedTab) {
		case tabMembershipCard:
			membershipCardButton.setEnabled(true);
			break;
		case tabNews:
			newsButton.setEnabled(true);
			break;
		case tabMemberManagement:
			memberManagementButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Both chat-module callbacks recompute the same hints, so a member-list change and a
	 * card-request change are shown the same way.
	 */
	@Override
	public final void onMemberListUpdated() {
		updateNewHintVisibility();
	}

	@Override
	public final void onCardRequestUpdated() {
		updateNewHintVisibility();
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist when onCreate attaches them;
	 * this one serves the investigate-members and add-news buttons.
	 */
	View.OnClickListener pointCenterClickListener = new MenuClickListener(this);

	View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 refreshes the member-management panel only when that tab is selected.
		// Code 2 reloads the news panel, 3 handles card-edit results, 4 passes shared data to the
		// presenter when the result is 1, and 5 and 6 hand their result code to the news panel.
		switch (requestCode) {
		case 1:
			switch (selectedTab) {
			case tabMemberManagement:
				memberManagementPanel.refreshView();
				break;
			}
			break;
		case 2: // news
			newsPanel.reload();
			break;
		case 3: // mo-card edit
			// Results 1 and 4 count as a successful edit: the store name is updated and the card
			// file deleted before the card image is refreshed. Results 2, 3, 5 and 6 are only
			// logged, and any other code is ignored.
			switch (resultCode) {
			case 1:
			case 4:
				Log.i("GON", getClass().getName() + ":卡片編輯成功。");
				presenter.updateStoreName();
				presenter.deleteCardFile();
				presenter.refreshCardImage();
				break;
			case 2:
			case 3:
			case 5:
			case 6:
				Log.i("GON", getClass().getName() + ":從卡片編輯失敗。");
				break;
			default:
				break;

			}
			break;
		case 4:
			switch (resultCode) {
			case 1:
				presenter.onShareDataReceived(data);
				break;
			}
			break;
		case 5:
		case 6:
			newsPanel.onStartActivityForResult(resultCode);
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		// super is never called, so there is no default finish. The card tab lets the presenter
		// finish, the news tab passes 0 to the news panel, and member management finishes through
		// the panel's activity; other states do nothing.
		switch (currentState) {
		case stateMembershipCard:
			presenter.finishActivity();
			break;
		case stateNews:
			newsPanel.onBackPressed(0);
			break;
		case stateMemberManagement:
			memberManagementPanel.activity.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		// Fills displayMetrics with the screen size before the presenter and panels, which receive
		// this activity, are created.
		self.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		contentView = (LinearLayout) self.getLayoutInflater().inflate(
				R.layout.mymembershipcard_activity, null);
		TextView title_view = (TextView) contentView.findViewById(R.id.tv_title);
		title_view.setText(AppUtils.getStringById(R.string.title_MymoCard));

		membershipCardLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_MembershipCardManagement);
		newsLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_ActivityNews);
		memberManagementLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_MemberManagement);
		publishNewsLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_PublishActivityNews);
		investigateMembersLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_InvestigateMembers);
		membershipCardView = contentView.findViewById(R.id.v_MembershipCard);
		newsManagementView = contentView
				.findViewById(R.id.v_ActivityNewsManagement);
		memberManagementView = contentView
				.findViewById(R.id.v_MemberManagement);

		membershipCardButton = (Button) contentView
				.findViewById(R.id.btn_MembershipCard);
		membershipCardButton.setTag(1);
		membershipCardButton.setOnClickListener(tabClickListener);
		newsButton = (Button) contentView
				.findViewById(R.id.btn_ActivityNewsManagement);
		newsButton.setTag(2);
		newsButton.setOnClickListener(tabClickListener);
		memberManagementButton = (Button) contentView
				.findViewById(R.id.btn_MemberManagement);
		memberManagementButton.setTag(3);
		memberManagementButton.setOnClickListener(tabClickListener);
		investigateMembersButton = (Button) contentView
				.findViewById(R.id.btn_InvestigateMembers);
		investigateMembersButton.setOnClickListener(pointCenterClickListener);
		investigateNewHint = (TextView) contentView
				.findViewById(R.id.tv_btn_InvestigateMembers_new);
		addNewsButton = (Button) contentView
				.findViewById(R.id.btn_addnewActivityNews);
		addNewsButton.setOnClickListener(pointCenterClickListener);
		memberNewView = contentView.findViewById(R.id.btn_MemberNew);
		qrCodeView = (ImageView) contentView.findViewById(R.id.iv_qrcode);
		titlePanel = (LinearLayout) contentView
				.findViewById(R.id.ll_MyMembershipCard_titlePanel);

		// Both loaders post to this activity's handler, which was created with the activity on the
		// main thread.
		memberLoader = new MembershipCardLoader(handler);
		newsLoader = new IconLoader(handler);
		// The icon directory is deleted before the presenter and panels are created.
		AppHelper.deleteDirectory(FileUtils.getMoIconPath(""));

		presenter = new MyMembershipCardPresenter(self);

		newsPanel = new ActivityNewsManagement_Panel(self);

		memberManagementPanel = new MemberManagementPresenter(self);

		pointCenterView = contentView.findViewById(R.id.btn_PointCenter);
		pointCenterView.setOnClickListener(new RetryClickListener2(this));

		// The QR code is loaded on a separate thread, so onCreate is not held up by it.
		new Thread(new QrCodeLoader(this)).start();

		// One dialog and one popup are built here and reused by showAlertDialog; the popup's
		// confirm button uses DismissDialogListener.
		dialog = new Dialog(self ,R.style.dialog);
		dialogContent = new AlertPopup(self ,this);
		dialogContent.setConfirmListener(new DismissDialogListener(this));
		
		investigateMembersLayout.setVisibility(View.GONE);
		publishNewsLayout.setVisibility(View.GONE);

		// Initial state: the card tab is selected, its button is disabled so it cannot be pressed
		// again, and its highlight is shown.
		selectedTab = tabMembershipCard;
		membershipCardButton.setEnabled(false);
		// 設定初始顯示會員卡
		membershipCardView.setVisibility(View.VISIBLE);

		ModuleHub serviceLocator = OfflineService.serviceLocator;
		Message requestMemberMsg = MessageFactory.create(19009);
		OfflineService.dataModel.postMessage(requestMemberMsg);

		setView(contentView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The chat-module listener is added in onResume and removed here, so member updates only
		// reach a visible screen; the member panel is paused alongside.
		OfflineService.serviceLocator.getPlatformHub()
				.getChatModule().removeListener(this);
		memberManagementPanel.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		OfflineService.serviceLocator.getPlatformHub()
				.getChatModule().addListener(this);
		// Only in member-management state are the hints refreshed and the panel resumed, since the
		// hints may have changed while the listener was removed.
		switch (currentState) {
		case 3:
			updateNewHintVisibility();
			memberManagementPanel.onResume();
			break;
		}
	}

}
