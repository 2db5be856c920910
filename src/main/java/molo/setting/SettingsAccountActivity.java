/*
 * Account settings screen that shows the user's phone, email status, public ID, ID visibility and
 * image-password state, and hands every button press to one AccountClickListener. onCreate
 * inflates the panel and caches its views. onResume subscribes this activity to the
 * ProfilePresenter taken from the UserInfoHub, shows a spinner and asks for the profile, and
 * onPause unsubscribes it, so presenter callbacks reach the views only while the screen is in
 * front. onUserInfoLoaded stores the profile in userInfo and fills the panel; onActivityResult
 * later reads that stored profile, or the ID returned by a child screen, to refresh the email hint
 * or the ID section.
 */
package molo.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.ProfilePresenter;
import gs.molo.moloapp.dispatch.profile.listener.ProfileView;
import gs.molo.moloapp.model.DataManager;

import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;
import molo.gui.other.set.AgreementDialog;
import molo.gui.other.set.RelativeAppPanel;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.MoloUtils;

public class SettingsAccountActivity extends moloProcActivity implements ProfileView
{

	Activity activity = null;
	ProfilePresenter accountService;

	LinearLayout panel;
	public Button emailButton, phoneButton, passwordButton;
	public Button imagePasswordButton;
	public ImageView imagePasswordCheck;
	public FrameLayout imagePasswordPanel;
	public Button resetImagePasswordButton;
	public Button relativeAppButton;
	public RelativeAppPanel relativeAppPanel;

	Button idSettingButton, publicIdButton;
	private FrameLayout idNotSetPanel, idSetPanel;
	Button idShowSettingButton;
	public ImageView showIdCheck;
	private FrameLayout idShowSettingPanel;

	public AgreementDialog agreementDialog;
	/**
	 * Profile last delivered to onUserInfoLoaded. The requestEmail case of onActivityResult reads
	 * its email from here rather than fetching it again, and the field stays null until the first
	 * profile arrives.
	 */
	MyUserInfo userInfo;

	/**
	 * Request codes compared in onActivityResult; only requestEmail and requestIdSetting have a
	 * case there, and any other code falls to default and does nothing.
	 */
	final int requestEmail = 1;
	final int requestPhone = 2;
	final int requestPassword = 3;
	final int requestIdSetting = 4;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;

		UserInfoHub userInfoHub = (UserInfoHub) OfflineService.serviceLocator.findComponent(UserInfoHub.class);

		accountService = (ProfilePresenter) userInfoHub.findComponent(ProfilePresenter.class);

		relativeAppPanel = new RelativeAppPanel(activity);
		agreementDialog = new AgreementDialog(activity);

