/*
 * Carries out the page's cancel request on the UI thread. A positive type asks for confirmation: a
 * popup with no and yes buttons, each bound to its own handler, is shown inside the edit
 * activity's loadingDialog. That dialog is made non-cancelable, so only those buttons close it. A
 * zero or negative type cancels at once with result 2.
 */
package molo.membershipcard.mymembershipcard;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;

class MyMembershipCardEditActivity$MoloWebJsInterface$2 implements Runnable {
	final MyMembershipCardEditActivity$MoloWebJsInterface jsInterface;
	final int type;

	MyMembershipCardEditActivity$MoloWebJsInterface$2(
			MyMembershipCardEditActivity$MoloWebJsInterface jsInterface, int type) {
		this.jsInterface = jsInterface;
		this.type = type;
	}

	public void run() {
		if (this.type > 0) {
			ConfirmPopup canelPanel = new ConfirmPopup(
					this.jsInterface.activity,
					this.jsInterface.editActivity.getString(R.string.no),
					new MyMembershipCardEditActivity$MoloWebJsInterface$2$1(this),
					this.jsInterface.editActivity.getString(R.string.yes),
					new MyMembershipCardEditActivity$MoloWebJsInterface$2$2(this));
			canelPanel.setMessageRes(R.string.hint_message_CancelEdit);
			this.jsInterface.editActivity.loadingDialog
					.setContentView(canelPanel.getPanel());
			this.jsInterface.editActivity.loadingDialog
					.setCancelable(false);
			this.jsInterface.editActivity.loadingDialog.show();
		} else {
			this.jsInterface.activity.setResult(2);
			this.jsInterface.activity.finish();
		}
	}
}
