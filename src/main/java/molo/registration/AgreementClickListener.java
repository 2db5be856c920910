/*
 * Handles the agreement screen's three buttons by switching on the clicked view's id. Retry resets
 * the page state that AgreementWebViewClient sets on a load error. Leave closes with result 1.
 * Continue posts a message to the shared data model and then opens phone entry or closes with
 * result 3.
 */
package molo.registration;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.controller.account.AgreementService;
import molo.molo.OfflineService;
import molo.molo.R;

final class AgreementClickListener
implements View.OnClickListener {

	private final AgreementActivity activity;

	AgreementClickListener(AgreementActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		int id = view.getId();

		switch(id){
		case R.id.btn_retry: {
			activity.progressDialog.show();
			
			activity.retryLayout.setVisibility(View.GONE);
			activity.webView.reload();
			activity.agreeCheckBox.setEnabled(true);
			// The agreed flag is set by the web client's error handler; clearing it lets
			// onPageFinished reveal the reloaded page.
			activity.agreed = false;
			break;
		}               // btn_retry

		case R.id.btn_Leave: {
			activity.activity.setResult(1);
			activity.activity.finish();
			break;
		}               // btn_Leave

		case R.id.btn_Continue: {
			// The offline flag is cleared before the message is posted.
			OfflineService.offlineFlag = false;

			AgreementService agreementService = activity.service;
			Message m = gs.molo.moloapp.message.MessageFactory.create(15006);
			OfflineService.dataModel.postMessage(m);

			// When not forced, phone entry is opened with request code 2; when forced, the screen
			// closes with result 3.
			if(activity.forced == false) {
				Intent intent = new Intent();
				intent.setClass(activity.activity, InputPhoneActivity.class);
				activity.activity.startActivityForResult(intent, 2);
			}
			else {
				activity.activity.setResult(3);
				activity.activity.finish();
			}               // if(forced == false)
			
			break;                          
		}               // btn_Continue
		default:
			break;
		}   // switch(id)
	}   // public void onClick(View)

}   // class AgreementClickListener
