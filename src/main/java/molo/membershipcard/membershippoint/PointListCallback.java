/*
 * Receives item lists from the card controller and applies them on the UI thread through
 * ListUpdateTask; error codes and failure text are only logged, and nothing here dismisses the
 * loading dialog in that case.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class PointListCallback implements DataCallback {

    final PointDeductionFragment fragment;

    PointListCallback(PointDeductionFragment pointdeductionfragment) {
        fragment = pointdeductionfragment;
    }

    @Override
    public void onIndex(int error) {
        Log.e("Jordan", (new StringBuilder()).append("onError: ").append(error).toString());
    }

    @Override
    public void onValue(Object obj) {
        // The cast assumes the value is a List; setItems later reorders this same list in place.
        List list = (List)obj;
        fragment.activity2.runOnUiThread(new ListUpdateTask(this, list));
    }

    @Override
    public void onText(String error) {
        Log.e("Jordan", (new StringBuilder()).append("onFailed: ").append(error).toString());
    }
}
