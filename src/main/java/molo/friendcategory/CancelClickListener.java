package molo.friendcategory;

import android.view.View;

/**
 * Cancel of the "leave without saving?" question on the create screen: stays on the screen.
 */
final class CancelClickListener implements View.OnClickListener {
    final CreateFriendCategoryActivity activity;

    CancelClickListener(CreateFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}
