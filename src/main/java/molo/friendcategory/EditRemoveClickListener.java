/*
 * Asks for confirmation before a member is removed from the edited category. It builds a
 * ConfirmPopup with cancel and OK handlers, names the member from the row's nickname text, and
 * shows the popup in the activity's shared dialog.
 */
package molo.friendcategory;

import android.view.View;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class EditRemoveClickListener implements View.OnClickListener {

    final EditFriendCategoryAdapter adapter;

    EditRemoveClickListener(EditFriendCategoryAdapter editfriendcategoryadapter) {
        adapter = editfriendcategoryadapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the EditFriendRowHolder that EditFriendCategoryAdapter put on the delete
        // button.
        EditFriendRowHolder editfriendrowholder = (EditFriendRowHolder) view.getTag();
        adapter.activity.confirmDialog = new ConfirmPopup(adapter.activity,
                AppUtils.getStringById(R.string.cancel),
                new EditRemoveCancelClickListener(this),
                AppUtils.getStringById(R.string.OK),
                new EditRemoveOkClickListener(this, editfriendrowholder));
        adapter.activity.confirmDialog.setMessageText(String.format(
                AppUtils.getStringById(R.string.ask_Remove_Friend_In_Category),
                editfriendrowholder.nicknameView.getText()));
        adapter.activity.dialog.setContentView(adapter.activity.confirmDialog.getPanel());
        // Not cancelable, so the back key does not dismiss the prompt.
        adapter.activity.dialog.setCancelable(false);
        adapter.activity.dialog.show();
    }
}
