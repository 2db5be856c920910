package molo.friendcategory;

import android.view.View;

/**
 * Cancel of the remove-member confirmation on the create screen: keeps the member.
 */
final class CancelRemoveClickListener implements View.OnClickListener {
    final RemoveFriendClickListener owner;

    CancelRemoveClickListener(RemoveFriendClickListener removefriendclicklistener) {
        owner = removefriendclicklistener;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.activity.dialog.dismiss();
    }
}
