/*
 * The create screen's result comes back to the settings screen under request code 1, which keeps
 * it apart from the edit request 2 that SettingCategoryAdapter starts.
 */
package molo.friendcategory;

import android.content.Intent;
import android.view.View;

/**
 * "Add" on the category settings: opens the create screen (request 1).
 */
final class SettingAddClickListener implements View.OnClickListener {
    final FriendCategorySettingActivity activity;

    SettingAddClickListener(FriendCategorySettingActivity friendcategorysettingactivity) {
        activity = friendcategorysettingactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, CreateFriendCategoryActivity.class), 1);
    }
}
