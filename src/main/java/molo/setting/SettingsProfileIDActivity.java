/*
 * Lets the user pick a new user ID. The input's text watcher and the clear and submit listeners
 * are separate classes built with this activity; submit starts disabled and the clear icon hidden.
 * Results come from the IdUpdater, which holds this screen only between onResume and onPause. A
 * saved ID closes the screen with result 2 and the ID under the key result, and an error shows the
 * ID-taken message.
 */
package molo.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.IdUpdater;
import gs.molo.moloapp.dispatch.profile.listener.ProfileIdListener;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * 安全設定，修改使用者ID
 */
public class SettingsProfileIDActivity extends moloProcActivity implements ProfileIdListener {

    Dialog dialog;
    SettingsProfileIDActivity activity;
    TextView statusView; //錯誤訊息
    TextView nameLengthView;
    EditText idInput;
    Button submitButton;
    LinearLayout rootView;
    LinearLayout idInputLayout;

    ConfirmPopup confirmDialog;
    ImageView clearImage;
    InputMethodManager inputMethodManager = null;

    /**
     * Holds the ID waiting to be submitted; it starts empty rather than null.
     */
    String pendingId = "";
    IdUpdater presenter;

    /**
     * 清除監聽器
     */
    View.OnClickListener clearClickListener = new IdClearClickListener(this);

    /**
     * 儲存監聽器
     */
    View.OnClickListener submitClickListener = new IdConfirmClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The updater is looked up through the service locator, the same way as in the other
        // profile screens.
        presenter = (IdUpdater) ((UserInfoHub) OfflineService.serviceLocator.findComponent(UserInfoHub.class)).findComponent(IdUpdater.class);
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.settings_settingsprofileidactivity, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_SetProfileID));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        confirmDialog = new ConfirmPopup(activity, AppUtils.getStringById(R.string.close), new IdCloseListener(this), AppUtils.getStringById(R.string.OK), new IdSubmitListener(this));
        dialog = new Dialog(activity, R.style.dialog);

        statusView = (TextView) rootView.findViewById(R.id.tv_Status);
        // INVISIBLE keeps the status line's space in the layout, so showing an error later doesn't
        // shift the input.
        statusView.setVisibility(View.INVISIBLE);

        nameLengthView = (TextView) rootView.findViewById(R.id.tv_NameLength);
        idInput = (EditText) rootView.findViewById(R.id.et_Name_Input);
        idInputLayout = (LinearLayout) rootView.findViewById(R.id.ll_IDInput);

        submitButton = (Button) rootView.findViewById(R.id.btn_SubmitID);
        submitButton.setOnClickListener(submitClickListener);
        // Starts disabled, so nothing can be submitted before the input changes.
        submitButton.setEnabled(false);

        clearImage = (ImageView) rootView.findViewById(R.id.img_clear);
        // GONE takes the clear icon out of the layout until it is shown.
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(clearClickListener);

        // Fixed opaque ARGB color for the length counter.
        nameLengthView.setTextColor(0xFFE28023);

        idInput.addTextChangedListener(new IdTextWatcher(this));
        setView(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always returns result 3 with no data.
        setResult(3);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        presenter.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.addListener(this);
    }

    @Override
    public final void onIdSaved(String pendingFixedStr) {
        stopLoading();
        Intent intent = new Intent();
        intent.putExtra("result", pendingFixedStr);
        setResult(2, intent);
        finish();
    }

    @Override
    public final void onIdError(int code) {
        stopLoading();
        // Every error code shows the same ID-taken text after procError has handled the code.
        procError(code);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(AppUtils.getStringById(R.string.string_PublicID_IDExist));
    }
}
