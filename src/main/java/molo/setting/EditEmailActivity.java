/*
 * Edits an email address. onCreate prefills the input from the "originalData" extra and wires the
 * save button to EmailSubmitListener. The activity receives EmailManager callbacks only between
 * onResume and onPause. Success stops the loading indicator, shows a toast and finishes with
 * result 2; failure passes the mask to procError; back finishes with result 3.
 */
package molo.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.EmailManager;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

public class EditEmailActivity extends moloProcActivity implements ProfileFieldListener {

    EmailManager emailManager;

    EditEmailActivity self;

    FrameLayout contentView;

    EditText emailInput;

    Button saveButton;

    String originalData;

    InputMethodManager inputMethodManager;

    boolean isSelf;

    long moloId;

    final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    public final void onUpdateSuccess(int mask) {

        stopLoading();

        Toast.makeText(self, AppUtils.getStringById(R.string.hint_setEmailSuccess), Toast.LENGTH_SHORT).show();
        // Result 2 marks a saved change and 3 a back press, so the caller can tell them apart.
        setResult(2);
        finish();
    }

    @Override
    public final void onUpdateFailed(int mask, String result) {

        stopLoading();

        procError(mask);
    }

    @Override
    public void onBackPressed() {
        setResult(3);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;

        // EmailManager is found through the UserInfoHub component of the service locator.
        emailManager = OfflineService.serviceLocator.findComponent(UserInfoHub.class)
                .findComponent(EmailManager.class);

        contentView = (FrameLayout) self.getLayoutInflater().inflate(
                R.layout.editemail_activity, null);

        TextView titleView = (TextView) contentView
                .findViewById(R.id.tv_title);
        titleView.setText(AppUtils.getStringById(R.string.title_RegisterEmailAccount));

        emailInput = (EditText) contentView.findViewById(R.id.et_Email_Input);

        saveButton = (Button) contentView.findViewById(R.id.btn_SaveName);
        saveButton.setOnClickListener(new EmailSubmitListener(this));

        inputMethodManager = (InputMethodManager) self
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // isSelf and moloid are copied from the launching intent alongside the original value.
        Bundle extras = getIntent().getExtras();
        originalData = extras.getString("originalData");
        isSelf = extras.getBoolean("isSelf");
        moloId = extras.getLong("moloid");
        emailInput.setText(originalData);

        setView(contentView);
    }

    @Override
    protected void onPause() {
        // Removed here and added in onResume, so this activity is registered only while it is in
        // the foreground.
        emailManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        emailManager.addListener(this);
    }
}
