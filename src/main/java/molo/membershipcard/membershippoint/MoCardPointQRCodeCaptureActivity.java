/*
 * Scans QR codes with the zxing camera classes and acts on two kinds of links. handleDecode reads
 * the link's "qr" parameter and last path segment, then asks the message sender to resolve the
 * code. The member path continues in queryMember, which sends the "point" extra to that member.
 * The exchange path continues in handleMoloKey, which confirms the exchange. Results go to a
 * non-cancelable result dialog, and errors go to a non-cancelable error dialog whose dismissal
 * restarts scanning. onResume opens the camera after a delay, and onPause stops the decoder and
 * closes the camera, so every resume starts afresh.
 */
package molo.membershipcard.membershippoint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;
import com.google.zxing.client.decoding.CaptureActivityHandler;
import com.google.zxing.client.decoding.IQRCodeCaptureActivity;
import com.google.zxing.view.ViewfinderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import gs.molo.moloapp.database.BaseVipCardMember;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * Scans a member's code: a member QR gets the points given in "point", an exchange QR has the
 * member's exchange confirmed. Each result offers to scan again.
 */
public class MoCardPointQRCodeCaptureActivity extends moloProcActivity implements SurfaceHolder.Callback, IQRCodeCaptureActivity {
	/**
	 * Tracks whether the preview surface exists.
	 */
	boolean hasSurface = false;
	SurfaceHolder surfaceHolder;
	/**
	 * Null while paused and recreated on resume.
	 */
	CaptureActivityHandler captureHandler;
	Vector decodeFormats;
	String decodeHints;
	ViewfinderView viewfinderView;
	Dialog resultDialog, errorDialog;
	AlertPopup errorPopup;
	DialogInterface.OnCancelListener cancelListener = new RestartOnCancelListener(this);
	/**
	 * The points each scanned member receives, taken from the "point" extra (default 0).
	 */
	int point;

	/** A failed lookup reports its error code and scans again. */
	static void handleDefaultPoint(MoCardPointQRCodeCaptureActivity activity, int errorCode) {
		activity.procError(errorCode);
		// Scanning restarts after the error has been reported.
		activity.captureHandler.restartPreviewAndDecode();
	}

	/** The member of an exchange QR is found: the exchange is confirmed. */
	static void handleMoloKey(MoCardPointQRCodeCaptureActivity activity, String moloKey) {
		OfflineService.dataModel.fileManagerHub.getShare().queryCardByKey(moloKey, new ExchangeResultCallback(activity));
	}

	static void queryMember(MoCardPointQRCodeCaptureActivity activity, BaseVipCardMember member, int point) {
		// The points are sent as a one-member list, so every member QR is handled alone.
		List members = new ArrayList();
		members.add(member);
		OfflineService.dataModel.fileManagerHub.getShare().submitMemberPoints(members, point, new SendCallback(activity));
	}

	static void showErrorMessage(MoCardPointQRCodeCaptureActivity activity, String message) {
		activity.errorPopup.setMessageText(message);
		activity.errorDialog.show();
	}

	final void showFailure() {
		showErrorMessage(this, getString(R.string.not_found));
	}

	@Override
	public void dialogDissmiss() {
		runOnUiThread(new RestartPreviewRunnable(this));
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		Uri uri = Uri.parse(rawResult.getText());
		// Opaque URIs such as "mailto:x" have no query and give null here. For example, an http
		// link ending in /pointexchange?qr=abc gives qr "abc" and the segment "pointexchange".
		String qr = uri.isHierarchical() ? uri.getQueryParameter("qr") : null;
		if (qr == null) {
			runOnUiThread(new ShowUnreadQRCodeRunnable(this));
		} else if ("mocardmember".equals(uri.getLastPathSegment())) {
			startLoading();
			// The member path passes the points read in onCreate to MemberQueryCallback.
			OfflineService.instance.messageSender.requestFriendWithCallback(qr, new MemberQueryCallback(this, point));
		} else if ("pointexchange".equals(uri.getLastPathSegment())) {
			startLoading();
			OfflineService.instance.messageSender.requestFriendWithCallback(qr, new QRCallback(this));
		} else {
			// Any other link, or one without "qr", is reported as unreadable.
			runOnUiThread(new ShowUnreadQRCodeRunnable(this));
		}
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
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		point = getIntent().getIntExtra("point", 0);
		View layout = getLayoutInflater().inflate(R.layout.qrcodecaptureactivity, null);
		((TextView) layout.findViewById(R.id.tv_title)).setText(R.string.mocard_allocation);
		viewfinderView = (ViewfinderView) layout.findViewById(R.id.vfvCode);
		surfaceHolder = ((SurfaceView) layout.findViewById(R.id.svCamera)).getHolder();
		// Hides the layout's own show-QR, album, back and overlay views, which this screen does
		// not use.
		for (int id : new int[] { R.id.btnShowQRCode, R.id.btn_ChoicePic, R.id.btn_BackToScan, R.id.ll_BlackBack })
			layout.findViewById(id).setVisibility(View.GONE);
		resultDialog = new Dialog(this, R.style.dialog);
		// Retry dismisses the popup and scans again, while OK dismisses it and closes the screen.
		ConfirmPopup resultPopup = new ConfirmPopup(this, AppUtils.getStringById(R.string.please_try_again),
				new DismissAndRestartClickListener(this), AppUtils.getStringById(R.string.ok), new DismissAndFinishClickListener(this));
		resultPopup.setMessageText(AppUtils.getStringById(R.string.mocard_point_send_ok));
		resultDialog.setContentView(resultPopup.getPanel());
		// Both dialogs are non-cancelable, so they close only through their buttons.
		resultDialog.setCancelable(false);
		errorDialog = new Dialog(this, R.style.dialog);
		errorPopup = new AlertPopup(this, this);
		errorDialog.setContentView(errorPopup.getPanel());
		errorDialog.setCancelable(false);
		// CameraManager must be initialised before CameraInitRunnable opens the camera on resume.
		CameraManager.init(this);
		setView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is opened 100 ms after resume rather than at once.
		new Handler().postDelayed(new CameraInitRunnable(this), 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Stops decoding before the camera driver closes; the handler is nulled so the next
			// resume makes a new one.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}
}
