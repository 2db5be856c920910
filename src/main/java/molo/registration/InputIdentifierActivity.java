/*
 * Password-login screen for a phone number handed over by the previous screen. onCreate reads the
 * country code and number from the intent, shows them as code-number, and wires the login and back
 * buttons to listener classes. While the screen is in the foreground it is registered with the
 * login module, which calls back either openPinInput to go on to PIN entry or showLoginError. A
 * result 2 from the PIN screen is passed on to this screen's caller and ends it; back reports
 * result 3.
 */
package molo.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.LoginModule;
import gs.molo.moloapp.dispatch.module.listener.LoginListener;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ErrorCodePopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseProcActivity;
import molo.resources.AppUtils;

public class InputIdentifierActivity extends baseProcActivity implements LoginListener, DialogDismissListener {
	FrameLayout rootLayout;
	public EditText passwordInput;
	public TextView phoneLabel;
	String countryCode;
	String phoneNumber;
	Activity activity;
	final int modeOne =1;
	final int modeTwo =2;
	final int modeThree =3;
	public Button backButton;
	public Button loginButton;
	TextView lockHint;

	LoginModule loginService;
	InputMethodManager inputMethodManager;
	Dialog dialog;
	AlertPopup lockPanel;

	ErrorCodePopup abnormalDialog;

	@Override
	public final void openPinInput() {
		// The progress indicator is cleared first. The PIN screen gets send mode 2 along with the
		// same country code and number, and request code 6 is the one onActivityResult matches to
		// pass a success on.
		hideProgress();
		activity.startActivityForResult(new Intent(activity,
				InputPinActivity.class).putExtra("sendMode",2).putExtra("mCountryCode", countryCode)
				.putExtra("mPhoneNum", phoneNumber),
				6);
	}

	@Override
	public final void showLoginError(int errorCode, String msg) {
		hideProgress();
		// Codes the base class already handles are not shown again; the remaining codes only
		// decide how the lock hint and the lock popup appear.
		if (!this.handleErrorCode(errorCode)) {
			switch (errorCode) {
			case 0:
			// Codes 0 and 3 show the hint, with msg put into the placeholder of the
			// hint_lockNumber format string.
			case 3: {
				lockHint.setVisibility(View.VISIBLE);
				lockHint.setText(String.format(getString(R.string.hint_lockNumber), msg));
				break;
			}

			// These codes hide the hint without showing anything else; unknown codes leave the
			// hint as it was.
			case 1:
			case 2:
			case 5:
			case 6:
			case 8:
			{
				lockHint.setVisibility(View.INVISIBLE);
				break;
			}
			// Code 4 hides the hint and shows the password-lock message in the shared dialog;
			// dialogDissmiss closes it again.
			case 4: {
				lockHint.setVisibility(View.INVISIBLE);
				lockPanel.setMessageRes(R.string.hint_passwdLock);
				dialog.setContentView(lockPanel.getPanel());
				dialog.show();
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
		case 6:
		{
			switch ( resultCode )
			{
			// Only result 2 from the PIN request is passed on; any other result keeps the user
			// here to try again.
			case 2:
			{
				setResult(resultCode, data);
				this.finish();
				break;
			}

			default:
				break;
			}
			break;
		}

		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed (){
		activity.setResult(3);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		loginService = (LoginModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent( ModuleDispatcher.class )).findComponent( LoginModule.class );

		rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.loginbymolo_panel, null);
		( (TextView)rootLayout.findViewById(R.id.tv_title) ).setText(AppUtils.getStringById(R.string.title_loginmoloapp));
		phoneLabel = (TextView) rootLayout.findViewById(R.id.lbl_molo_phone);

		// Without extras the label keeps its layout text and both fields stay null.
		if ( this.getIntent().getExtras() != null ){
			countryCode = this.getIntent().getExtras().getString( "mCountryCode" );
			phoneNumber = this.getIntent().getExtras().getString( "mPhoneNum" );
			phoneLabel.setText( String.format("%s-%s", countryCode, phoneNumber) );
		}

		lockHint = (TextView)rootLayout.findViewById(R.id.tv_hintLockNum);
		passwordInput = (EditText) rootLayout.findViewById(R.id.et_molo_password_Input);

		loginButton = (Button)rootLayout.findViewById(R.id.btn_molo_login_go);
		inputMethodManager = ((InputMethodManager) this.getSystemService( Context.INPUT_METHOD_SERVICE ));
		loginButton.setOnClickListener( new PasswordSubmitListener(this) );

		backButton = (Button)rootLayout.findViewById(R.id.btn_molo_login_back);
		backButton.setOnClickListener( new IdentifierCancelListener( this ) );

		setContentView(rootLayout);

		// One themed dialog is shared, and its content is swapped in per use, as showLoginError
		// does with the lock panel.
		dialog = new Dialog(activity,R.style.dialog);
		// Both popups receive this activity as their dismiss listener, which is what
		// dialogDissmiss serves.
		lockPanel = new AlertPopup(activity, this);
		abnormalDialog= new ErrorCodePopup(activity, getString(R.string.title_loginAbnormal), this);

	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// The listener is removed before pausing and added back on resume, so login callbacks
		// reach this screen only while it is in the foreground and each resume adds it just once.
		loginService.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loginService.addListener(this);
	}

	@Override
	public void dialogDissmiss() {
		dialog.dismiss();
	}
}
