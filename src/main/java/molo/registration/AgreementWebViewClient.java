/*
 * Ties the agreement page's load outcome to the screen's controls through the activity's agreed
 * flag. A load error sets the flag and shows the retry layout. A finished load only reveals the
 * page while the flag is clear.
 */
package molo.registration;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgreementWebViewClient
extends WebViewClient {

	private final AgreementActivity activity;

	AgreementWebViewClient(AgreementActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url){
		super.onPageFinished(view, url);
		// onPageFinished also runs after a failed load, so this check keeps the error view in
		// place.
		if(!activity.agreed) {
			activity.agreeCheckBox.setEnabled(true);
			activity.webView.setVisibility(View.VISIBLE);
			activity.retryLayout.setVisibility(View.GONE);
		}
		// The progress dialog is closed here whether or not the load failed, because the error
		// handler leaves it open.
		activity.progressDialog.dismiss();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
		activity.agreed = true;
		activity.retryLayout.setVisibility(View.VISIBLE);
		activity.agreeCheckBox.setEnabled(false);
		activity.webView.setVisibility(View.INVISIBLE);
	}

}   // class AgreementWebViewClient
