/*
 * Stores the same "1" flag as ImportContractAcceptListener and dismisses the dialog. It then opens
 * SettingsFriendsActivity with a type extra, without asking for a result.
 */
package molo.main;

import android.content.Intent;
import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.setting.SettingsFriendsActivity;

final class ImportContractSettingsListener implements View.OnClickListener
{
	final ImportContractRunnable importContractRunnable;
	
	ImportContractSettingsListener(ImportContractRunnable runnable){
		importContractRunnable = runnable;
	}
	
	@Override
	public final void onClick(View paramView) {
		AppHelper.savePreference(importContractRunnable.mainActivity.activity, "MoloApp", 1, 
				"moloAppOnceImportContract", "1", 4);
		importContractRunnable.mainActivity.dialog.dismiss();
		Intent localIntent = new Intent();
		localIntent.setClass(importContractRunnable.mainActivity.activity, SettingsFriendsActivity.class);
		// 1L makes the extra a long, so the receiving screen must read it with getLongExtra.
		localIntent.putExtra("type", 1L);
		importContractRunnable.mainActivity.activity.startActivity(localIntent);
	}
}
