package molo.friendcategory;

import android.view.View;

/**
 * Cancel of the "leave without saving?" question on the edit screen: stays on the screen.
 */
final class EditCancelClickListener implements View.OnClickListener {
    final EditFriendCategoryActivity activity;

    EditCancelClickListener(EditFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}
