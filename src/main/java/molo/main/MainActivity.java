/*
 * Builds the main tabbed screen: onCreate inflates the layout into the inherited contentLayout,
 * wires the title buttons and tabs, then reads launch extras, which onNewIntent reads again for
 * later intents. refreshHeader keeps the title bars in step with the current tab and
 * membershipTab, and every tab change calls it through MainTabChangeListener. The refresh methods
 * find live tab fragments by class and do nothing when a fragment has not been created yet. The
 * exit and agreement prompts reuse the inherited dialog with a new ConfirmPopup each time.
 */
package molo.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.gui.image.AvatarLoader;
import molo.gui.utils.ConfirmPopup;
import molo.main.chat.ChatFragment;
import molo.main.dialog.GamesFragment;
import molo.main.friendlist.FriendFragment;
import molo.main.membershipcard.MembershipCardFragment;
import molo.main.other.OtherFragment;
import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Main screen: five tabs (friends, chats, membership cards, other, games) under a title bar that
 * shows the buttons of the current tab. MessageDispatcher calls in while it is in front.
 */
public class MainActivity extends procFragmentActivity
{
	public FragmentTabHost tabHost;
	public View noInternetBarLayout;
	public ConfirmPopup confirmDialogView;
	/**
	 * Filled once in onCreate from the default display.
	 */
	public DisplayMetrics displayMetrics = new DisplayMetrics();
	public AvatarLoader mainPagerAdapter;
	/**
	 * Main-thread handler for the deferred startup tasks and the popup checks posted from onResume
	 * and onDisconnected.
	 */
	Handler handler = new Handler();

	/**
	 * Indexed like the tabs added in onCreate: 0 friend, 1 chat, 2 membership card, 3 other, 4
	 * games; refreshHeader relies on that order.
	 */
	View[] titleBars;
	/**
	 * Indicator views in add order, so get(2) is the membership tab and get(3) the other tab,
	 * whose badges are set here.
	 */
	List<View> tabIndicators = new ArrayList<View>();
	/**
	 * 1 shows the category button in place of the right membership button; changed through
	 * setMembershipTab, which redraws the header.
	 */
	int membershipTab = 0;
	/**
	 * Room of a group invitation opened from its notification; the friend list shows it once.
	 */
	public String inviteRoomKey;

	/**
	 * One instance shared by every title menu button registered in onCreate.
	 */
	View.OnClickListener menuClickListener = new MainMenuClickListener(this);

