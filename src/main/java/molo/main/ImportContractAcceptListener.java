/*
 * Marks the one-time import prompt as answered by writing "1" under moloAppOnceImportContract, the
 * key ImportContractRunnable checks, then dismisses the dialog without opening anything.
 */
package molo.main;

import android.view.View;

import molo.Data.Extra.AppHelper;

final class ImportContractAcceptListener implements View.OnClickListener
{
	final ImportContractRunnable importContractRunnable;
	
	ImportContractAcceptListener(ImportContractRunnable runnable){
		importContractRunnable = runnable;
	}
	
	@Override
	public final void onClick(View paramView) {
		AppHelper.savePreference(importContractRunnable.mainActivity.activity, "MoloApp", 
									1, "moloAppOnceImportContract",
									"1", 4);
		importContractRunnable.mainActivity.dialog.dismiss();
	}
}
