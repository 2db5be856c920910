package molo.friendcategory;

import android.content.Intent;
import android.view.View;

/**
 * "Add members" on the edit screen: opens the friend picker (request 1), which returns 99 when
 * friends were picked.
 */
final class EditAddClickListener implements View.OnClickListener {
    final EditFriendCategoryActivity activity;

    EditAddClickListener(EditFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, CategoryMemberPickActivity.class), 1);
    }
}
