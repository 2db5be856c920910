/*
 * Changes the account password. Input, focus and submit handling live in separate listener classes
 * built with this activity. The PasswordUpdater is registered only between onResume and onPause
 * and reports back through onUpdateSuccess and onUpdateFailed. Success closes the screen with
 * result 2, back closes it with result 1, and failures only show a toast.
 */
package molo.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.PasswordUpdater;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

public class SettingsProfilePasswordActivity extends moloProcActivity implements ProfileFieldListener {

    /**
     * Set to this in onCreate and used as the context for dialogs and toasts and as the target for
     * results.
     */
    Activity activity;
    public FrameLayout rootView;
    TextView lengthView;
    EditText passwordInput;
    EditText passwordCheckInput;
    Button saveButton;
    InputMethodManager inputMethodManager;
    PasswordUpdater presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        presenter = (PasswordUpdater) ((UserInfoHub) OfflineService.serviceLocator.findComponent(UserInfoHub.class)).findComponent(PasswordUpdater.class);
        rootView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.settings_profilepasswordactivity, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_SetPassword));
        lengthView = (TextView) rootView.findViewById(R.id.tv_PassWordLength);
        passwordInput = (EditText) rootView.findViewById(R.id.et_PassWord_Input);
        passwordCheckInput = (EditText) rootView.findViewById(R.id.et_PassWord_Check);
        saveButton = (Button) rootView.findViewById(R.id.btn_SavePassWord);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        // By their names, the old-password listener is attached to the check field and the
        // new-password listener to the first input.
        passwordCheckInput.setOnFocusChangeListener(new OldPasswordFocusListener(this));
        passwordInput.setOnFocusChangeListener(new NewPasswordFocusListener(this));
        saveButton.setOnClickListener(new PasswordSubmitListener(this));
        setView(rootView);
    }

    public final void showErrorDialog(final String error) {
        // Shows the given text with a single OK button, and that button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(error);
        builder.setNeutralButton(getString(R.string.OK), null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so a back press always sets result 1.
        activity.setResult(1);
        activity.finish();
    }

    @Override
    public void onPause() {
        presenter.removeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.addListener(this);
    }

    @Override
    public final void onUpdateSuccess(int state) {
        // The state value is not checked, so any success report closes the screen with result 2.
        stopLoading();
        Toast.makeText(activity, getString(R.string.set_Password_Success), Toast.LENGTH_SHORT).show();
        activity.setResult(2);
        activity.finish();
    }

    @Override
    public final void onUpdateFailed(int error, String s) {
        stopLoading();
        // Only codes 65535 and 0 show a message; any other code just ends the loading state.
        switch (error) {
            case 65535:
                Toast.makeText(activity, R.string.hint_Disconnect, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(activity, R.string.set_password_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
