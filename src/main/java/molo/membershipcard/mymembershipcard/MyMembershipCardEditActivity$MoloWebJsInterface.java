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

	@JavascriptInterface
	public void openFileChooser() {
		String[] itemString = {
				this.editActivity.getString(R.string.talking_Photo),
				this.editActivity.getString(R.string.select_From_Album2) };

		this.editActivity.dialogBuilder.setItems(itemString,
				new MyMembershipCardEditActivity$MoloWebJsInterface$1(this));
		this.editActivity.dialogBuilder.setNeutralButton(R.string.cancel, null);
		this.editActivity.dialogBuilder.show();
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
