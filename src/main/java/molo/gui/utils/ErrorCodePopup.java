/*
 * Builds the error-report panel: a title showing the phone number, a comment, an error code and
 * three buttons for calling service, mailing service and closing. The three buttons share one
 * ErrorPopupClickListener, which tells them apart by view id. The call confirmation dialog is
 * built once here and shown each time the call button is pressed.
 */
package molo.gui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.R;

public final class ErrorCodePopup {

	// view
	Activity activity;
	LinearLayout panel;
	TextView titleView;
	TextView commentView;
	TextView errorCodeView;
	Button dealButton;
	Button mailButton;
	Button closeButton;

	// listener
	DialogDismissListener soundManager;
	/**
	 * Each button first calls soundManager.dialogDissmiss, then acts by view id.
	 */
	View.OnClickListener buttonClickListener = new ErrorPopupClickListener(this);
	
	// dialog
	AlertDialog.Builder dealDialogBuilder;

	//user data
	String userId;
	/**
	 * These are read into the service mail text; none of the three user fields is set here, so
	 * they print as null unless assigned from this package.
	 */
	String phoneModel;
	String osVersion;
	
	public ErrorCodePopup(Activity a, String phoneNo,DialogDismissListener sm) {
		activity = a;
		soundManager = sm;
		
		// create panel layout
		panel = (LinearLayout) a.getLayoutInflater().inflate(R.layout.popup_errorcode_panel, null);
		titleView = (TextView) panel.findViewById(R.id.tv_title);
		titleView.setText(phoneNo);
		commentView = (TextView) panel.findViewById(R.id.tv_comment);
		errorCodeView = (TextView) panel.findViewById(R.id.tv_errorCode);
		dealButton = (Button) panel.findViewById(R.id.btn_dealToService);
		dealButton.setOnClickListener(buttonClickListener);
		mailButton = (Button) panel.findViewById(R.id.btn_mailToService);
		mailButton.setOnClickListener(buttonClickListener);
		closeButton = (Button) panel.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(buttonClickListener);

		// create real phone dialog
		dealDialogBuilder = new AlertDialog.Builder(a);
		dealDialogBuilder.setCancelable(false);
		dealDialogBuilder.setMessage(R.string.hint_realPhoneDeal);
		// The positive slot shows Cancel and only dismisses; the negative slot shows OK and places
		// the call.
		dealDialogBuilder.setPositiveButton(R.string.cancel, null);
		dealDialogBuilder.setNegativeButton(R.string.OK, new CallServiceListener(this, a));
	}
}
