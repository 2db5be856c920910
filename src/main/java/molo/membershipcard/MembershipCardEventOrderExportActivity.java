package molo.membershipcard;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * The event-order export list: count, price and removal of each event in the cart.
 */
public class MembershipCardEventOrderExportActivity extends moloProcActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_goods_activity, null);
		EventOrderExportAdapter adapter = new EventOrderExportAdapter(this);
		((ListView) layout.findViewById(R.id.lv_goods)).setAdapter(adapter);
		setView(layout);
		adapter.reloadItems();
	}
}
