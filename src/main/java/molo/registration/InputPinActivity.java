/*
 * Collects a PIN and reports whether its check succeeded. onCreate reads the user's name,
 * password, country code, number and send mode from the intent. It builds the popups and one
 * shared dialog, wires the submit and resend buttons to PinClickListener, and posts
 * ResendCountdownTask. While in the foreground the activity listens to the PIN module: success
 * finishes with result 2 and AuthCheckSuccess set, and the error callbacks show toasts or the lock
 * popup. Each onResume also schedules a PinSubmitTask one second later, using the text in the PIN
 * field at that moment.
 */
package molo.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.PinModule;
import gs.molo.moloapp.dispatch.module.listener.PinListener;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.ErrorCodePopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseProcActivity;
import molo.resources.AppUtils;

public class InputPinActivity extends baseProcActivity implements PinListener, DialogDismissListener {
  Activity activity;
  PinModule pinService;
  FrameLayout rootLayout;
  public EditText pinInput;
  public Button submitButton;
  String userName;
  String password;
  Bundle extras;
  String countryCode;
  String phoneNumber;
  Dialog dialog;
  /**
   * Set from the sendMode extra, which InputIdentifierActivity passes as 2; stays 0 when the
   * intent has no extras.
   */
  public int sendMode;

  ErrorCodePopup registerErrorDialog;

  AlertPopup lockDialog;
  InputMethodManager inputMethodManager;

  /**
   * onBackPressed shows the cancel prompt only while this is false; onCreate sets it false.
   */
  boolean authenticated;

  @Override
  public final void onAuthSuccess() {
    hideProgress();
    Toast.makeText(activity, getString(R.string.newsletter_Authenticate_Success), Toast.LENGTH_LONG).show();
    // AgreementActivity looks for this AuthCheckSuccess extra when deciding whether a result 2
    // ends its flow.
    activity.setResult(2, new Intent().putExtra("AuthCheckSuccess", true));
    activity.finish();
  }

  @Override
  public final void onPinError(int errorCode) {
    hideProgress();
    if (!handleErrorCode(errorCode)) {
      switch (errorCode) {
        case 0:
          showToast(R.string.hint_PinCodeError);
          break;
        case 7:
          dialog.setContentView(lockDialog.getPanel());
          dialog.show();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void setPinText(String PinText) {
    pinInput.setText(PinText);
  }

  @Override
  public final void onAlreadySent() {
    showToast(R.string.hint_AlreadySendPinCode);
  }


  /**
   * Handled the same way as onPinError: after the base class, 0 shows the wrong-PIN toast and 7
   * puts the lock popup into the shared dialog.
   */
  @Override
  public final void onVerifyError(int errorCode) {
    hideProgress();
    if (!handleErrorCode(errorCode)) {
      switch (errorCode) {
        case 0:
          showToast(R.string.hint_PinCodeError);
          break;
        case 7:
          dialog.setContentView(lockDialog.getPanel());
          dialog.show();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void onResendLimitError(int errorCode) {
    hideProgress();
    // Codes 0 and 1 pick between two resend-limit toasts; other codes are ignored.
    if (!handleErrorCode(errorCode)) {
      switch (errorCode) {
        case 0:
          showToast(R.string.hint_resendSMSLimit);
          break;
        case 1:
          showToast(R.string.hint_SMS_SendOver);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void dialogDissmiss() {
    dialog.dismiss();

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any returning child result, whatever its code, ends this screen with result 1, a code
    // AgreementActivity passes on for its request 2.
    activity.setResult(1);
    activity.finish();

  }

  @Override
  public void onBackPressed() {
    // Back does not finish directly; it puts the cancel prompt in the shared dialog, whose two
    // listeners decide whether to stay or leave.
    if (!authenticated) {
      dialog.setContentView(cancelDialog.getPanel());
      dialog.show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity                = this;
    pinService              = (PinModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent(ModuleDispatcher.class)).findComponent(PinModule.class);

    extras = getIntent().getExtras();
    if ( extras != null ) {
      userName      = extras.getString("name");
      password      = extras.getString("Password");
      countryCode   = extras.getString("mCountryCode");
      phoneNumber   = extras.getString("mPhoneNum");
      sendMode      = getIntent().getExtras().getInt("sendMode");
    }

    rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.mobilekey_panel, null);
    ((TextView) rootLayout.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_inputPin));
    this.authenticated      = false;

    registerErrorDialog     = new ErrorCodePopup(activity, getString(R.string.title_registError), this);
    lockDialog              = new AlertPopup(activity, this);
    lockDialog.setMessageRes(R.string.hint_lockSMSLimit);

    // Built before the dialog that will show it, which is fine because it is only placed into that
    // dialog on back.
    cancelDialog            = new ConfirmPopup(activity, getString(R.string.cancel), new DismissClickListener(this), getString(R.string.OK), new PinFailDismissListener(this));
    cancelDialog.setMessageRes(R.string.hint_NoRegiste);
    dialog                  = new Dialog(activity, R.style.dialog);

    pinInput                = (EditText) rootLayout.findViewById(R.id.input_mobilekey);
    // The phone input type brings up a numeric keypad for the code.
    pinInput.setInputType(InputType.TYPE_CLASS_PHONE);

    submitButton            = (Button) rootLayout.findViewById(R.id.btn_mobile_sumit);
    submitButton.setOnClickListener(clickListener);
    inputMethodManager      = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
    resendButton            = (Button) rootLayout.findViewById(R.id.btn_ResendMobileKey);
    resendButton.setOnClickListener(clickListener);

    setContentView(rootLayout);

    // Posted rather than run directly, so the task starts only after onCreate has returned and the
    // layout is set.
    postHandler.post(new ResendCountdownTask(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // The listener is removed before pausing and added back in onResume, so PIN callbacks reach
    // only a screen in the foreground.
    pinService.removeListener(this);
    super.onPause();
  }

  View.OnClickListener clickListener = new PinClickListener(this);
  ConfirmPopup cancelDialog;

  /**
   * Both handlers are created along with the activity on the thread that constructs it, so tasks
   * posted to them run on that thread.
   */
  Handler postHandler = new Handler();
  Handler delayHandler = new Handler();
  /**
   * Starts at 10 for each new instance; no method in this class changes it.
   */
  int countdown = 10;

  public Button resendButton;

  @Override
  protected void onResume() {
    super.onResume();
    pinService.addListener(this);

    System.out.println("一秒後檢查一下有沒有簡訊");
    // The text is read now, so the task gets the field's value at resume time, not the value one
    // second later.
    String pinText = pinInput.getText().toString();
    new Handler().postDelayed(new PinSubmitTask(this, pinText), 1000);

  }
}
