/*
 * Runs the scanner end to end under Robolectric. It opens the camera driver, builds a
 * CaptureActivityHandler around a stub screen and pushes one synthetic preview frame through the
 * shadow camera. It then pumps the main looper until the stub records a decoded result. frame
 * draws the QR image in the preview's own size.
 */
package com.google.zxing.client.decoding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.view.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner loop the QR screens drive: a camera frame showing a QR code of a molo key reaches the
 * decode thread through CameraManager and comes back to the screen as that key.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

	/** The scanner screen as CaptureActivityHandler sees it. */
	static final class Screen implements IQRCodeCaptureActivity {
		final ViewfinderView viewfinder;
		/**
		 * Set by the test after construction, because the handler is built with the screen;
		 * getHandler returns null until then.
		 */
		CaptureActivityHandler handler;
		Result decoded;

		Screen(Context context) {
			viewfinder = new ViewfinderView(context, null);
		}

		public ViewfinderView getViewfinderView() { return viewfinder; }
		public Handler getHandler() { return handler; }
		public void handleDecode(Result result, Bitmap barcode, float scaleFactor) { decoded = result; }
		public void drawViewfinder() { viewfinder.drawViewfinder(); }
		public void startActivity(Intent intent) { }
		public void setResult(int resultCode, Intent data) { }
		public void finish() { }
		/**
		 * Runs the action at once on the calling thread instead of posting it.
		 */
		public void runOnUiThread(Runnable action) { action.run(); }
	}

	@Test
	public void aFrameShowingAKeyDecodesToThatKey() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CameraManager.init(context);
		CameraManager.get().openDriver(new SurfaceView(context).getHolder());
		Screen screen = new Screen(context);
		screen.handler = new CaptureActivityHandler(screen, null, null);

		// The private camera field is read by reflection, so this comes after openDriver.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		// The frame is built in the preview size the camera reports.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String key = "a1b2c3d4e5f6a7b8";
		shadowOf(camera).invokePreviewCallback(frame(key, size.width, size.height));

		// Polls up to 100 times at 50 ms, about 5 seconds at most, and idles the main looper each
		// time so results sent back to the handler get delivered.
		for (int i = 0; i < 100 && screen.decoded == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Shuts the handler down and closes the driver before the assertions, so both happen even
		// when nothing decoded.
		screen.handler.quitSynchronously();
		CameraManager.get().closeDriver();
		assertNotNull(screen.decoded);
		assertEquals(key, screen.decoded.getText());
	}

	/** A YUV preview frame, white, with the QR code of text in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// Three eighths of the shorter side; a 640x480 preview gives a 180-pixel square.
		int side = Math.min(width, height) * 3 / 8;
		BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// A 4:2:0 frame holds width*height luma bytes followed by half as many chroma bytes;
		// filling everything with 0xFF makes the luma white.
		byte[] yuv = new byte[width * height * 3 / 2];
		Arrays.fill(yuv, (byte) 0xFF);
		int left = (width - matrix.getWidth()) / 2;
		int top = (height - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					// Each dark module sets one luma byte to 0 at row top+y and column left+x.
					yuv[(top + y) * width + left + x] = 0;
				}
			}
		}
		return yuv;
	}
}
