package molo.friendcategory;

import android.view.View;

/**
 * OK of the "leave without saving?" question on the edit screen: leaves without saving.
 */
final class EditOkClickListener implements View.OnClickListener {
    final EditFriendCategoryActivity activity;

    EditOkClickListener(EditFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
