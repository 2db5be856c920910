/*
 * A base activity for call screens that turns the screen on and lifts the keyguard whenever it
 * resumes or receives a new intent, and undoes both on pause. It also initialises the app's
 * services and prepares a non-cancelable loading dialog for subclasses to show.
 */
package molo.voice;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseActivity;
import molo.resources.AppUtils;

public class VoiceWakeActivity extends baseActivity {
    int counter = 0;
    int defaultMode = 9;
    boolean wakeEnabled = false;
    PowerManager.WakeLock wakeLock;
    int pollIntervalMs = 1000;
    ProgressDialog loadingDialog;
    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock keyguardLock;
    Activity self;

    // Wakes the screen and disables the keyguard so the call screen is visible
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService("power");
        // A new wake lock is made on every call; the timed acquire lets it go by itself after 500
        // ms, so it mainly turns the screen on.
        this.wakeLock = powerManager.newWakeLock(805306374, "SimpleTimer");
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire(500);
        }
        this.keyguardManager = (KeyguardManager) getSystemService("keyguard");
        // Created once and reused, so onPause re-enables the same lock that was disabled here.
        if (this.keyguardLock == null) {
            this.keyguardLock = this.keyguardManager.newKeyguardLock(getLocalClassName());
        }
        this.keyguardLock.disableKeyguard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfflineService.instance.initServices();
        this.self = this;
        OfflineService.instance.initServices();
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        acquireWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both locks were set by acquireWakeLock, which onResume runs before any pause; with
        // reference counting off, one release drops the wake lock even if it was acquired more
        // than once.
        this.keyguardLock.reenableKeyguard();
        if (this.wakeLock.isHeld()) {
            this.wakeLock.setReferenceCounted(false);
            this.wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
