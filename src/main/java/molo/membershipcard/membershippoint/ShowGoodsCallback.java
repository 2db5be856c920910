/*
 * Receives the result of loading exchange goods. On a value it keeps only items whose isAvailable
 * is true, stops loading and clears the point image cache. It then posts the filtered list to the
 * UI thread, along with the full list for logging. A text error closes the screen; an error code
 * shows a cancelable dialog.
 */
package molo.membershipcard.membershippoint;

import java.util.ArrayList;
import java.util.List;

import molo.gui.image.MembershipCardRequest;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ShowGoodsCallback implements DataCallback {
    final MoCardPointShowGoodsActivity activity;

    ShowGoodsCallback(MoCardPointShowGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(Object list) {
        List allList = (List) list;
        List filteredList = new ArrayList();
        for (MoCardPointItem item : (List<MoCardPointItem>) allList) {
            if (item.isAvailable().booleanValue()) {
                filteredList.add(item);
            }
        }
        this.activity.stopLoading();
        MembershipCardRequest.clearPointCache();
        this.activity.runOnUiThread(new ShowGoodsListRunnable(this, filteredList, allList));
    }

    @Override
    public final void onText(String message) {
        this.activity.runOnUiThread(new GoodsLoadFailedRunnable(this));
    }

    @Override
    public final void onIndex(int errCode) {
        this.activity.runOnUiThread(new ShowGoodsErrorCodeRunnable(this, errCode));
    }
}
