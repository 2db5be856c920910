/*
 * Answers the page's auth request on the UI thread by calling its response_Auth with the user's
 * moloid and the auth key as quoted strings. callBackFn is inserted unquoted, so the page reads it
 * as a script expression.
 */
package molo.membershipcard.mymembershipcard;

import molo.ui.AuthConfig;
import molo.molo.OfflineService;

class MyMembershipCardEditActivity$MoloWebJsInterface$3 implements Runnable {
	final MyMembershipCardEditActivity$MoloWebJsInterface jsInterface;
	final String callBackFn;

	MyMembershipCardEditActivity$MoloWebJsInterface$3(
			MyMembershipCardEditActivity$MoloWebJsInterface jsInterface,
			String callBackFn) {
		this.jsInterface = jsInterface;
		this.callBackFn = callBackFn;
	}

	public void run() {
		this.jsInterface.moCardWebView.loadUrl(String.format(
				"javascript:response_Auth('%s', '%s', %s)", new Object[] {
						Long.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()),
						AuthConfig.authKey, this.callBackFn }));
	}
}
