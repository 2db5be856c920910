/*
 * Shows the import confirm dialog only while the stored moloAppOnceImportContract flag is not "1",
 * and both of its button listeners store "1". So after either answer it does not appear again. The
 * no button gets ImportContractAcceptListener and the yes button gets
 * ImportContractSettingsListener.
 */
package molo.main;

import molo.Data.Extra.AppHelper;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;

final class ImportContractRunnable implements Runnable
{
	final MainActivity mainActivity;
	
	ImportContractRunnable(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void run() {
		if (!AppHelper.loadPreference(mainActivity.activity, "MoloApp", 1, 
				"moloAppOnceImportContract", "", 4).toString().equals("1"))
		{
			mainActivity.confirmDialogView = new ConfirmPopup(mainActivity.activity,mainActivity.getString(R.string.no),new ImportContractAcceptListener(this),mainActivity.getString(R.string.yes),new ImportContractSettingsListener(this));
			mainActivity.confirmDialogView.setMessageRes(R.string.hint_importContract);
			mainActivity.dialog.setContentView(mainActivity.confirmDialogView.getPanel());
			// Not cancelable, so the back key cannot close it and one of the two buttons must be
			// used.
			mainActivity.dialog.setCancelable(false);
			mainActivity.dialog.show();
		}
	}
}