	/**
	 * Any other text, such as "3" or "N", is written into the badge and makes it visible.
	 */
	public static void setBadgeText(TextView view, String text)
	{
		// "0" or nothing hides the badge.
		if (TextUtils.isEmpty(text) || text.equals("0"))
		{
			view.setVisibility(View.GONE);
		}
		else
		{
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View content = getLayoutInflater().inflate(R.layout.main_activity, null);
		contentLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mainPagerAdapter = new AvatarLoader(this);

		// Must follow the same order as the addTab calls below, since refreshHeader compares array
		// index with the current tab index.
		titleBars = new View[] { findViewById(R.id.ll_title_friend), findViewById(R.id.ll_title_chat), findViewById(R.id.ll_title_membershipcard), findViewById(R.id.ll_title_other), findViewById(R.id.ll_title_games) };
		int[] menuButtons = { R.id.btn_title_friend_left, R.id.btn_title_chat_left, R.id.btn_title_chat_right, R.id.btn_title_membershipcard_left, R.id.btn_title_membershipcard_right, R.id.btn_title_membershipcardcategory_right, R.id.btn_memberqrcode, R.id.fl_ToAddFriend };
		for (int id : menuButtons)
		{
			findViewById(id).setOnClickListener(menuClickListener);
		}
		findViewById(R.id.btn_title_friend_category).setOnClickListener(new FriendCategoryClickListener(this));

		noInternetBarLayout = findViewById(R.id.ll_NoInternet);
		findViewById(R.id.btn_NoInternet_snooze).setOnClickListener(new SnoozeClickListener(this));
		findViewById(R.id.btn_NoInternet_close).setOnClickListener(new HideBannerClickListener(this));

		// setup has to run before any addTab, as the host needs the fragment manager and the
		// content container id.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTab("friend", R.string.tab_Friends, FriendFragment.class);
		addTab("chat", R.string.title_Chat, ChatFragment.class);
		addTab("membershipcard", R.string.tab_MembershipCards, MembershipCardFragment.class);
		addTab("other", R.string.title_Other, OtherFragment.class);
		addTab("games", R.string.tab_Games, GamesFragment.class);
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		// Runs after the tabs exist because it may switch tab; refreshHeader then shows the title
		// bar of whichever tab ended up current.
		readExtras(getIntent());
		refreshHeader();
		// Posted so these run after onCreate returns; the contract import waits a further second.
		handler.post(new ScreenSizeSaver(this));
		handler.postDelayed(new ImportContractRunnable(this), 1000);
	}

	private void addTab(String tag, int labelRes, Class fragmentClass)
	{
		// A separate indicator per tab, kept in tabIndicators so a tab's badge can be reached by
		// its position.
		View indicator = getLayoutInflater().inflate(R.layout.main_tab_indicator, null);
		((TextView) indicator.findViewById(R.id.tv_TabName)).setText(labelRes);
		tabIndicators.add(indicator);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
	}

	/**
	 * selFragment picks the tab; isPassInputPass says the pass code was just entered elsewhere;
	 * inviteGroupNotify opens the invitation of group roomid on the friend list.
	 */
	private void readExtras(Intent intent)
	{
		Bundle extras = intent.getExtras();
		// A plain launch without extras keeps the default first tab.
		if (extras == null)
		{
			return;
		}
		if (extras.containsKey("selFragment"))
		{
			// selFragment is a tab index, e.g. 1 opens the chat tab.
			tabHost.setCurrentTab(extras.getInt("selFragment"));
		}
		if (extras.getBoolean("isPassInputPass"))
		{
			activityResultHandled = true;
		}
		if (extras.getBoolean("inviteGroupNotify"))
		{
			inviteRoomKey = extras.getString("roomid");
			// Switches to the friend tab, index 0, whose FriendFragment.onResume reads
			// inviteRoomKey and then clears it.
			tabHost.setCurrentTab(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that first
		// started the activity.
		setIntent(intent);
		readExtras(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The "other" tab shows how many friend requests wait.
		setBadgeText((TextView) tabIndicators.get(3).findViewById(R.id.tv_NoRead), OfflineService.getDataModel().statusManager.getPendingText(3));
		handler.post(new ShowPopupRunnable(this));
	}

	@Override
	public void onBackPressed()
	{
		// FragmentTabHost tags each tab's fragment with its tab tag, so this finds the fragment of
		// the visible tab.
		Fragment current = getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
		// Tabs whose fragment implements BackHandler take Back themselves; any other tab, or none
		// created yet, asks to exit.
		if (current instanceof BackHandler)
		{
			((BackHandler) current).handleBack();
		}
		else
		{
			finishWithResult();
		}
	}

	/**
	 * Asks before leaving: yes closes the app with result 4.
	 */
	public final void finishWithResult()
	{
		// A new popup for each request: OK goes to ExitClickListener, cancel only dismisses.
		confirmDialogView = new ConfirmPopup(activity, getString(R.string.cancel), new ExitCancelClickListener(this), getString(R.string.OK), new ExitClickListener(this));
		confirmDialogView.setMessageRes(R.string.hint_ExitApp);
		dialog.setContentView(confirmDialogView.getPanel());
		dialog.show();
	}

	/**
	 * The terms changed since they were accepted: asks to read and accept them again.
	 */
	public final void onAgreementChanged()
	{
		confirmDialogView = new ConfirmPopup(activity, getString(R.string.cancel), new CancelSendClickListener(this), getString(R.string.OK), new AgreementClickListener(this));
		confirmDialogView.setMessageRes(R.string.hint_AgreementChanged);
		dialog.setContentView(confirmDialogView.getPanel());
		// Back and outside touches cannot close it, so the user has to pick one of the two
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	public final Fragment findFragmentByClass(Class fragmentClass)
	{
		// Returns the first match; null entries in the list fail isInstance and are skipped.
		for (Fragment fragment : getSupportFragmentManager().getFragments())
		{
			if (fragmentClass.isInstance(fragment))
			{
				return fragment;
			}
		}
		return null;
	}

	public final void refreshChatList()
	{
		// Null until the chat tab has been opened at least once.
		ChatFragment chat = (ChatFragment) findFragmentByClass(ChatFragment.class);
		if (chat != null)
		{
			chat.refreshList();
		}
	}

	public final void refreshFriendList()
	{
		FriendFragment friend = (FriendFragment) findFragmentByClass(FriendFragment.class);
		if (friend != null)
		{
			friend.refreshList();
		}
	}

	public final void refreshAvatars()
	{
		// Both lists show avatars, so both are redrawn.
		refreshFriendList();
		refreshChatList();
	}

	/**
	 * Shows the title buttons of the current tab, and of the membership card page in front.
	 */
	public final void refreshHeader()
	{
		int current = tabHost.getCurrentTab();
		for (int i = 0; i < titleBars.length; i++)
		{
			titleBars[i].setVisibility(i == current ? View.VISIBLE : View.GONE);
		}
		// membershipTab 1 shows the category button and hides the right one; any other value does
		// the reverse.
		findViewById(R.id.btn_title_membershipcardcategory_right).setVisibility(membershipTab == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_title_membershipcard_right).setVisibility(membershipTab == 1 ? View.GONE : View.VISIBLE);
	}

	public final void setMembershipTab(int tab)
	{
		membershipTab = tab;
		refreshHeader();
	}

	public final void setBottomBarHidden(boolean hidden)
	{
		tabHost.getTabWidget().setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public final void refreshMembershipNews()
	{
		MembershipCardFragment cards = (MembershipCardFragment) findFragmentByClass(MembershipCardFragment.class);
		if (cards != null)
		{
			cards.reloadPoints();
		}
	}

	public final void openMembershipCategory()
	{
		Intent intent = new Intent(this, molo.membershipcard.MembershipCardCategroyActivity.class);
		// Request code 10 marks this result when the category screen finishes.
		intent.putExtra("BUNDLE", 1);
		startActivityForResult(intent, 10);
	}

	/** The membership tab's badge shows while cards wait for an answer. */
	public final void setMembershipNotification(boolean enabled)
	{
		// enabled writes "N"; the empty string hides the badge.
		setBadgeText((TextView) tabIndicators.get(2).findViewById(R.id.tv_NoRead), enabled ? "N" : "");
	}

	public final void showToastMessage(String text)
	{
		showToast(text);
	}

	public final void showHint(String text)
	{
		showToast(text);
	}

	public final void onNewMessage(ChatMessage message)
	{
		refreshChatList();
	}

	public final void onDisconnected()
	{
		handler.post(new ShowPopupRunnable(this));
	}

	public final void updateProgress(long progress, long total)
	{
		// Reloads only once the transfer is complete, e.g. 100 of 100, not on each step.
		if (progress >= total)
		{
			refreshChatList();
		}
	}

	/**
	 * A friend or group request the main screen sent has been answered (kind says which).
	 */
	public final void onServerResult(int kind, int errorCode)
	{
		hideProgress();
		// 65535 and 65534 report failure with a toast; any other code counts as an answer and both
		// lists reload.
		switch (errorCode)
		{
		case 65535:
			showToast(getString(R.string.hint_Disconnect));
			break;
		case 65534:
			showToast(getString(R.string.hint_TransPackageFail));
			break;
		default:
			refreshFriendList();
			refreshChatList();
			break;
		}
	}

	public final void onChatRoomCreated()
	{
		refreshChatList();
		// Moves to the chat tab, index 1, so the new room is in view.
		tabHost.setCurrentTab(1);
	}
}
