/*
 * Hosts the membership card screen with news, card list and my-card tabs, plus an error panel with
 * a retry button. onCreateView inflates the layout, wires the click listeners built in the
 * constructor and calls refreshCard. refreshCard registers a CardStatusCallback whose results come
 * back on the UI thread. The news and card list tab methods switch only when MembershipCardFacade
 * reports a card, and they record the chosen tab in the static savedTab so onResume can restore
 * it.
 */
package molo.main.membershipcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import molo.Data.Extra.AppHelper;
import molo.gui.image.MembershipCardLoader;
import molo.main.MainActivity;
import molo.main.membershipcard.panel.ActivityNews_Panel;
import molo.main.membershipcard.panel.MembershipCardListPanel;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public class MembershipCardFragment extends Fragment {
	/**
	 * Each constructed fragment overwrites this, so it points to the most recent one.
	 */
	public static MembershipCardFragment instance = null;
	/**
	 * Static, so it outlives a recreated fragment within the process; 0 means no tab was chosen
	 * yet, and onResume then keeps the layout onCreateView set up.
	 */
	private static int savedTab = 0;
	MainActivity activity;
	public LinearLayout rootView;
	MembershipCardFacade cardSession;
	Button activityNewsButton;
	Button cardListButton;
	Button myCardButton;
	FrameLayout activityNewsPanel;
	FrameLayout cardListPanel;
	FrameLayout errorPanel;
	View activityNewsBar;
	View cardListBar;
	View myCardBar;
	View newBadge;
	View tabBar;
	MembershipCardListPanel myCardPanel;
	ActivityNews_Panel newsPanel;
	Button retryButton;
	int currentTab;
	/**
	 * These tab ids are also stored as button tags and passed to activity.setMembershipTab.
	 */
	final int TAB_NEWS = 1;
	final int TAB_LIST = 2;
	final int TAB_MY_CARD = 3;
	final int TAB_RETRY = 4;
	final int TAB_EXTRA = 5;
	public MembershipCardLoader adapter = null;
	Handler handler = new Handler();
	View.OnClickListener exchangeClickListener;
	View.OnClickListener newsClickListener;
	View.OnClickListener cardListClickListener;
	View.OnClickListener myCardClickListener;
	View.OnClickListener retryClickListener;

	public MembershipCardFragment() {
		exchangeClickListener = new ExchangeClickListener(this);
		newsClickListener = new NewsTabClickListener(this);
		cardListClickListener = new CardListTabClickListener(this);
		myCardClickListener = new MyCardClickListener(this);
		retryClickListener = new RetryClickListener(this);
		MembershipCardFragment.instance = this;
	}

	/**
	 * Enables all three tab buttons for the three tab ids and leaves them alone for any other
	 * value. Callers then disable the selected tab's own button.
	 */
	private void enableTabButtons(final int clickedTab) {
		switch (clickedTab) {
		case TAB_NEWS:
			activityNewsButton.setEnabled(true);
			cardListButton.setEnabled(true);
			myCardButton.setEnabled(true);
			break;
		case TAB_LIST:
			cardListButton.setEnabled(true);
			activityNewsButton.setEnabled(true);
			myCardButton.setEnabled(true);
			break;
		case TAB_MY_CARD:
			myCardButton.setEnabled(true);
			activityNewsButton.setEnabled(true);
			cardListButton.setEnabled(true);
			break;
		default:
		}

	}

	static boolean isCardReady() {
		return MembershipCardFacade.hasMyCard();
	}

	/**
	 * With network, shows loading and registers a new CardStatusCallback on each call, including
	 * each retry. Without network, shows a disconnect toast and the error panel.
	 */
	final void refreshCard() {
		cardSession = OfflineService.serviceLocator.getPlatformHub().getSessionModule();
		if (AppHelper.isNetworkAvailable((Context) activity)) {
			activity.showLoading();
			MembershipCardFacade.addCardObserver(new CardStatusCallback(this));
			MembershipCardPlaceholder holder = new MembershipCardPlaceholder();
			String myName = OfflineService.dataModel.selfManager.getUserInfo().getName();
			int myServiceID = OfflineService.dataModel.selfManager.getUserInfo().getSerivceID();
			String myKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
			long myMoloID = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
			String qrcode = OfflineService.dataModel.selfManager.getUserInfo().qrcode;

			// These logs record only whether user data and a qrcode were found, not their values.
			Log.i("TESTER", "====== TEST_MembershipCard ========");
			Log.i("TESTER", holder.getClass().getName() + ":user info loaded");
			Log.i("TESTER", holder.getClass().getName() + ":qrcode " + (qrcode != null ? "present" : "absent"));
			if (myMoloID == 2714) {
				Log.i("TESTER", holder.getClass().getName() + ":做些TESTER要測的事");
			}

			if (myMoloID == 2720) {
				Log.i("TESTER", holder.getClass().getName() + ":做些000要測的事");
			}

			Log.i("TESTER", "====== END_TEST_MembershipCard Main Thread ========");
			// Content panels are shown and the error panel hidden at once, so a retry replaces the
			// error view before the callback answers.
			activityNewsPanel.setVisibility(View.VISIBLE);
			cardListPanel.setVisibility(View.VISIBLE);
			errorPanel.setVisibility(View.GONE);
		} else {
			activity.showToast(AppUtils.getStringById(R.string.hint_Disconnect12));
			showErrorPanel();
		}
	}

	/**
	 * Order: enable all buttons, hide every panel, stop the card list panel, then show the news
	 * bar and panel, disable its button, inform the activity and reload news.
	 */
	final void showNewsTab() {
		if (MembershipCardFacade.hasMyCard()) {
			MembershipCardFragment.savedTab = TAB_NEWS;
			enableTabButtons(TAB_NEWS);
			hideAllPanels();
			// The card list panel is stopped whenever another tab is shown and started again in
			// showCardListTab.
			myCardPanel.stop();
			activityNewsBar.setVisibility(View.VISIBLE);
			activityNewsButton.setEnabled(false);
			activityNewsPanel.setVisibility(View.VISIBLE);
			activity.setMembershipTab(TAB_NEWS);
			newsPanel.reload();
		} else {
			activity.showToast(AppUtils.getStringById(R.string.mocard_card_noinit));
		}
	}

	final void showCardListTab() {
		if (MembershipCardFacade.hasMyCard()) {
			MembershipCardFragment.savedTab = TAB_LIST;
			enableTabButtons(TAB_LIST);
			hideAllPanels();
			myCardPanel.stop();
			cardListBar.setVisibility(View.VISIBLE);
			cardListButton.setEnabled(false);
			cardListPanel.setVisibility(View.VISIBLE);
			activity.setMembershipTab(TAB_LIST);
			myCardPanel.start();
		} else {
			activity.showToast(AppUtils.getStringById(R.string.mocard_card_noinit));
		}
	}

	/**
	 * The error panel is not touched here; only ShowErrorViewRunnable and refreshCard change it.
	 */
	private void hideAllPanels() {
		activityNewsBar.setVisibility(View.GONE);
		cardListBar.setVisibility(View.GONE);
		myCardBar.setVisibility(View.GONE);
		activityNewsPanel.setVisibility(View.GONE);
		cardListPanel.setVisibility(View.GONE);
	}

	public final void refreshNews() {
		activity.refreshMembershipNews();
	}

	public final void setTabBarHidden(final boolean hidden) {
		tabBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
		activity.setBottomBarHidden(hidden);
	}

	/**
	 * Posted with runOnUiThread, so both the card callbacks and the click handlers can call it.
	 */
	final void showErrorPanel() {
		activity.runOnUiThread(new ShowErrorViewRunnable(this));
	}

	/**
	 * Lays out the news tab like showNewsTab but skips the card check, savedTab and the news
	 * reload.
	 */
	public final void showMyCard() {
		hideAllPanels();
		currentTab = TAB_NEWS;
		activityNewsBar.setVisibility(View.VISIBLE);
		myCardButton.setEnabled(true);
		activityNewsButton.setEnabled(false);
		cardListButton.setEnabled(true);
		activityNewsPanel.setVisibility(View.VISIBLE);
		activity.setMembershipTab(TAB_NEWS);
	}

	public final void reloadPoints() {
		myCardPanel.updateList();
		newsPanel.reload();
	}

	/**
	 * The badge and card-state updates are both posted to the UI thread because they change views
	 * or activity state.
	 */
	public final void updateNewBadge() {
		activity.runOnUiThread(new NewBadgeRunnable(this));
	}

	public final void refreshCardState() {
		activity.runOnUiThread(new RefreshCardStateRunnable(this));
	}

	@Override
	public void onAttach(Activity abstractActivity) {
		super.onAttach(abstractActivity);
		// The host has to be a MainActivity, or this cast throws ClassCastException.
		this.activity = (MainActivity) abstractActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (LinearLayout) inflater.inflate(R.layout.orderedmembershipcard_panel, null);
		errorPanel = (FrameLayout) rootView.findViewById(R.id.fl_MyMembershipCard_error);
		activityNewsPanel = (FrameLayout) rootView.findViewById(R.id.fl_ActivityNews);
		cardListPanel = (FrameLayout) rootView.findViewById(R.id.fl_MembershipCardList);
		activityNewsBar = rootView.findViewById(R.id.v_activityNewsbar);
		cardListBar = rootView.findViewById(R.id.v_membershipCardListbar);
		myCardBar = rootView.findViewById(R.id.v_myMembershipCardbar);
		myCardPanel = new MembershipCardListPanel(activity, this);
		newsPanel = new ActivityNews_Panel(activity, this);
		activityNewsButton = (Button) rootView.findViewById(R.id.btn_ActivityNews);
		activityNewsButton.setTag(TAB_NEWS);
		activityNewsButton.setOnClickListener(newsClickListener);
		cardListButton = (Button) rootView.findViewById(R.id.btn_MembershipCardList);
		cardListButton.setTag(TAB_LIST);
		cardListButton.setOnClickListener(cardListClickListener);
		myCardButton = (Button) rootView.findViewById(R.id.btn_MyMembershipCard);
		myCardButton.setTag(TAB_MY_CARD);
		myCardButton.setOnClickListener(myCardClickListener);
		newBadge = rootView.findViewById(R.id.btn_MembershipCardList_New);
		rootView.findViewById(R.id.btn_ExchangeCenter).setOnClickListener(exchangeClickListener);
		tabBar = rootView.findViewById(R.id.ll_tab);
		retryButton = (Button) rootView.findViewById(R.id.btn_Retry);
		retryButton.setTag(TAB_RETRY);
		retryButton.setOnClickListener(retryClickListener);
		// The loader gets the Handler created when this fragment was constructed.
		adapter = new MembershipCardLoader(handler);
		// Starts on the news tab, and refreshCard then begins loading.
		currentTab = TAB_NEWS;
		activityNewsButton.setEnabled(false);
		activityNewsBar.setVisibility(View.VISIBLE);
		refreshCard();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the news and card list tabs are restored; any other saved value leaves the view as
		// it is.
		if (MembershipCardFragment.savedTab != 0) {
			if (MembershipCardFragment.savedTab == TAB_NEWS) {
				showNewsTab();
			} else if (MembershipCardFragment.savedTab == TAB_LIST) {
				showCardListTab();
			}
		}
	}
}
