/*
 * Runs camera start-up for the QR capture activity. When no surface exists yet, it registers the
 * activity as the surface callback. It then restarts the shared CameraManager preview on the
 * activity's surface holder and creates the capture handler if there is none. An IOException or
 * RuntimeException while the camera opens shows a long toast and returns before any handler is
 * built.
 */
package molo.membershipcard.membershippoint;

import android.widget.Toast;

import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.client.decoding.CaptureActivityHandler;

import java.io.IOException;

import molo.molo.R;

final class CameraInitRunnable implements Runnable {

    final MoCardPointQRCodeCaptureActivity activity;

    CameraInitRunnable(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void run() {
        // When hasSurface is false, the activity is added as a SurfaceHolder callback so it is
        // told when the surface is created.
        if (activity.hasSurface) {
            System.out.println("hasSurface is true");
        } else {
            System.out.println("hasSurface is false");
            activity.surfaceHolder.addCallback(activity);
            activity.surfaceHolder.setType(3);
        }
        // Restart the camera driver on the current surface
        try {
            // Stop and close come before open so that each run starts from a closed driver,
            // whatever state an earlier run left.
            CameraManager.get().stopPreview();
            CameraManager.get().closeDriver();
            CameraManager.get().openDriver(activity.surfaceHolder);
            CameraManager.get().startPreview();
        } catch (IOException ioexception) {
            Toast.makeText(activity, R.string.camera_Can_Not_Open, Toast.LENGTH_LONG).show();
            return;
        } catch (RuntimeException runtimeexception) {
            // A RuntimeException also shows the message and returns.
            Toast.makeText(activity, R.string.camera_Can_Not_Open, Toast.LENGTH_LONG).show();
            return;
        }
        // The handler is built only when none exists, so later runs reuse it; a failed
        // construction leaves it null, and the next run tries again.
        if (activity.captureHandler == null) {
            try {
                activity.captureHandler = new CaptureActivityHandler(
                        activity, activity.decodeFormats, activity.decodeHints);
            } catch (Exception exception) {
            }
        }
    }
}
