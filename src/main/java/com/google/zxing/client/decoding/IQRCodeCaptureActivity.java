/*
 * Lists what the decoding classes need from a scanner screen: its viewfinder and UI handler, a
 * callback for the decoded result with its thumbnail and scale factor, and Activity-style result,
 * navigation and UI-thread calls.
 */
package com.google.zxing.client.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

/**
 * A scanner screen as CaptureActivityHandler and DecodeThread drive it.
 */
public interface IQRCodeCaptureActivity {

	ViewfinderView getViewfinderView();

	Handler getHandler();

	void handleDecode(Result result, Bitmap barcode, float scaleFactor);

	void drawViewfinder();

	void startActivity(Intent intent);

	void setResult(int resultCode, Intent data);

	void finish();

	void runOnUiThread(Runnable action);
}
