/*
 * Continues a save after the image upload started by EditClickListener: success sends the item to
 * queryMembershipPoint with the activity's saveCallback, and failure calls onSaveFailed without
 * attempting the save.
 */
package molo.membershipcard.membershippoint;

import molo.chat.message.transfer.callback.MembershipCallback;

final class UploadCallback implements MembershipCallback {

    final EditClickListener editCallback;

    UploadCallback(EditClickListener editclicklistener) {
        editCallback = editclicklistener;
    }

    @Override
    public void onSuccess() {
        editCallback.activity.pointController.queryMembershipPoint(editCallback.activity.editItem, editCallback.activity.saveCallback);
    }

    @Override
    public void onFailure(String error) {
        editCallback.activity.onSaveFailed();
    }
}
