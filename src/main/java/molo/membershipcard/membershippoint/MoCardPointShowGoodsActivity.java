/*
 * Lists my exchangeable point items. onCreate builds the list with PointGoodsAdapter and starts
 * loading, then requests the item list from the exchange service; ShowGoodsCallback receives the
 * reply.
 */
package molo.membershipcard.membershippoint;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import molo.gui.image.MembershipCardRequest;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * The goods of my store: my point items that can be exchanged now (80/77).
 */
public class MoCardPointShowGoodsActivity extends moloProcActivity {
	PointGoodsAdapter goodsAdapter;
	MembershipCardRequest cardRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the UI thread, so the requests it serves can post back there.
		cardRequest = new MembershipCardRequest(new Handler());
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_goods_activity, null);
		goodsAdapter = new PointGoodsAdapter(this, this);
		((ListView) layout.findViewById(R.id.lv_goods)).setAdapter(goodsAdapter);
		setView(layout);
		// Loading stays on until ShowGoodsCallback handles the reply.
		startLoading();
		OfflineService.dataModel.fileManagerHub.getShare().requestItemList(new ShowGoodsCallback(this));
	}
}
