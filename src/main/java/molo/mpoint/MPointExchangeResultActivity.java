/*
 * Result screen for an exchange: it shows the reward item named by the "mid" extra and the codes
 * of the coupon batch named by the "id" extra. Both are looked up in the offline data model when
 * the screen is created, and nothing is reloaded afterwards.
 */
package molo.mpoint;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.Data.reward.Batch;
import molo.Data.reward.RewardItem;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

public class MPointExchangeResultActivity extends moloActivity {

    LinearLayout rootView;
    long itemId;
    long batchId;
    MPointExchangeResultActivity activity;
    TextView titleText;
    TextView pointText;
    TextView contentText;
    TextView codesText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        rootView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.mpointexchangeresult_activity, null);

        titleText = (TextView) rootView.findViewById(R.id.tv_Title);
        pointText = (TextView) rootView.findViewById(R.id.tv_Point);
        contentText = (TextView) rootView.findViewById(R.id.tv_Content);
        codesText = (TextView) rootView.findViewById(R.id.tv_pointData);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            // Bundle.getLong yields 0 for a missing key.
            itemId = bundle.getLong("mid");

            // "mid" is a key of rewardCatalog.items; MyPointItemListener sends batch.index here.
            RewardItem item = (RewardItem) OfflineService.getDataModel()
                    .rewardCatalog.items.get(itemId);

            titleText.setText(item.title);
            pointText.setText(item.price + getString(R.string.point));
            contentText.setText(item.description);

            // Key into couponStore.batches, sent by MyPointItemListener as the batch's own id.
            batchId = bundle.getLong("id");
            Batch batch = (Batch) OfflineService.getDataModel()
                    .couponStore.batches.get(batchId);
            // The batch's stored codes, shown as given.
            codesText.setText(batch.codes);
        }

        setView(rootView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
