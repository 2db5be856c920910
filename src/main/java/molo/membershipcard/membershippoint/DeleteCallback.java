/*
 * Handles the controller's reply to the delete request the fragment sends for its selected items.
 * Success clears the selection, refreshes the delete bar and hands the fragment's list listener
 * back to the repository; an error code or text dismisses the loading dialog and is logged.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class DeleteCallback implements ActionCallback {

    final FragmentClickListener clickListener;

    DeleteCallback(FragmentClickListener fragmentclicklistener) {
        clickListener = fragmentclicklistener;
    }

    @Override
    public void onDone() {
        // onDone leaves the loading dialog open; ListUpdateTask dismisses it once that listener
        // receives a list.
        clickListener.fragment.selectedItems.clear();
        clickListener.fragment.refreshDeleteButton();
        clickListener.fragment.repository.removeCallback(clickListener.fragment.listener);
    }

    @Override
    public void onIndex(int error) {
    	clickListener.fragment.activity2.dismissLoadingDialog();
        Log.e("Jordan", (new StringBuilder()).append("onError: ").append(error).toString());
    }

    @Override
    public void onText(String error) {
    	clickListener.fragment.activity2.dismissLoadingDialog();
        Log.e("Jordan", (new StringBuilder()).append("onFailed: ").append(error).toString());
    }
}
