/*
 * Friend-management settings screen with auto-add and allow-being-added switches, manual contact
 * sync, hidden and blocked counts, a contact count and an optional category entry; every button is
 * handled by one FriendsClickListener. onResume subscribes this activity to the EventFeed found
 * through the ChatMessageHub and posts messages 20013 and 20021. The feed's callbacks fill the
 * panel: onSyncInfo sets both switches and the counts, onSettingChanged updates one switch, and
 * onSyncStateChanged, onSyncProgress and onImportTime drive the sync button and its status text.
 * Launching with a long extra "type" of 1 opens a confirm prompt about importing contacts.
 */
package molo.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ChatMessageHub;
import gs.molo.moloapp.dispatch.friend.EventFeed;
import gs.molo.moloapp.dispatch.friend.callback.FriendsCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import molo.resources.AppUtils;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.MoloUtils;

public class SettingsFriendsActivity extends moloProcActivity implements FriendsCallback
{

	Animation rotateAnimation;
	final int requestImport = 1;
	final int requestContact = 2;
	SettingsFriendsActivity activity = null;
	EventFeed friendService = null;
	private LinearLayout panel = null;
	private LayoutParams layoutParams = null;

	private Button autoAddButton = null;
	ImageView autoAddCheck = null;

	private LinearLayout systemPanel;
	private TextView addTimeText = null;
	private Button addByHandButton = null;

	private Button allowBeAddButton = null;
	ImageView allowBeAddCheck = null;

	private Button hideListButton = null;
	private TextView hideNumText = null;
	private Button lockListButton = null;
	private TextView lockNumText = null;
	private Button categoryButton = null;
	private TextView countText = null;

	private List list = null;
	private SimpleDateFormat dateFormat = null;
	private boolean importing = false;

	private ConfirmPopup confirmDialogView = null;
	Dialog dialog = null;

	// OnClickListener for the panel's buttons
	View.OnClickListener clickListener = new FriendsClickListener(this);

	/**
	 * Builds the friend settings panel. If started with extra "type" 1, shows the import dialog.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;

		ChatMessageHub userInfoHub = (ChatMessageHub) OfflineService.serviceLocator.findComponent(ChatMessageHub.class);

		friendService = (EventFeed) userInfoHub.findComponent(EventFeed.class);

		dialog = new Dialog(activity, R.style.dialog);

		list = new ArrayList();

		// A LinearInterpolator keeps the rotation at a constant speed, so the spinning sync button
		// shows no easing at each turn.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();

		rotateAnimation.setInterpolator(lin);

		panel = (LinearLayout) getLayoutInflater().inflate(R.layout.friendlist_set_panel, null);
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		((TextView) panel.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_FriendsManager));

		autoAddButton = (Button) panel.findViewById(R.id.btn_AddFriend_Auto);
		autoAddCheck = (ImageView) panel.findViewById(R.id.cb_AddFriend_Auto);
		autoAddButton.setOnClickListener(clickListener);

		allowBeAddButton = (Button) panel.findViewById(R.id.btn_AllowBeAdd);
		allowBeAddCheck = (ImageView) panel.findViewById(R.id.cb_AllowBeAdd);
		allowBeAddButton.setOnClickListener(clickListener);

		systemPanel = (LinearLayout) panel.findViewById(R.id.ll_finish_sys);
		addTimeText = (TextView) panel.findViewById(R.id.tv_AddTime_ByHand);
		addByHandButton = (Button) panel.findViewById(R.id.btn_AddFriend_ByHand);
		addByHandButton.setOnClickListener(clickListener);

		hideListButton = (Button) panel.findViewById(R.id.btn_HideList);
		hideNumText = (TextView) panel.findViewById(R.id.tv_HideNum);
		hideListButton.setOnClickListener(clickListener);
		lockListButton = (Button) panel.findViewById(R.id.btn_LockList);
		lockNumText = (TextView) panel.findViewById(R.id.tv_LockNum);
		lockListButton.setOnClickListener(clickListener);

		categoryButton = (Button) panel.findViewById(R.id.btn_FriendCategorySetting);
		categoryButton.setOnClickListener(clickListener);
		// With categories disabled, the button is hidden but keeps its click listener.
		if (!OfflineService.categoryEnabled)
			categoryButton.setVisibility(View.GONE);

		countText = (TextView) panel.findViewById(R.id.category_num);

		// The pattern gives minute precision in the default time zone; onImportTime and onSyncInfo
		// both format through this one instance.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// "no" is wired to ImportHintClickListener and "yes" to ImportConfirmClickListener, and
		// both are given this activity.
		confirmDialogView = new ConfirmPopup(activity, getString(R.string.no), new ImportHintClickListener(this), getString(R.string.yes), new ImportConfirmClickListener(this));
		confirmDialogView.setMessageText(getString(R.string.hint_importContract));
		dialog.setContentView(confirmDialogView.getPanel());
		// Not cancelable, so Back cannot close the prompt; one of its two buttons must be pressed.
		dialog.setCancelable(false);

		Intent intent = activity.getIntent();

		if (intent != null)
		{
			Bundle bundle = intent.getExtras();

			if (bundle != null)
			{
				// Bundle.getLong returns 0 for a missing key or a value of another type, so the
				// prompt appears only when the caller put the long value 1.
				long type = bundle.getLong("type");

				if (type == 1)
				{
					dialog.show();
				}
			}
		}

		setView(panel);
	}

	/**
	 * Disables the sync button and starts the contact import.
	 */

