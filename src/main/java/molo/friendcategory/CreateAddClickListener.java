package molo.friendcategory;

import android.content.Intent;
import android.view.View;

/**
 * "Add members" on the create screen: opens the friend picker (request 1), which returns 99 when
 * friends were picked.
 */
final class CreateAddClickListener implements View.OnClickListener {
    final CreateFriendCategoryActivity activity;

    CreateAddClickListener(CreateFriendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, CategoryMemberPickActivity.class), 1);
    }
}
