/*
 * Points center screen listing every reward item in the catalog, each row with a count button and
 * an exchange button. Row listeners in PointCenterAdapter write the chosen id into selectedId and
 * open one shared Dialog holding either the number picker or the input popup. The Center*
 * listeners then store counts in selectedNums, start the result screen or close the dialog. Picked
 * counts last only until an opened screen returns a result.
 */
package molo.mpoint;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import molo.Data.reward.RewardCatalog;
import molo.gui.utils.NumberPickerPopup;
import molo.gui.utils.PassPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

public class MPointCenterActivity extends moloActivity {

    LinearLayout rootView;
    Button storeButton;
    ListView listView;
    TextView pointText;

    MPointCenterActivity activity;
    PointCenterAdapter adapter;
    RewardCatalog pointData;
    long selectedId;
    /**
     * Keys must be Long, autoboxed from a long id, and values Integer; otherwise the adapter's
     * lookups miss.
     */
    HashMap selectedNums; // key = id, value = selected number

    Dialog dialog;
    PassPopup dialogInput;
    NumberPickerPopup pickerDialog;

    /**
     * Request code for the screens opened for a result; onActivityResult does not check it.
     */
    final int defaultCode = 1;
    /**
     * The count shown and preselected for an item with no entry in selectedNums.
     */
    final int defaultCount = 1;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code and resets every row to defaultCount.
        selectedNums.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        selectedNums = new HashMap();
        dialog = new Dialog(activity, R.style.dialog);
        // Assigned before the adapter is attached, because getCount reads pointData.ids.
        pointData = OfflineService.getDataModel().rewardCatalog;

        adapter = new PointCenterAdapter(activity);
        rootView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.mpoitncenter_activity, null);

        storeButton = (Button) rootView.findViewById(R.id.btn_store);
        storeButton.setOnClickListener(storeListener);

        listView = (ListView) rootView.findViewById(R.id.lv_MPoint);
        listView.setAdapter(adapter);

        pointText = (TextView) rootView.findViewById(R.id.tv_mpoint);
        setView(rootView);

        dialogInput = new PassPopup(activity,
                getString(R.string.cancel), cancelListener,
                getString(R.string.confirm), confirmListener);
        pickerDialog = new NumberPickerPopup(activity, selectNumListener,
                cancelListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the balance is current after returning from other screens.
        pointText.setText(String.format(
                getString(R.string.surplus_M_Point),
                OfflineService.getDataModel().couponStore.limit));
    }

    /**
     * Field initializers run at construction, so these listeners exist before onCreate hands them
     * to the popups; they read the activity's fields only when clicked.
     */
    View.OnClickListener selectNumListener = new CenterSelectNumListener(this);

    View.OnClickListener confirmListener = new CenterExchangeListener(this);

    View.OnClickListener cancelListener = new CenterCancelListener(this);

    View.OnClickListener storeListener = new CenterOpenRecordListener(this);

}
