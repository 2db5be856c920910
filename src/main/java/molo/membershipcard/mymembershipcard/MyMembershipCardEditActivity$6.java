package molo.membershipcard.mymembershipcard;

/**
 * Back goes back in the page, and from its first page cancels the edit.
 */
class MyMembershipCardEditActivity$6 implements Runnable {
	final MyMembershipCardEditActivity activity;

	MyMembershipCardEditActivity$6(MyMembershipCardEditActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.webView.canGoBack())
			activity.webView.goBack();
		else
			activity.cancelEdit();
	}
}
