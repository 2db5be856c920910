package molo.membershipcard.mymembershipcard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import molo.molo.OfflineService;
import molo.molo.R;

/**
 * The card issuing page of my store, with a retry hint when it cannot load.
 */
public class IssuingActivity extends EditMyMembershipCardActivity {
	WebView webView;
	View failHint;

	@Override
	String pageUrl() {
		return OfflineService.dataModel.fileManagerHub.getRenamer().buildUserUrl("issuing", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = wv_Explorer;
		failHint = ll_ConnetFailHint;
		findViewById(R.id.btn_Retry).setOnClickListener(new IssuingRetryClickListener(this));
	}
}
