/*
 * Runs on the decode thread's looper and turns each decode message into one decode attempt. The
 * frame in obj, with its width in arg1 and height in arg2, is cropped to the framing rect through
 * CameraManager, binarized and read with the hints fixed at construction. The activity's handler
 * then gets either a success message carrying the Result plus a JPEG thumbnail and its scale, or a
 * bare failure message; a quit message ends the looper.
 */
package com.google.zxing.client.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import molo.molo.R;

/**
 * The decode thread's handler: decodes one frame per decode message and answers the capture
 * handler with decode_succeeded (the Result, with the frame as barcode_bitmap) or decode_failed.
 */
final class DecodeHandler extends Handler {

	private final IQRCodeCaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(IQRCodeCaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ends Looper.loop, so the decode thread's run returns and the thread finishes.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// nothing found in this frame
		} finally {
			// Reset whether or not a code was found, so reader state from this frame never carries
			// into the next one.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			bundle.putByteArray("barcode_bitmap", out.toByteArray());
			// Thumbnail width over crop width; for example, a 150-pixel-wide thumbnail of a
			// 300-pixel-wide crop gives 0.5.
			bundle.putFloat("barcode_scaled_factor", (float) source.getThumbnailWidth() / source.getWidth());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
			message.sendToTarget();
		}
	}
}
