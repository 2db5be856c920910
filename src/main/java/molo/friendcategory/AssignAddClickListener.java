package molo.friendcategory;

import android.content.Intent;
import android.view.View;

/**
 * "Add" on the assign screen: opens the create screen with this contact already in it (mode 1,
 * request 1); a category created there (result 99) closes the assign screen too.
 */
final class AssignAddClickListener implements View.OnClickListener {
    final FriendCategoryAssignActivity activity;

    AssignAddClickListener(FriendCategoryAssignActivity friendcategoryassignactivity) {
        activity = friendcategoryassignactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, CreateFriendCategoryActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("moloid", activity.moloId);
        activity.startActivityForResult(intent, 1);
    }
}
