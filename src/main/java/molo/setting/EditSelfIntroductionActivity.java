/*
 * Reuses the one-field edit screen from EditOneDataActivity for a self-introduction of up to 100
 * characters. onCreate prefills the text from the "originalData" extra, applies the length cap,
 * sets the "n/100" counter and attaches IntroTextWatcher and the IntroSubmitListener save handler.
 * The IntroductionManager reports outcomes while the screen is between onResume and onPause.
 * Success returns result 2 with the edited text in "result"; back returns 3.
 */
package molo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.IntroductionManager;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;
import molo.gui.other.set.EditOneDataActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public class EditSelfIntroductionActivity extends EditOneDataActivity implements ProfileFieldListener {

    IntroductionManager introductionManager;

    String originalData;

    boolean isSelf;

    long moloId;

    /**
     * Created at construction, before onCreate attaches it to the save button.
     */
    View.OnClickListener saveClickListener = new IntroSubmitListener(this);

    @Override
    public final void onUpdateSuccess(int mask) {

        stopLoading();
        Toast.makeText(activity, getString(R.string.change_Introduction_Success),Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        // The returned text is read from the input when the success callback arrives.
        intent.putExtra("result", nameInput.getText().toString());
        setResult(2, intent);
        finish();
    }

    @Override
    public final void onUpdateFailed(int mask, String data) {

        stopLoading();

        // Mask 65535 shows the disconnect hint, 0 a generic error, and 1 the message text from the
        // manager; any other mask shows nothing.
        switch (mask) {
            case 65535:
                Toast.makeText(activity, getString(R.string.hint_Disconnect),Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(activity, getString(R.string.change_Sign_Error), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("我接收到編輯姓名要返回上一頁");
        // Finishes directly instead of calling super.onBackPressed, after setting result 3.
        activity.setResult(3);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        introductionManager = OfflineService.serviceLocator.findComponent(UserInfoHub.class)
                .findComponent(IntroductionManager.class);

        titleView.setText(AppUtils.getStringById(R.string.title_SelfIntroduction));

        saveButton.setOnClickListener(saveClickListener);

        Bundle extras = getIntent().getExtras();
        originalData = extras.getString("originalData");
        isSelf = extras.getBoolean("isSelf");
        moloId = extras.getLong("moloid");

        InputFilter [] filterArray = new InputFilter[1];
        // setText passes through input filters, so a 120-character original is cut to 100 and the
        // counter shows "100/100".
        filterArray[0] = new InputFilter.LengthFilter(100);
        nameInput.setFilters(filterArray);
        nameInput.setText(originalData);
        nameLengthView.setText(nameInput.getText().length() + "/" + "100");
        nameInput.addTextChangedListener(new IntroTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        introductionManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so callbacks are registered only while the screen
        // is in the foreground.
        introductionManager.addListener(this);
    }
}
