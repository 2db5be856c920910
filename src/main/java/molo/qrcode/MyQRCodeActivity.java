/*
 * Shows the user's own QR code with its last update time and buttons for save, share, refresh and
 * a toggled extra menu. onCreate reads the screen metrics first, because buildQRBitmap sizes the
 * code from them, then wires the buttons to listeners created as field initializers and draws the
 * code once. buildQRBitmap encodes the self manager's QR text with ZXing at two thirds of the
 * screen width, paints the modules into an ARGB_4444 bitmap and draws a logo at the center.
 * showQRCode redraws the code, shows a short toast, dismisses the progress dialog and prints the
 * stored QR time. showDisconnectDialog shows a non-cancelable alert instead.
 */
package molo.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.SimpleDateFormat;
import java.util.EnumMap;
import java.util.Map;

import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;
import molo.ui.MoloUtils;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.MediaScanHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Share My QRCode page
 *
 */
public class MyQRCodeActivity extends moloActivity implements
		DialogDismissListener {

	Activity activity;
	/**
	 * Dialog hosting the alert panel
	 */
	Dialog dialog;
	MediaScanHelper sharedPreferenceHelper;
	
	Button saveButton,shareButton,refreshButton,otherButton;
	/**
	 * Confirm dialog box
	 */
	ConfirmPopup dialogHelper;
	/**
	 * Alert panel shown in the dialog
	 */
	AlertPopup contentPanel;
	/**
	 * Loading ProgressDialog
	 */
	ProgressDialog progressDialog;
	FrameLayout rootFrame,maskFrame;
	LinearLayout popupMenu,qrContainer;
	
	/**
	 * Last Refresh time
	 */
	TextView updateTimeView;
	SimpleDateFormat dateFormat;
	
	/**
	 * QRCode color
	 */
	final int lightColor=-394510,whiteColor=-1,grayColor=-5592406,darkColor=-10662326;
	
	/**
	 * QR code image
	 */
	ImageView qrImage;
	
	/**
	 * buildQRBitmap reads widthPixels from here, so getMetrics in onCreate must run before the
	 * first build.
	 */
	DisplayMetrics metrics=new DisplayMetrics();
	boolean loaded=false;
	
	public MyQRCodeActivity() {
		

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * QRCode create finished
	 */
	public final void showQRCode(){
		
		try {
			// buildQRBitmap returns null when the encoder rejects the content;
			// setImageBitmap(null) then clears the image.
			Bitmap qrcode=buildQRBitmap();
			qrImage.setImageBitmap(qrcode);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		TextView textView=new TextView(activity);
		textView.setText(AppUtils.getStringById(R.string.hint_QRCodeCreated));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(20, 20, 20, 20);
		textView.setBackgroundColor(Color.rgb(0, 0, 0));
		
		Toast toast=new Toast(getApplicationContext());
		toast.setDuration(300);
		toast.setView(textView);
		toast.show();
		
		progressDialog.dismiss();
		// qrcodeTime goes through applyTimeZoneOffset and then fileTimeToMillis before dateFormat
		// prints it as year/month/day and time after the hint text.
		updateTimeView.setText(
				new StringBuilder(AppUtils.getStringById(R.string.hint_lastQRCodeUpdateTime)).append(
						dateFormat.format(Long.valueOf(MoloUtils.fileTimeToMillis(
								MoloUtils.applyTimeZoneOffset(OfflineService.getDataModel().
										selfManager.getUserInfo().qrcodeTime))))).toString());
		updateTimeView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Shows the disconnected panel
	 */
	public final void showDisconnectDialog(){
		// setCancelable(false) keeps back from closing the dialog; dialogDissmiss, the callback
		// contentPanel was built with, is what dismisses it.
		contentPanel.setTitle("");
		contentPanel.setMessageText(getString(R.string.hint_Disconnect17));
		dialog.setContentView(contentPanel.getPanel());
		dialog.setCancelable(false);
		dialog.show();
		progressDialog.dismiss();
	}
	

	/**
	 * The code is requested square at two thirds of the screen width, so a 1080 px wide screen
	 * asks for 720 by 720; a WriterException reaches the caller.
	 */
	final Bitmap buildQRBitmap() throws WriterException{
		
		String content=OfflineService.getDataModel().selfManager.getQrCodeText();
		String encoding = null;
		Map<EncodeHintType, Object> typeMap = null;
		BitMatrix matrix;
		Bitmap bitmap;
		//Use UTF-8 when the content has characters above Latin-1
		for(int i=0;i<content.length();i++){
			// typeMap stays null when no such char exists, and encode then uses its own default
			// charset.
			if(content.charAt(i)>'\u00ff'){
				encoding="UTF-8";
				break;
			}
		}

		if (encoding != null) {
			typeMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			typeMap.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		
		try {
			matrix = multiFormatWriter.encode(content,
					BarcodeFormat.QR_CODE,  metrics.widthPixels*2/3,
					metrics.widthPixels*2/3, typeMap);
			
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from encode, for example for empty content, makes the
			// whole method return null instead of throwing.
			return null;
		}
		//Map matrix bits to colors
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// Row-major layout: module (x, y) sits at index y*width + x and is dark when the
				// bit is set, light otherwise.
				pixels[offset + x] = matrix.get(x, y) ? darkColor : lightColor;
			}
			
		}
		Bitmap bitmap2 = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
		
		MoloUtils.decodeOptions().inPreferredConfig = Bitmap.Config.RGB_565;
		// The logo is requested at an eighth of the code width, e.g. 90 px for a 720 px code; at
		// that size it is drawn at (315, 315) so it sits centered.
		int iconSize = (int) ((width / 8));
		if(metrics.density != 1.5){
			float k=metrics.density;
		}
		Bitmap logoBitMap = AppHelper.getBitmapSized(R.drawable.qricon_friend, iconSize, iconSize);
		int iconWidth, iconHeight, qrWidth, qrHeight;
		
		if (bitmap2 != null) {
			qrWidth = bitmap2.getWidth();
			qrHeight = bitmap2.getHeight();
			iconWidth = logoBitMap.getWidth();
			iconHeight = logoBitMap.getHeight();
			
			bitmap = Bitmap.createBitmap(qrWidth, qrHeight,Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(bitmap2, 0, 0, null);
			canvas.drawBitmap(logoBitMap, qrWidth / 2 - iconWidth / 2, qrHeight
					/ 2 - iconHeight / 2, null);
			canvas.save(31);
			canvas.restore();
			
			
			
		} else {
			bitmap = null;
		}
		
		// The plain code bitmap is recycled only after it has been drawn onto bitmap, which is
		// what the caller receives.
		bitmap2.recycle();
		return bitmap;
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Touch listener of the mask frame
	 */
	View.OnTouchListener maskTouchListener=new HidePanelTouchListener(this);
	/**
	 * Cancel listener of the confirm popup
	 */
	View.OnClickListener dismissListener=new MyQRCodeDismissListener(this);
	
	/**
	 * Called by contentPanel, which onCreate builds with this activity as its
	 * DialogDismissListener.
	 */
	@Override
	public void dialogDissmiss() {
		dialog.dismiss();
	}
	
	Handler handler=new Handler();
	Runnable refreshTask=new ShowQRCodeHintRunnable(this);
	Runnable updateTask=new SaveQRCodeRunnable(this);
	
	Runnable saveTask=new QRCodeSaveTask(this);
	
	
	/**
	 * OK listener of the confirm popup
	 */
	View.OnClickListener okListener=new RefreshClickListener(this);
	/**
	 * Share button listener
	 */
	View.OnClickListener shareListener=new StartScanThreadClickListener(this);
	/**
	 * Refresh button listener
	 */
	View.OnClickListener refreshListener=new RefreshClickListener2(this);
	/**
	 * Other button listener
	 */
	View.OnClickListener otherListener=new TogglePanelClickListener(this);
	/**
	 * Save button listener
	 */
	View.OnClickListener saveListener=new SaveQRCodeClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		activity=this;
		/** Screen metrics, used for the QR code size **/
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialog=new Dialog(activity,R.style.dialog);
		dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		rootFrame=(FrameLayout) activity.getLayoutInflater().inflate(R.layout.myqrcode_panel, null);
		TextView title=(TextView) rootFrame.findViewById(R.id.tv_title);
		title.setText(AppUtils.getStringById(R.string.title_MyQRCode));
		maskFrame=(FrameLayout) rootFrame.findViewById(R.id.fl_mask);

		maskFrame.setOnTouchListener(maskTouchListener);
		popupMenu=(LinearLayout) rootFrame.findViewById(R.id.ll_popupmenu);
		popupMenu.setVisibility(View.GONE);
		shareButton=(Button) rootFrame.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(shareListener);
		refreshButton=(Button) rootFrame.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(refreshListener);
		otherButton=(Button) rootFrame.findViewById(R.id.btn_Other);
		otherButton.setOnClickListener(otherListener);
		updateTimeView=(TextView) rootFrame.findViewById(R.id.tv_updateTime);
		qrContainer=(LinearLayout) rootFrame.findViewById(R.id.ll_myQRCode);
		qrImage=(ImageView) rootFrame.findViewById(R.id.imyQRCode);
		saveButton=(Button) rootFrame.findViewById(R.id.btn_SavemyQRCode);
		saveButton.setOnClickListener(saveListener);

		sharedPreferenceHelper = new MediaScanHelper(this);
		//show the QR code
		Bitmap qrcode;
		try {
			// The first build runs before contentPanel and progressDialog exist; showQRCode
			// dismisses progressDialog, so it must not run before onCreate finishes.
			qrcode = buildQRBitmap();
			qrImage.setImageBitmap(qrcode);
		} catch (WriterException e1) {
			e1.printStackTrace();
		}
		
		// The update time stays hidden until showQRCode fills it in and makes it visible.
		updateTimeView.setVisibility(View.INVISIBLE);
		contentPanel=new AlertPopup(activity, this);
		
		// Cancel goes to dismissListener and OK to okListener, both field listeners that already
		// hold this activity.
		dialogHelper=new ConfirmPopup(activity, getString(R.string.cancel), dismissListener,
				getString(R.string.OK), okListener);
		progressDialog=new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));

		this.setView(rootFrame);
		
	}
	
	
}