		panel = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_myaccount_panel, null);

		((TextView) panel.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_Account));

		emailButton = (Button) panel.findViewById(R.id.btn_SetEmailAccount);
		phoneButton = (Button) panel.findViewById(R.id.btn_PhoneNum);

		passwordButton = (Button) panel.findViewById(R.id.btn_ResetPassword);
		imagePasswordButton = (Button) panel.findViewById(R.id.btn_ImagePassword);
		imagePasswordCheck = (ImageView) panel.findViewById(R.id.cb_ImagePassward_used);
		imagePasswordPanel = (FrameLayout) panel.findViewById(R.id.fl_ResetImagePassword);
		resetImagePasswordButton = (Button) panel.findViewById(R.id.btn_ResetImagePassword);

		relativeAppButton = (Button) panel.findViewById(R.id.btn_RelativeApp);
		idNotSetPanel = (FrameLayout) panel.findViewById(R.id.fl_IDnotSet);
		idSettingButton = (Button) panel.findViewById(R.id.btn_IDSetting);
		idSetPanel = (FrameLayout) panel.findViewById(R.id.fl_IDSet);
		publicIdButton = (Button) panel.findViewById(R.id.btn_PublicID);
		idShowSettingPanel = (FrameLayout) panel.findViewById(R.id.fl_IDShowSetting);
		idShowSettingButton = (Button) panel.findViewById(R.id.btn_IDShowSetting);
		showIdCheck = (ImageView) panel.findViewById(R.id.cb_showID);

		// clickListener is a field initializer, so it is already built when onCreate runs even
		// though it is declared further down; all seven buttons share this one listener instance.
		emailButton.setOnClickListener(clickListener);
		passwordButton.setOnClickListener(clickListener);
		imagePasswordButton.setOnClickListener(clickListener);
		resetImagePasswordButton.setOnClickListener(clickListener);
		idSettingButton.setOnClickListener(clickListener);
		idShowSettingButton.setOnClickListener(clickListener);
		relativeAppButton.setOnClickListener(clickListener);

		setView(panel);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Pairs with addListener in onResume, so a profile reply that arrives while the screen is
		// paused is not applied to its views.
		accountService.removeListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		accountService.addListener(this);

		// Asked each time the screen comes back, as a reply while paused reaches no listener. The
		// spinner started here is stopped by onUserInfo or onError.
		startLoading();
		ProfilePresenter.requestUserInfo();

		// Reads the friend-setting preference byte, which is 0 when nothing is stored, and takes
		// bit 2 as the show-ID flag; onUserInfoLoaded reads the same bit again when it rebuilds
		// the ID section.
		byte receiveFlag = (Byte) AppHelper.getPreference("SETTINGGROUP_FRIEND", 0, Byte.class);

		boolean showID = AppHelper.isBitSet(receiveFlag, 2);

		MoloUtils.setRelativeAppCheckState(showIdCheck, showID);

		// An empty DataManager.lastError unchecks the image-password box and hides the reset row;
		// any other text checks the box and shows the row.
		if (DataManager.lastError.equals(""))
			this.setImagePasswordState(false);
		else
			this.setImagePasswordState(true);
	}

	/**
	 * Shows either the "set ID" entry or the public ID with its visibility switch.
	 */

	private void updateIdSection(String publicId, boolean showId)
	{
		// TextUtils.isEmpty treats both null and "" as no ID, so a profile without a public ID
		// shows the set-ID entry and hides the visibility switch.
		if (TextUtils.isEmpty(publicId))
		{
			idNotSetPanel.setVisibility(View.VISIBLE);
			idSetPanel.setVisibility(View.GONE);

			idShowSettingPanel.setVisibility(View.GONE);
		}
		else
		{
			idNotSetPanel.setVisibility(View.GONE);
			idSetPanel.setVisibility(View.VISIBLE);
			publicIdButton.setHint(publicId);

			idShowSettingPanel.setVisibility(View.VISIBLE);
			MoloUtils.setRelativeAppCheckState(showIdCheck, showId);
		}
	}

	/**
	 * Activity result.
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Both handled cases act only when the child screen returned result code 2; any other
		// result code, including a cancel, leaves the panel unchanged.
		switch (requestCode)
		{
			case requestEmail:
				if (resultCode == 2)
				{
					if (userInfo.email.length() > 0)
					{
						emailButton.setHint(getString(R.string.setting_Success2));
					}
					else
					{
						emailButton.setHint(getString(R.string.no_Setting));
					}
				}
				break;

			case requestIdSetting:
				if (resultCode == 2)
				{
					// The new public ID comes back in the "result" extra, and passing true forces
					// the visibility check on instead of reading the stored preference bit.
					String publicId = data.getStringExtra("result");
					updateIdSection(publicId, true);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Keeps the check icon and the reset row in step: true checks the box and shows the row, false
	 * unchecks the box and hides the row.
	 */
	public final void setImagePasswordState(boolean isSet)
	{
		if (isSet)
		{
			MoloUtils.setRelativeAppCheckState(imagePasswordCheck, true);
			imagePasswordPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			MoloUtils.setRelativeAppCheckState(imagePasswordCheck, false);
			imagePasswordPanel.setVisibility(View.GONE);
		}
	}

	// OnClickListener for the panel's buttons
	View.OnClickListener clickListener = new AccountClickListener(this);

	@Override
	public final void onUserInfoLoaded(MyUserInfo userInfo)
	{
		this.userInfo = userInfo;

		// A null profile skips every view update but still reaches stopLoading, so the spinner
		// from onResume is cleared either way.
		if (this.userInfo != null)
		{
			// The phone hint joins country code and number with a dash; for example, "44" and
			// "7700900000" give "44-7700900000".
			phoneButton.setHint(this.userInfo.getCountryCode() + "-" + this.userInfo.getPhoneNumber());
			if (this.userInfo.email.length() > 0)
			{
				emailButton.setHint(getString(R.string.setting_Success2));
			}
			else
			{
				emailButton.setHint(getString(R.string.no_Setting));
			}

			byte receiveFlag = (Byte) AppHelper.getPreference("SETTINGGROUP_FRIEND", 0, Byte.class);
			boolean showID = AppHelper.isBitSet(receiveFlag, 2);

			updateIdSection(this.userInfo.publicID, showID);
		}

		stopLoading();
	}

	@Override
	public final void onError(int reason)
	{
		stopLoading();
		showToast(AppUtils.getStringById(R.string.hint_Disconnect16));
		procError(reason);
	}

	@Override
	public final void onShowIdResult(boolean show)
	{
		stopLoading();

		if (show == true)
		{
			MoloUtils.setRelativeAppCheckState(showIdCheck, true);
		}

		else
		{
			MoloUtils.setRelativeAppCheckState(showIdCheck, false);
		}
	}

	public final void onSetError(int reason)
	{
		stopLoading();

		// Reason 0 shows the setting-failed toast and 65535 the disconnect toast; any other reason
		// only stops the spinner.
		switch (reason)
		{
			case 0:
			{
				Toast.makeText(activity, getString(R.string.setting_Fail), Toast.LENGTH_SHORT).show();
			}
				break;

			case 65535:
			{
				Toast.makeText(activity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
			}
				break;

			default:
				break;
		}
	}
}
