/*
 * Edits a status line on the shared one-field screen from EditOneDataActivity, using the
 * SocialSearch component as its update manager. onCreate prefills the text from the "originalData"
 * extra and wires StatusSubmitListener to save. The manager's callbacks are registered between
 * onResume and onPause. Success returns result 2 with the text under "result"; back returns 3.
 */
package molo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.SocialSearch;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;
import molo.gui.other.set.EditOneDataActivity;
import molo.molo.OfflineService;
import molo.molo.R;

public class EditStatusActivity extends EditOneDataActivity implements ProfileFieldListener {

    SocialSearch statusManager;

    String originalData;

    /**
     * Holds the "isSelf" extra.
     */
    boolean bStatus;

    long moloId;

    @Override
    public final void onUpdateSuccess(int mask) {

        stopLoading();

        Toast.makeText(activity, R.string.hint_changeStatusSuccess, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("result", nameInput.getText().toString());
        setResult(2, intent);
        finish();
    }

    @Override
    public final void onUpdateFailed(int mask, String data) {

        stopLoading();

        // procError handles the masks it knows; only when it returns false does mask 0 get the
        // status-specific error toast.
        if (!procError(mask)) {
            if (mask == 0) {
                Toast.makeText(activity, R.string.hint_changeStatusError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        setResult(3);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up through the UserInfoHub component, as in the other profile editors.
        statusManager = OfflineService.serviceLocator.findComponent(UserInfoHub.class)
                .findComponent(SocialSearch.class);

        Bundle extras = getIntent().getExtras();
        originalData = extras.getString("originalData");
        bStatus = extras.getBoolean("isSelf");
        moloId = extras.getLong("moloid");

        nameInput.setText(originalData);

        titleView.setText(R.string.string_Status);

        saveButton.setOnClickListener(new StatusSubmitListener(this));
    }

    @Override
    protected void onPause() {
        statusManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in the foreground; onPause removes it.
        statusManager.addListener(this);
    }
}
