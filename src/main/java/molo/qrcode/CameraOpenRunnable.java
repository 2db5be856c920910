/*
 * Reopens the camera for the QR scanner activity and starts decoding. When the activity has no
 * surface yet, it adds the activity as a callback on its surfaceHolder first. It then restarts the
 * CameraManager singleton's driver and preview on that holder, showing a toast and returning on
 * any I/O or runtime failure. Finally, it creates the capture handler if none exists yet.
 */
package molo.qrcode;

import android.widget.Toast;

import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.client.decoding.CaptureActivityHandler;

import java.io.IOException;

import molo.molo.R;

final class CameraOpenRunnable implements Runnable {
    final molo.qrcode.QRCodeCaptureActivity activity;

    @Override
    public final void run() {
        if(activity.hasSurface) {
            System.out.println((new StringBuilder()).append("hasSurface is true").toString());
        } else {
            System.out.println((new StringBuilder()).append("hasSurface is false").toString());
            activity.surfaceHolder.addCallback(activity.activity);
            activity.surfaceHolder.setType(3);
        }
        // The preview is stopped and the driver closed before reopening, so a run over a camera
        // that is already open starts from a fresh driver.
        try {
            CameraManager.get().stopPreview();
            CameraManager.get().closeDriver();
            CameraManager.get().openDriver(activity.surfaceHolder);
            CameraManager.get().startPreview();
        }catch(IOException ioexception) {
            Toast.makeText(activity.activity, activity.getString(R.string.camera_Can_Not_Open), 1).show();
            return;
        }catch(RuntimeException runtimeexception) {
            Toast.makeText(activity.activity, activity.getString(R.string.camera_Can_Not_Open), 1).show();
            return;
        }
        // The handler is built only once, and a later run that finds one keeps it. A constructor
        // failure is swallowed and leaves the field null, so the next run tries again.
        if(activity.captureHandler == null) {
            try {
                activity.captureHandler = new CaptureActivityHandler(activity.activity, activity.decodeFormats, activity.characterSet);
            } catch (Exception exception) {
            }
        }
    }

    CameraOpenRunnable(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
    {
        activity = qrcodecaptureactivity;
    }
}
