package molo.membershipcard;

import android.content.Context;
import android.os.Bundle;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * Acts on a scanned card link ("qrcode", "type"): "store" applies for the store's card, "member"
 * invites the member to my card, "exchange_point" confirms the member's point exchange. The owner
 * of the code is looked up first; the screen closes when the request is answered.
 */
public class ApplyCardActivity extends moloProcActivity {
	Context context;
	String qrType;
	String userKey;
	int serviceId;

	final void handleFailure() {
		showToast(R.string.please_try_again);
		refreshPage();
	}

	final void refreshPage() {
		stopLoading();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle extras = getIntent().getExtras();
		qrType = extras == null ? "" : extras.getString("type", "");
		String qrcode = extras == null ? null : extras.getString("qrcode");
		if (qrcode == null) {
			handleFailure();
			return;
		}
		startLoading();
		OfflineService.instance.messageSender.requestFriendWithCallback(qrcode, new ApplyCardCallback(this));
	}
}
