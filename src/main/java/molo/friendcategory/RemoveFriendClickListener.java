/*
 * Confirmation prompt for removing a member while a category is being created, paired with
 * CreateCategoryAdapter. It reads the row's FriendRowHolder from the clicked view's tag, names the
 * member by getShowName, and shows a non-cancelable ConfirmPopup in the activity's shared dialog.
 */
package molo.friendcategory;

import android.view.View;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class RemoveFriendClickListener implements View.OnClickListener {
    final CreateCategoryAdapter owner;

    RemoveFriendClickListener(CreateCategoryAdapter categoryAdapter) {
        owner = categoryAdapter;
    }

    @Override
    public final void onClick(View view) {
        FriendRowHolder friendrowholder = (FriendRowHolder)view.getTag();
        // The holder is passed to the OK handler along with this listener.
        owner.activity.confirmDialog = new ConfirmPopup(owner.activity, AppUtils.getStringById(R.string.cancel), new CancelRemoveClickListener(this), AppUtils.getStringById(R.string.OK), new OkRemoveClickListener(this, friendrowholder));
        owner.activity.confirmDialog.setMessageText(String.format(AppUtils.getStringById(R.string.ask_Remove_Friend_In_Category), new Object[] {
            friendrowholder.friend.getShowName()
        }));
        owner.activity.dialog.setContentView(owner.activity.confirmDialog.getPanel());
        owner.activity.dialog.setCancelable(false);
        owner.activity.dialog.show();
    }
}
