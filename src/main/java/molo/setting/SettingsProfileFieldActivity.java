/*
 * Edits a nickname, either the user's own or a name given to a friend, depending on the isSelf
 * extra. While in the foreground, the screen is registered with the NicknameUpdater found through
 * the service locator, and save results arrive as onUpdateSuccess or onUpdateFailed. Success
 * closes the screen with result 2, while failure shows an error. A back press either finishes with
 * result 1 or 3 or stays and asks for confirmation through the shared Dialog and ConfirmPopup,
 * whose buttons are handled by separate listener classes.
 */
package molo.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.NicknameUpdater;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * 編輯暱稱
 */
public class SettingsProfileFieldActivity extends moloProcActivity implements ProfileFieldListener {

    /**
     * Set to this in onCreate; the listener classes reach the screen's fields through it.
     */
    SettingsProfileFieldActivity activity;

    LinearLayout rootView;
    TextView titleView; //title
    TextView idHintView; //title下面提示id的訊息
    TextView nameLengthView;//限制長度
    EditText nameInput; //暱稱輸入
    Button saveButton;        //保存按鈕

    String originalData;                     //原本暱稱
    String friendName;
    long moloId;
    boolean isSelf;
    /**
     * Only read for the user's own nickname. When it is true and no show name exists yet, back
     * shows a hint dialog instead of leaving.
     */
    boolean shouldInputName;

    Dialog dialog;
    ConfirmPopup confirmDialog;          //取消編輯跳出該dialog
    InputMethodManager inputMethodManager;
    NicknameUpdater presenter;

    @Override
    public void onBackPressed() {
        // For a friend, the input is compared with the original name, and a null original counts
        // as empty. Any change opens the save prompt and keeps the screen open, while no change
        // finishes with result 3.
        if (!isSelf) {
            if (!nameInput.getText().toString().equals(originalData == null ? "" : originalData)) {
                confirmDialog.setMessageText(getString(R.string.ask_Save_Friend_Nickname));
                dialog.setContentView(confirmDialog.getPanel());
                dialog.setCancelable(false);
                dialog.show();
                return;
            } else {
                activity.setResult(3);   //屬性沒有被改變
            }
        } else {
            // For the user's own nickname, the stored show name decides, not the input. Once a
            // name exists the result is 1; without one, leaving is blocked only when
            // shouldInputName is set.
            if (!TextUtils.isEmpty(OfflineService.getDataModel().selfManager.getUserInfo().getShowName())) {
                activity.setResult(1);
            } else {
                if (shouldInputName) {
                    confirmDialog.setMessageRes(R.string.hint_NoCompleteRegiste);
                    dialog.setContentView(confirmDialog.getPanel());
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                } else {
                    activity.setResult(3);   //屬性沒有被改變
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * 儲存按鈕
     */
    View.OnClickListener saveClickListener = new FieldSubmitListener(this);

    DialogInterface.OnClickListener cancelClickListener = new FieldCancelListener(this);

    /**
     * 顯示訊息對話框
     */
    static void showMessageDialog(SettingsProfileFieldActivity activity, String message) {
        // Uses the activity field as its context, so it must only be called after onCreate has set
        // that field.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setMessage(message);
        builder.setNeutralButton(activity.getString(R.string.OK), null);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The updater is looked up once per creation, but this screen is registered with it only
        // between onResume and onPause.
        presenter = (NicknameUpdater) ((UserInfoHub) OfflineService.serviceLocator.findComponent(UserInfoHub.class)).findComponent(NicknameUpdater.class);
        dialog = new Dialog(activity, R.style.dialog);
        confirmDialog = new ConfirmPopup(activity, AppUtils.getStringById(R.string.cancel), new PopupCancelListener(this), AppUtils.getStringById(R.string.OK), new PopupConfirmListener(this));
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.settings_profilefieldactivity, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        idHintView = (TextView) rootView.findViewById(R.id.tv_IdHint);
        nameLengthView = (TextView) rootView.findViewById(R.id.tv_NameLength);
        nameInput = (EditText) rootView.findViewById(R.id.et_Name_Input);
        saveButton = (Button) rootView.findViewById(R.id.btn_SaveName);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The counter starts from the empty input. The watcher is attached before the original
        // name is filled in below, so that setText also reaches it.
        nameLengthView.setText(nameInput.getText().length() + "/20");
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        setView(rootView);

        // The extras bundle must be present, or these reads throw NullPointerException.
        originalData = getIntent().getExtras().getString("originalData");
        isSelf = getIntent().getExtras().getBoolean("isSelf");
        moloId = getIntent().getExtras().getLong("moloid");
        if (!isSelf) {
            friendName = getIntent().getExtras().getString("friendName");
            nameInput.setHint(friendName);
        } else {
            shouldInputName = getIntent().getExtras().getBoolean("shouldInputName");
        }

        String title = originalData;
        if (isSelf) {
            titleView.setText(getString(R.string.nickname));
        } else {
            titleView.setText(getString(R.string.string_btn_bottom_menu_changeName));
        }
        if (!TextUtils.isEmpty(title)) {
            nameInput.setText(title);
            // Puts the cursor after the filled-in name.
            nameInput.setSelection(title.length());
        }
        // ==========================================================
        // 設置監聽實作區
        // ==========================================================
        saveButton.setOnClickListener(saveClickListener);
        // ==========================================================
    }

    @Override
    protected void onPause() {
        // Paired with addListener in onResume, so the updater holds this screen only while it is
        // in the foreground.
        presenter.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.addListener(this);
    }

    @Override
    public final void onUpdateSuccess(int state) {
        // Only state 1 is acted on, and any other state leaves the loading state and the screen as
        // they are. On success the typed name is returned under the key result with code 2.
        if (state == 1) {
            stopLoading();

            if (isSelf) {
                if (shouldInputName) {
                    Toast.makeText(activity, getString(R.string.setting_Success3), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getString(R.string.change_Nickname_Success), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, getString(R.string.change_Friend_Nickname_Success), Toast.LENGTH_SHORT).show();
            }

            Intent intent = new Intent();
            intent.putExtra("result", nameInput.getText().toString());
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public final void onUpdateFailed(int error, String s) {
        stopLoading();
        procError(error);
        switch (error) {
            case 0:
                // The toast is chosen by comparing the moloid extra with the signed-in user's
                // moloid, not by isSelf.
                if (moloId == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) {
                    Toast.makeText(activity, getString(R.string.change_Nicknam_Fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getString(R.string.change_Friend_Nickname_Fail), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
