/*
 * Handles the card controller's reply to an add request: an item ID opens the point-item editor
 * for a result, while an error code or failure text is only logged.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.util.Log;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class AddItemCallback implements DataCallback {

    final FragmentClickListener clickListener;

    AddItemCallback(FragmentClickListener fragmentclicklistener) {
        clickListener = fragmentclicklistener;
    }

    @Override
    public void onIndex(int error) {
        Log.e("Jordan", (new StringBuilder()).append("onError: ").append(error).toString());
    }

    @Override
    public void onValue(Object obj) {
        Long long1 = (Long)obj;
        Intent intent = new Intent(clickListener.fragment.activity2, MoCardPointEditNewActivity.class);
        intent.putExtra("ItemID", long1);
        // Request code 0 brings the editor's result back to the fragment's onActivityResult, which
        // clears the selection.
        clickListener.fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void onText(String error) {
        Log.e("Jordan", (new StringBuilder()).append("onFailed: ").append(error).toString());
    }
}
