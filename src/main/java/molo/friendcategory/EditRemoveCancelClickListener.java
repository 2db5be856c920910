package molo.friendcategory;

import android.view.View;

/**
 * Cancel of the remove-member confirmation on the edit screen: keeps the member.
 */
final class EditRemoveCancelClickListener implements View.OnClickListener {
    final EditRemoveClickListener owner;

    EditRemoveCancelClickListener(EditRemoveClickListener editremoveclicklistener) {
        owner = editremoveclicklistener;
    }

    @Override
    public final void onClick(View view) {
        owner.adapter.activity.dialog.dismiss();
    }
}
