/*
 * Routes the editor's clicks: Success validates and saves, Cancel discards and closes, the two
 * date fields open a date picker, and both image views start image picking.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import molo.molo.R;

final class EditClickListener implements View.OnClickListener {

    final MoCardPointEditNewActivity activity;

    EditClickListener(MoCardPointEditNewActivity mocardpointeditnewactivity) {
        activity = mocardpointeditnewactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Success:
                activity.startLoading();
                if (activity.validateInput())
                {
                    // Without an upload file the item goes straight to queryMembershipPoint with
                    // saveCallback; with one, UploadCallback makes that same call after the upload
                    // succeeds.
                    if (activity.editItem.getUploadFile() == null)
                    {
                        activity.pointController.queryMembershipPoint(activity.editItem, activity.saveCallback);
                    } else
                    {
                        // The image is uploaded first; the item is saved afterwards.
                        activity.pointController.addMembershipPoint(activity.editItem, new UploadCallback(this));
                    }
                }
                break;
            case R.id.btn_Cancel:
            	activity.discardChanges();
                // Cancel still reports -1, which is Activity.RESULT_OK, so the fragment does not
                // clear its point cache on return.
                activity.setResult(-1);
                activity.finish();
                break;
            case R.id.tv_endTime:
                // Index 1 picks the end date and 0 the start date.
                activity.showDatePicker(1);
                break;
            case R.id.tv_starTime:
                activity.showDatePicker(0);
                break;
            case R.id.v_upload_image:
            case R.id.iv_imageview:
                activity.pickImage();
                break;
        }
    }
}
