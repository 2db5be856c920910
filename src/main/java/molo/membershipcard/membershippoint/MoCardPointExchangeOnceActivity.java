/*
 * Lets me pick items to exchange at one store. onCreate loads the card named by the "moloKey"
 * extra, tags it with the "serviceID" extra and shows its store name and my points. It then asks
 * the exchange service for the store's items through ExchangeLoadCallback, with the clear and
 * confirm buttons disabled. PointDeductionAdapter holds the selection, and submitPointItems resets
 * the screen and opens the checkout once a request is sent.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.gui.image.MembershipCardRequest;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * Exchanging points at one store: its items, a search, a multi-selection and the exchange, checked
 * against my points on the card.
 */
public class MoCardPointExchangeOnceActivity extends moloProcActivity {
	/**
	 * Lists the store's items and keeps the selected ones in selectedItems.
	 */
	PointDeductionAdapter adapter;
	BaseVipCard item;
	MembershipCardApi pointSender;
	/**
	 * Created with a Handler on the UI thread; it loads icons for the list.
	 */
	MembershipCardRequest iconLoader;
	View clearButton;
	View confirmButton;

	/**
	 * The items are asked for: my exchange QR is shown for the store to scan. Called with the
	 * reply, off the UI thread.
	 */
	static void submitPointItems(final MoCardPointExchangeOnceActivity activity, BaseVipCard card, List items) {
		// The reply arrives off the UI thread, so all view work is posted.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing the selection and disabling the buttons resets the screen for another
				// exchange.
				activity.adapter.selectedItems.clear();
				activity.adapter.notifyDataSetChanged();
				activity.updateButtons(false);
				// Reports to the caller that an exchange was requested.
				activity.setResult(RESULT_OK);
				activity.startActivity(new Intent(activity, MoCardPointExchangeCheckoutActivity.class));
			}
		});
	}

	/**
	 * The clear and confirm buttons are always enabled or disabled together.
	 */
	final void updateButtons(boolean enabled) {
		clearButton.setEnabled(enabled);
		confirmButton.setEnabled(enabled);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pointSender = OfflineService.dataModel.fileManagerHub.getShare();
		iconLoader = new MembershipCardRequest(new Handler());
		item = OfflineService.vipCardDatabase.getCard(getIntent().getStringExtra("moloKey"));
		// A missing "serviceID" extra gives 0.
		item.setServiceID(getIntent().getIntExtra("serviceID", 0));
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_exchange_once_activity, null);
		((TextView) layout.findViewById(R.id.tv_title)).setText(item.getStoreName());
		((TextView) layout.findViewById(R.id.tv_point)).setText(String.valueOf(item.getPoint()));
		((EditText) layout.findViewById(R.id.et_search)).addTextChangedListener(new SearchTextWatcher(this));
		adapter = new PointDeductionAdapter(this, this);
		((ListView) layout.findViewById(R.id.lv_items)).setAdapter(adapter);
		clearButton = layout.findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(new ClearSelectionClickListener(this));
		confirmButton = layout.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmExchangeClickListener(this));
		// Nothing is selected yet, so both buttons start disabled.
		updateButtons(false);
		setView(layout);
		pointSender.requestCardService(item, new ExchangeLoadCallback(this));
	}
}
