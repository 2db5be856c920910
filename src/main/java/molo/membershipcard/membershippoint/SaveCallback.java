/*
 * Ends a save of the editor's item: success shows a dialog whose text depends on whether an
 * existing item was edited or a new one created, and either error form goes to onSaveFailed.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;
import molo.resources.AppUtils;

final class SaveCallback implements ActionCallback {

    final MoCardPointEditNewActivity activity;

    SaveCallback(MoCardPointEditNewActivity mocardpointeditnewactivity) {
        activity = mocardpointeditnewactivity;
    }

    @Override
    public void onDone() {
        if (activity.isEditMode) {
        	activity.showSuccessDialog(AppUtils.getStringById(R.string.editing_complete));
        } else {
        	activity.showSuccessDialog(AppUtils.getStringById(R.string.mocard_craate_item_success));
        }
    }

    @Override
    public void onIndex(int error) {
    	activity.onSaveFailed();
    }

    @Override
    public void onText(String error) {
    	activity.onSaveFailed();
    }
}