	static void startContactImport(SettingsFriendsActivity activity)
	{
		// Static and package-visible, taking the activity explicitly so other classes can start
		// the import. The button is locked and spinning before message 20017 is posted, and in
		// this class only onImportTime with isComplete or onSyncStateChanged(false) unlock it
		// again.
		activity.setSyncEnabled(false);
		activity.showToast(activity.getString(R.string.contactperson_Importing));

		Message msg = MessageFactory.create(20017, false);
		OfflineService.dataModel.postMessage(msg);
	}

	/**
	 * Enables the manual sync button, or disables it and spins it while a sync runs.
	 * 
	 * @param isOn true when no sync is running
	 */

	private void setSyncEnabled(boolean isOn)
	{
		if (isOn)
		{
			addByHandButton.setEnabled(true);
			addByHandButton.clearAnimation();
		}
		else
		{
			// Locking also resets the status text to the 0 percent form of sync_percent, which
			// onSyncProgress then advances.
			addByHandButton.setAnimation(rotateAnimation);
			addByHandButton.setEnabled(false);
			addTimeText.setText(String.format(AppUtils.getStringById(R.string.sync_percent), 0));
		}
	}

	private void setAutoAddState(boolean isAutoAdd)
	{
		if (isAutoAdd)
		{
			MoloUtils.setRelativeAppCheckState(autoAddCheck, true);
		}
		else
		{
			MoloUtils.setRelativeAppCheckState(autoAddCheck, false);
		}
	}

	private void setAllowBeAddState(boolean isAllowBeAdd)
	{
		if (isAllowBeAdd)
		{
			MoloUtils.setRelativeAppCheckState(allowBeAddCheck, true);
		}
		else
		{
			MoloUtils.setRelativeAppCheckState(allowBeAddCheck, false);
		}
	}

	/**
	 * Activity result
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any returning child screen just stops the spinner; the request code, result code and
		// data are ignored.
		stopLoading();
	}

	/**
	 * Shows the last import time. Once the import is complete, shows a toast and re-enables the sync button.
	 */

	@Override
	public final void onImportTime(long time, boolean isComplete)
	{
		// time is in epoch milliseconds. The text is replaced on every call, and only isComplete
		// adds the success toast and unlocks the sync button.
		String timeStr = dateFormat.format(new Date(time));
		addTimeText.setText(timeStr);

		if (isComplete)
		{
			showToast(getString(R.string.contact_Import_Success));
			setSyncEnabled(true);
		}
	}

	@Override
	public final void onSyncStateChanged(boolean syncing)
	{
		// The flag is inverted: syncing true locks and spins the button, false unlocks it.
		setSyncEnabled(!syncing);
	}

	@Override
	public final void onSyncInfo(boolean isAutoAdd, boolean isAllowBeAdd, String hiddenListString, String blockedListString, long importTime)
	{
		stopLoading();

		setAutoAddState(isAutoAdd);
		setAllowBeAddState(isAllowBeAdd);
		hideNumText.setText(hiddenListString);
		lockNumText.setText(blockedListString);
		// Shows the number of entries in the data model's contactItems as text; for example, 12
		// items give "12".
		countText.setText(OfflineService.dataModel.contactItems.size() + "");

		// An importTime of 0 or less leaves whatever status text is already shown.
		if (importTime > 0)
		{
			String timeStr = dateFormat.format(new Date(importTime));
			addTimeText.setText(timeStr);
		}
	}

	@Override
	public final void onSettingChanged(int type, boolean isOn)
	{
		stopLoading();

		// 20014 updates the auto-add check and 20015 the allow-being-added check; the success
		// toast below follows any type, including ones with no case.
		switch (type)
		{
			case 20014:
				setAutoAddState(isOn);
				break;

			case 20015:
				setAllowBeAddState(isOn);
				break;

			default:
				break;
		}

		showToast(getString(R.string.setting_Success3));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		friendService.addListener(this);

		Message msg = MessageFactory.create(20013);
		OfflineService.dataModel.postMessage(msg);

		msg = MessageFactory.create(20021);
		OfflineService.dataModel.postMessage(msg);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		friendService.removeListener(this);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		friendService.removeListener(this);

		activity.finish();
	}

	@Override
	public final void onError(int reason)
	{
		stopLoading();

		// Reason 0 shows the setting-failed toast, 65535 the disconnect toast, and other reasons
		// only stop the spinner; this screen does not pass errors to procError.
		switch (reason)
		{
			case 0:
			{
				showToast(getString(R.string.setting_Fail));
			}
				break;

			case 65535:
			{
				showToast(getString(R.string.hint_Disconnect));
			}
				break;

			default:
				break;
		}
	}

	@Override
	public final void onSyncProgress(int percentage)
	{
		// Clamps to 0..100 before formatting; for example, -5 shows 0, 130 shows 100 and 42 stays
		// 42.
		percentage = Math.max(0, percentage);
		percentage = Math.min(100, percentage);
		addTimeText.setText(String.format(AppUtils.getStringById(R.string.sync_percent), percentage));
	}
}
