/*
 * Bridge object the card-edit page calls from script; each exposed method hands its work to the UI
 * thread through activity.runOnUiThread, because bridge calls arrive on another thread. It holds
 * the edit activity for strings, the shared dialog builder and the loading dialog, and holds the
 * web view for calling back into the page.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import molo.molo.R;
import molo.webview.MoCardWebView;

class MyMembershipCardEditActivity$MoloWebJsInterface {
	final MyMembershipCardEditActivity editActivity;
	Activity activity = null;
	MoCardWebView moCardWebView = null;

	public MyMembershipCardEditActivity$MoloWebJsInterface(
			MyMembershipCardEditActivity editActivity, Activity activity,
			MoCardWebView moCardWebView) {
		this.editActivity = editActivity;

		this.activity = activity;
		this.moCardWebView = moCardWebView;
	}

	/** Called on the bridge's thread; the dialog is shown on the UI thread. */
	@JavascriptInterface
	public void openFileChooser() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Item order sets the index the chooser's click handler receives: 0 for taking a
				// photo, 1 for the album.
				String[] itemString = {
						editActivity.getString(R.string.talking_Photo),
						editActivity.getString(R.string.select_From_Album2) };

				editActivity.dialogBuilder.setItems(itemString,
						new MyMembershipCardEditActivity$MoloWebJsInterface$1(MyMembershipCardEditActivity$MoloWebJsInterface.this));
				// A neutral button with a null listener simply closes the dialog without further
				// action.
				editActivity.dialogBuilder.setNeutralButton(R.string.cancel, null);
				editActivity.dialogBuilder.show();
			}
		});
	}

	@JavascriptInterface
	public void request_Auth(final String callBackFn) {
		this.activity.runOnUiThread(new MyMembershipCardEditActivity$MoloWebJsInterface$3(this, callBackFn));
	}

	@JavascriptInterface
	public void doCancel(final int type) {
		this.activity.runOnUiThread(new MyMembershipCardEditActivity$MoloWebJsInterface$2(this, type));
	}
}
