package molo.friendcategory;

import android.view.View;

/**
 * OK of the "leave without saving?" question on the create screen: leaves without saving.
 */
final class OkClickListener implements View.OnClickListener {
    final CreateFriendCategoryActivity activity;

    OkClickListener(CreateFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
