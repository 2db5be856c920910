/*
 * My points screen with two tabs over the coupon store: received coupons (type 1) and exchange
 * batches (type 2). selectType holds the open tab. MyPointAdapter reads it to choose which list to
 * show, MyPointTabListener changes it and toggles the buttons, and the store button returns to the
 * points center. The opening tab comes from the "selectType" extra.
 */
package molo.mpoint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import molo.Data.reward.CouponStore;
import molo.Data.reward.RewardCatalog;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

public class MyMPointActivity extends moloActivity {

    LinearLayout rootView;
    Button storeButton;
    Button getRecordButton;
    Button exchangeRecordButton;

    ListView listView;
    TextView pointText;

    MyMPointActivity activity;
    MyPointAdapter adapter;
    CouponStore exchangeData;
    RewardCatalog pointData;
    int selectType; // 1 = get record, 2 = exchange record
    /**
     * Written by MyPointItemListener on each row tap.
     */
    long selectedId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        exchangeData = OfflineService.getDataModel().couponStore;
        pointData = OfflineService.getDataModel().rewardCatalog;

        rootView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.mympoint_activity, null);

        storeButton = (Button) rootView.findViewById(R.id.btn_store);
        storeButton.setOnClickListener(storeListener);

        getRecordButton = (Button) rootView.findViewById(R.id.btn_getRecord);
        // The Integer tags 1 and 2 are compared with selectType by MyPointTabListener.
        getRecordButton.setTag(1);
        getRecordButton.setOnClickListener(tabListener);

        exchangeRecordButton = (Button) rootView
                .findViewById(R.id.btn_exchangeRecord);
        exchangeRecordButton.setTag(2);
        exchangeRecordButton.setOnClickListener(tabListener);

        listView = (ListView) rootView.findViewById(R.id.lv_MyMPoint);
        adapter = new MyPointAdapter(activity);
        listView.setAdapter(adapter);

        pointText = (TextView) rootView.findViewById(R.id.tv_mpoint);
        // Set only here, so the balance is not refreshed on resume.
        pointText.setText(OfflineService.getDataModel().couponStore.limit
                + "");
        setView(rootView);

        // Without extras, selectType stays 0: both tabs stay enabled and the list stays empty
        // until a tab is tapped.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectType = bundle.getInt("selectType");
            // The open tab's button is disabled, which marks it and blocks selecting it again.
            switch (selectType) {
                case 1:
                    getRecordButton.setEnabled(false);
                    break;
                case 2:
                    exchangeRecordButton.setEnabled(false);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created at construction, so they exist when onCreate attaches them.
     */
    View.OnClickListener storeListener = new MyPointStoreListener(this);

    View.OnClickListener tabListener = new MyPointTabListener(this);
}
