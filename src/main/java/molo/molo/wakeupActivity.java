/*
 * Wakes the device. Each resume or new intent turns the screen on with a short timed wake lock and
 * disables the keyguard, and onPause re-enables the keyguard and releases the lock. From resume
 * until stop the system screen-off timeout is set to wakeTimeout, and onStop writes back the value
 * captured in onCreate. The activity also holds a non-cancelable loading dialog that showProgress
 * and hideProgress toggle, each resetting elapsed to 0.
 */
package molo.molo;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import molo.resources.AppUtils;

public class wakeupActivity extends baseActivity {
    Activity activity;
    PowerManager.WakeLock wakeLock;
    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock keyguardLock;
    ProgressDialog progressDialog;
    boolean dialogShowing = false;
    int pollInterval = 1000;
    int elapsed = 0;
    int maxRetries = 9;
    int wakeTimeout = 15000;
    int originalTimeout = 0;

    private void acquireWakeLock() {
        // turn the screen on and keep it dimmed briefly after release
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SimpleTimer");
        if (!wakeLock.isHeld()) {
            // The 500 ms timeout lets the lock lapse on its own even if onPause never releases it.
            wakeLock.acquire(500L);
        }
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The keyguard lock is created once and reused by later calls.
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock(getLocalClassName());
        }
        keyguardLock.disableKeyguard();
    }

    /**
     * Writing system settings needs the WRITE_SETTINGS permission. A SecurityException or any
     * other failure is only logged, which leaves the timeout unchanged.
     */
    private void setScreenTimeout(int timeout) {
        try {
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", timeout);
        } catch (Exception e) {
            Log.e("sleepSet Error", e.toString());
        }
    }

    public final void showProgress() {
        dialogShowing = true;
        elapsed = 0;
        progressDialog.show();
    }

    protected final void hideProgress() {
        dialogShowing = false;
        elapsed = 0;
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfflineService.instance.initServices();
        activity = this;
        OfflineService.instance.initServices();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));
        // Read before onResume changes it, so that onStop can restore it. -1 is the fallback when
        // the setting is absent.
        originalTimeout = Settings.System.getInt(getContentResolver(), "screen_off_timeout", -1);
        Log.e("systemtimeout", "" + originalTimeout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        acquireWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // keyguardLock is set by acquireWakeLock, which onResume always runs before any onPause.
        keyguardLock.reenableKeyguard();
        if (wakeLock.isHeld()) {
            // Turning off reference counting lets one release free the lock however many times it
            // was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        setScreenTimeout(wakeTimeout);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setScreenTimeout(originalTimeout);
    }
}
