package molo.membershipcard.mymembershipcard;

/**
 * Hands the chosen photo, as a data URL, to the page.
 */
class MyMembershipCardEditActivity$3 implements Runnable {
	final MyMembershipCardEditActivity activity;
	final String dataUrl;

	MyMembershipCardEditActivity$3(MyMembershipCardEditActivity activity, String dataUrl) {
		this.activity = activity;
		this.dataUrl = dataUrl;
	}

	public void run() {
		activity.webView.loadUrl("javascript:response_File('" + dataUrl + "')");
	}
}
