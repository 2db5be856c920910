/*
 * Base activity that ties a screen into the force-update check and foreground tracking. onCreate
 * starts the offline services, finds the ActivityController and builds the update dialog with its
 * close and update buttons. onResume registers this screen with the controller and, if allowed,
 * runs the check; onPause removes it and clears the tracker. When the controller calls
 * response_ForceToUpdate, a non-cancelable dialog is shown and the manager's update flag is
 * disabled until the next pause. Result code 4 from a launched screen is passed back and finishes
 * this one as well.
 */
package molo.molo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.ui.ActivityController;
import gs.molo.moloapp.dispatch.ui.listener.ForceUpdateListener;
import molo.dispatch.ForegroundActivityTracker;
import molo.gui.utils.ConfirmPopup;
import molo.resources.AppUtils;

public class baseActivity extends Activity implements
        ForceUpdateListener {

    ActivityController controller;
    IntentFilter filter;

    /**
     * Always this same object, set in onCreate; the listener classes reach the screen through this
     * field.
     */
    Activity activity;
    Dialog openDialog;
    ConfirmPopup confirmPanel;
    protected boolean mIsOpenChekForceUpdate = true;// 是否檢查強迫更新，由子類別決定

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        // Result 4 is returned with the same data and this screen finishes, so a chain of
        // baseActivity screens unwinds one by one.
        switch (resultCode) {
            case 0x4:
                setResult(resultCode, data);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OfflineService.instance.initServices();
        activity = this;
        controller = (ActivityController) ((ModuleDispatcher) OfflineService.serviceLocator
                .findComponent(ModuleDispatcher.class)).findComponent(ActivityController.class);
        // Marks this screen as the foreground one, which the startActivityForResult check reads.
        ForegroundActivityTracker.setCurrent(this, getClass());

        filter = new IntentFilter();

        openDialog = new Dialog(activity, R.style.dialog);

        // The close button uses BaseCloseAppClickListener and the update button uses
        // BaseUpdateClickListener; both dismiss openDialog.
        confirmPanel = new ConfirmPopup(activity, AppUtils.getStringById(R.string.btn_closeApp), new BaseCloseAppClickListener(this), AppUtils.getStringById(R.string.btn_toUpdate), new BaseUpdateClickListener(this));

    }

    @Override
    protected void onPause() {

        // Dismissed on pause as well as on resume; the next resume runs the check again and shows
        // the dialog if it is still needed.
        openDialog.dismiss();
        controller.removeListener(this);
        super.onPause();
        // Cleared after super.onPause, so a paused screen no longer counts as current.
        ForegroundActivityTracker.setCurrent((Activity) null, (Class) null);
        // Re-enables update handling, undoing the disable set when the dialog was shown.
        OfflineService.getDataModel().userSession.forceUpdateManager.setUpdateDisabled(false);
    }

    @Override
    protected void onResume() {

        openDialog.dismiss();
        super.onResume();
        ForegroundActivityTracker.setCurrent(this, getClass());
        // The listener is added before the check runs, so a response from the check can reach this
        // screen.
        controller.addListener(this);

        if (mIsOpenChekForceUpdate) {
            ActivityController.checkForceUpdate();
        }
    }

    @Override
    protected void onStart() {

        // Passing zero for both animations turns off the window transition, here and in onStop.
        overridePendingTransition(0, 0);
        super.onStart();
    }

    @Override
    protected void onStop() {

        overridePendingTransition(0, 0);
        super.onStop();
    }

    @Override
    public void response_ForceToUpdate() {

        if (mIsOpenChekForceUpdate) {
            confirmPanel.setMessageRes(R.string.hint_update);
            openDialog.setContentView(confirmPanel.getPanel());
            openDialog.setCancelable(false);
            openDialog.show();
            // Disabled while the dialog is up; onPause sets it back.
            OfflineService.getDataModel().userSession.forceUpdateManager.setUpdateDisabled(true);
        }
    }

    public void showToast(int resId) {

        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {

        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // The launch is skipped when the target component is already the current screen, so the
        // same screen is not stacked on top of itself.
        if (!ForegroundActivityTracker.isCurrent(intent.getComponent())) {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
