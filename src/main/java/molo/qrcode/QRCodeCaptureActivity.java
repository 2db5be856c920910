/*
 * Scans a QR code from the camera or from a chosen picture and routes the decoded text. Camera
 * start is tied to the surface: surfaceCreated, or onResume once a surface exists, opens the
 * driver and builds the CaptureActivityHandler, whose results arrive in handleDecode; onPause and
 * onDestroy stop that handler and close the driver. handleResult picks a branch from the URI's
 * last path segment: four card and point types look up the user named by the qr parameter and pass
 * the reply to a callback class, while any other code holding a 16-character key is returned to
 * the caller. Callbacks report back through stopLoading, showMessage, procError and the shared
 * dialog, whose dismissal restarts decoding.
 */
package molo.qrcode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.client.decoding.CaptureActivityHandler;
import com.google.zxing.client.decoding.IQRCodeCaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.view.ViewfinderView;

import gs.molo.moloapp.qrcode.QrCodeEncoder;
import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.model.FriendManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

public class QRCodeCaptureActivity extends moloProcActivity implements
		SurfaceHolder.Callback, IQRCodeCaptureActivity, DialogDismissListener {

	FrameLayout contentView;
	LinearLayout blackBackLayout;
	TextView titleView;
	TextView hintView;
	Button showCodeButton;
	Button choosePicButton;
	Button backToScanButton;

	/**
	 * Null while the camera is closed, so getHandler returns null before initCamera succeeds and
	 * after onPause or onDestroy.
	 */
	CaptureActivityHandler captureHandler;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
	 * opening the camera at once and waiting for the surface callback.
	 */
	boolean hasSurface;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	QRCodeCaptureActivity activity;
	android.view.SurfaceHolder.Callback surfaceCallback;
	/**
	 * One shared, non-cancelable dialog whose AlertPopup content is rewritten by showMessage and
	 * the store runnables before each show.
	 */
	Dialog dialog;
	AlertPopup dialogContent;
	private ViewfinderView viewfinderView;
	/**
	 * Both are passed to the CaptureActivityHandler constructor; the code here only ever sets them
	 * to null.
	 */
	Vector decodeFormats;
	String characterSet;
	View.OnClickListener buttonClickListener;
	Handler uiHandler;
	Runnable delayedInitRunnable;
	/**
	 * Cancel action for the result dialogs shown by the exchange callbacks.
	 */
	DialogInterface.OnCancelListener cancelListener;

	/**
	 * The listeners and handler are built at construction, so onCreate can attach
	 * buttonClickListener directly.
	 */
	public QRCodeCaptureActivity() {
		buttonClickListener = new CaptureButtonListener(this);
		uiHandler = new Handler();
		delayedInitRunnable = new CameraOpenRunnable(this);
		cancelListener = new CaptureCancelListener(this);
	}

	/**
	 * Shared by every branch that rejects a code or a lookup reply; it goes through showMessage,
	 * so dismissing the dialog restarts decoding.
	 */
	void showUnreadableQRCodeError() {
		showMessage(getString(R.string.can_Not_Read_QRcode_Type));
	}

	/**
	 * If the camera fails to open, this shows the camera message and no decode handler is made, so
	 * scanning doesn't start. The handler is made only once and reused until onPause or onDestroy
	 * clears it.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(activity, getString(R.string.camera_Can_Not_Open), Toast.LENGTH_LONG).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(activity, getString(R.string.camera_Can_Not_Open), Toast.LENGTH_LONG).show();
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * Receives results from both the camera and a decoded picture. For example, a code whose path
	 * ends in pointexchange_item with qr set and item=42 starts loading and looks up the qr value
	 * with a PointExchangeItemCallback carrying 42.
	 */
	private void handleResult(Result result) {
		String resultStr = result.getText();
		// Uri.parse does not validate, so plain text also parses; text with no path gives a null
		// last segment, which becomes an empty string so the equals checks fall through to the
		// plain-key branch.
		Uri uri = Uri.parse(resultStr);
		String type = uri.getLastPathSegment();
		if (type == null) {
			type = "";
		}
		FriendManager fm = OfflineService.getDataModel().friendManager;
		// The key is extracted for every result, including the typed ones, but it is used only in
		// the final branch.
		String code = QrCodeEncoder.extractKey(resultStr);
		// Only a 16-character key counts as a molo key
		if (code.length() != 16) {
			// For example, a 15- or 17-character key becomes null and later leads to the
			// unreadable-code message.
			code = null;
		}
		Log.d("GON", getClass().getName() + ":QR=" + resultStr);
		if (type.equals("mocardstore")) {

			// Each typed branch needs the qr parameter; startLoading comes before the request so
			// that the callback's stopLoading ends it.
			if (uri.getQueryParameter("qr") != null) {
				startLoading();
				// The qr value is resolved to a user; StoreCardQueryCallback then refuses the
				// user's own key or requests the store card list update.
				OfflineService.dataModel.service.messageSender.requestFriendWithCallback(
						uri.getQueryParameter("qr"),
						new StoreCardQueryCallback(this));
			} else {
				showUnreadableQRCodeError();
			}
		} else if (type.equals("mocardmember")) {

			if (uri.getQueryParameter("qr") != null) {
				startLoading();
				// MemberCardQueryCallback handles the reply and refuses the user's own key.
				OfflineService.dataModel.service.messageSender.requestFriendWithCallback(
						uri.getQueryParameter("qr"),
						new MemberCardQueryCallback(this));
			} else {
				showUnreadableQRCodeError();
			}
		} else if (type.equals("pointexchange")) {
			if (uri.getQueryParameter("qr") != null) {
				startLoading();
				// PointExchangeQueryCallback queries the card by the returned key and reports
				// through ExchangeCallback.
				OfflineService.dataModel.service.messageSender.requestFriendWithCallback(
						uri.getQueryParameter("qr"),
						new PointExchangeQueryCallback(this));
			} else {
                showUnreadableQRCodeError();
            }
		} else if (type.equals("pointexchange_item")) {
			// Both qr and item must be present; if either is missing, the unreadable-code message
			// is shown and no request is made.
			if (uri.getQueryParameter("qr") != null
					&& uri.getQueryParameter("item") != null) {
				// "item" must be a decimal number that fits in a long, or the unreadable-code
				// message is shown.
				Long id;
				try {
					id = Long.valueOf(uri.getQueryParameter("item"));
				} catch (NumberFormatException e) {
					showUnreadableQRCodeError();
					return;
				}
				// Loading starts only after item has parsed, so a bad item never leaves the
				// loading indicator on.
				startLoading();
				OfflineService.dataModel.service.messageSender.requestFriendWithCallback(
						uri.getQueryParameter("qr"),
						new PointExchangeItemCallback(this, id));
			} else {
                showUnreadableQRCodeError();
            }

		} else {
			if (!TextUtils.isEmpty(code)) {
				// A plain molo key is handed back to the caller
				Intent intent = new Intent();
				intent.putExtra("qrcode", code);
				// Result code 2 carries the key under the qrcode extra, and finish returns it
				// right away.
				activity.setResult(2, intent);
				activity.finish();
			} else {
				showUnreadableQRCodeError();
			}
		}
	}

	/**
	 * Replaces the popup text and shows the shared dialog; the popup was built with this activity
	 * as its DialogDismissListener.
	 */
	void showMessage(String message) {
		dialogContent.setMessageText(message);
		dialog.show();
	}

	@Override
	public void dialogDissmiss() {
		dialog.dismiss();
		if (captureHandler != null) {
			captureHandler.restartPreviewAndDecode();
		}
		runOnUiThread(new NoopRunnable(this));
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	@Override
	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode,
			float scaleFactor) {
		handleResult(rawResult);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("", "requestCode:" + requestCode + " /resultCode:" + resultCode);
		if (requestCode == 1) {
			switch (resultCode) {
			case 1:
				activity.setResult(0);
				activity.finish();
				break;
			case 2:
				this.setResult(resultCode);
				activity.finish();
				break;
			case 3:
				activity.setResult(0);
				activity.finish();
				break;
			}
		} else if (requestCode == 2) {
			if (data == null) {
				Toast.makeText(activity,
						getString(R.string.no_Select_Correct_Img),
						Toast.LENGTH_SHORT).show();
				return;
			}
			ArrayList<String> pathList = data
					.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST");

			// Only the first selected path is decoded.
			String path = pathList.get(0);
			System.out.println(getString(R.string.path_Is) + path);
			if (path == null) {
				Toast.makeText(activity,
						getString(R.string.no_Select_Correct_Img),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				System.out.println("decode(path);");
			}

			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the bounds, which calculateInSampleSize uses with the
				// screen size to pick a sample size; the second pass decodes the scaled pixels.
				opts.inJustDecodeBounds = true;
				Bitmap mBitmap = BitmapFactory.decodeFile(path, opts);

				opts.inSampleSize = ImageLoader.calculateInSampleSize(opts,
						OfflineService.screenWidth,
						OfflineService.screenHeight);

				opts.inJustDecodeBounds = false;

				mBitmap = BitmapFactory.decodeFile(path, opts);
				// A file that cannot be decoded as an image gives null and is skipped without any
				// message.
				if (mBitmap != null) {
					int width = mBitmap.getWidth();
					int height = mBitmap.getHeight();
					// Pixels are copied out before recycle because the luminance source reads from
					// this array.
					int[] pixels = new int[width * height];
					mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
					mBitmap.recycle();
					mBitmap = null;
					RGBLuminanceSource source = new RGBLuminanceSource(width,
							height, pixels);
					BinaryBitmap bitmap1 = new BinaryBitmap(
							new HybridBinarizer(source));
					MultiFormatReader reader = new MultiFormatReader();
					Result result;
					Hashtable hashtable = new Hashtable();
					// The CHARACTER_SET hint makes the reader read byte-mode text as UTF-8.
					hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
					try {
						// A picture with no readable code makes decode throw; the failure shows as
						// a toast, not through the dialog used for camera scans.
						result = reader.decode(bitmap1, hashtable);
						handleResult(result);
					} catch (Exception e) {
						Toast.makeText(activity,
								getString(R.string.can_Not_Read_QRcode_Type),
								Toast.LENGTH_LONG).show();
						return;
					}
				}
			} catch (Exception e) {
				// Any other failure on this path shows the exception message in a toast.
				Toast.makeText(activity, "Exception:" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.activity = this;
		dialog = new Dialog(activity, R.style.dialog);
		dialogContent = new AlertPopup(activity, this);
		dialog.setContentView(dialogContent.getPanel());
		// Non-cancelable, so the back key cannot close it and skip dialogDissmiss, which restarts
		// decoding.
		dialog.setCancelable(false);
		surfaceCallback = this;
		contentView = (FrameLayout) activity.getLayoutInflater().inflate(
				R.layout.qrcodecaptureactivity, null);
		contentView.setKeepScreenOn(true);
		blackBackLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_BlackBack);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		hintView = (TextView) contentView.findViewById(R.id.tv_Hint);
		showCodeButton = (Button) contentView.findViewById(R.id.btnShowQRCode);
		choosePicButton = (Button) contentView.findViewById(R.id.btn_ChoicePic);
		backToScanButton = (Button) contentView
				.findViewById(R.id.btn_BackToScan);
		viewfinderView = (ViewfinderView) contentView
				.findViewById(R.id.vfvCode);
		surfaceView = (SurfaceView) contentView.findViewById(R.id.svCamera);
		showCodeButton.setOnClickListener(buttonClickListener);
		choosePicButton.setOnClickListener(buttonClickListener);
		backToScanButton.setOnClickListener(buttonClickListener);
		blackBackLayout.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
		backToScanButton.setVisibility(View.GONE);
		choosePicButton.setVisibility(View.VISIBLE);
		showCodeButton.setVisibility(View.VISIBLE);

		// openType 1 keeps the show-code button; 2 hides it and uses the event scanner title. A
		// bundle without openType reads 0 and, like any other value or missing extras, hides it
		// under the default title.
		Bundle openBundle = getIntent().getExtras();
		if (openBundle != null) {
			int openType = openBundle.getInt("openType");
			switch (openType) {
			case 1:
				titleView.setText(AppUtils
						.getStringById(R.string.title_QRCodeCapture));
				showCodeButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				titleView.setText(getString(R.string.event_Code_Scanner));
				showCodeButton.setVisibility(View.GONE);
				break;
			default: {
				titleView.setText(AppUtils
						.getStringById(R.string.title_QRCodeCapture));
				showCodeButton.setVisibility(View.GONE);
			}
				break;
			}
		} else {
			titleView.setText(AppUtils
					.getStringById(R.string.title_QRCodeCapture));
			showCodeButton.setVisibility(View.GONE);
		}

		// Must run before CameraManager.get() is used in initCamera, onPause or onDestroy.
		CameraManager.init(this);

		hasSurface = false;

		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			uiHandler.postDelayed(delayedInitRunnable, 100);
		} else {
			// Opening the camera waits for surfaceCreated, because the driver needs a ready
			// surface holder.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(3);
		}
		setContentView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onPause() {
		// Releases the camera while the activity is hidden; the handler is set to null so
		// initCamera builds a new one on resume.
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		surfaceView = (SurfaceView) contentView.findViewById(R.id.svCamera);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(3);
		}
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
