/*
 * Drives a barcode scan loop on the UI thread. The constructor starts a DecodeThread and the
 * camera preview, and replies from the camera and the decoder then arrive here as messages whose
 * what codes pick the action. The state field gates the loop: restartPreviewAndDecode acts only
 * from SUCCESS, decode_failed asks for the next frame, and auto_focus re-arms only while in
 * PREVIEW, so a decode result ends both loops until the preview is restarted. quitSynchronously
 * stops the camera and the decode thread and drops decode messages that are still pending.
 */
package com.google.zxing.client.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.view.ViewfinderResultPointCallback;

import java.util.Vector;

import molo.molo.R;

public final class CaptureActivityHandler extends Handler {

	private static final String TAG = CaptureActivityHandler.class
			.getSimpleName();

	final IQRCodeCaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(IQRCodeCaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Set to SUCCESS rather than PREVIEW because restartPreviewAndDecode only requests a frame
		// and a focus pass when it finds SUCCESS.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		Bitmap barcode = null;
		float scaleFactor = 1.0f;
		switch (message.what) {
		case R.id.launch_product_query:
			Log.d(TAG, "Got product query message");
			String url = (String) message.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(intent);
			break;
		case R.id.restart_preview:
			Log.d(TAG, "Got restart preview message");
			restartPreviewAndDecode();
			break;
		case R.id.return_scan_result:
			Log.d(TAG, "Got return scan result message");
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		case R.id.decode_succeeded:
			Log.d(TAG, "Got decode succeeded message");
			state = State.SUCCESS;
			Bundle bundle = message.getData();

			if (bundle != null) {
				byte[] compressedBitmap = bundle
						.getByteArray("barcode_bitmap");
				if (compressedBitmap != null) {
					barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
							compressedBitmap.length, null);
					// Mutable copy:
					barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
				}
				// Replaces the 1.0 default whenever a bundle exists, and Bundle.getFloat returns 0
				// for a missing key, so 1.0 survives only when the message carries no bundle.
				scaleFactor = bundle.getFloat("barcode_scaled_factor");
			}

			activity.handleDecode(((Result) message.obj), barcode, scaleFactor);
			break;
		case R.id.decode_failed:
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			// Hands the next frame to the decode thread's handler under the decode code, which
			// keeps the state at PREVIEW and the capture loop running.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			break;
		case R.id.auto_focus:
			// When one auto focus pass finishes, start another. This is the
			// closest thing to
			// continuous AF.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Waits for the decode thread to exit so that it posts no new results after this
			// returns; an interrupt only ends the wait early.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	public void restartPreviewAndDecode() {
		// In PREVIEW, where a loop is already running, or in DONE after quitSynchronously, this
		// does nothing, so repeated restart messages do not stack duplicate frame and focus
		// requests.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.runOnUiThread(new PreviewRestarter(this));
		}
	}

}
