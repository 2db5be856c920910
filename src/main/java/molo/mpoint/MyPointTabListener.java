/*
 * Tab button handler for the my points screen: it switches selectType to the tapped tab's tag,
 * swaps which tab button is disabled and refreshes the list.
 */
package molo.mpoint;

import android.view.View;

final class MyPointTabListener implements View.OnClickListener {
    
    final MyMPointActivity activity;
    
    MyPointTabListener(final MyMPointActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        int flag = (Integer) v.getTag();
        // A tap on the tab that is already open is ignored.
        if (flag != activity.selectType) {
            // re-enable the previously selected tab
            switch (activity.selectType) {
                case 1:
                    activity.getRecordButton.setEnabled(true);
                    break;
                case 2:
                    activity.exchangeRecordButton.setEnabled(true);
                    break;
                default:
                    break;
            }
            // Disabling the new tab's button marks it as the open one.
            switch (flag) {
                case 1:
                    activity.getRecordButton.setEnabled(false);
                    break;
                case 2:
                    activity.exchangeRecordButton.setEnabled(false);
                    break;

                default:
                    break;
            }
            // Set before the refresh so that getCount and getView read the new tab; going from 1
            // to 2, for example, switches the list from couponIds to batchIds.
            activity.selectType = flag;
            activity.adapter.notifyDataSetChanged();
        }
    }

}
