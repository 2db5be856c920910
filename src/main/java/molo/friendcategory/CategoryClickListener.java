package molo.friendcategory;

import android.view.View;

/**
 * A category row on the assign screen: the tapped category becomes the selection (a row not yet
 * bound selects 0, no category).
 */
final class CategoryClickListener implements View.OnClickListener {
    final FriendCategoryAssignAdapter adapter;

    CategoryClickListener(FriendCategoryAssignAdapter friendcategoryassignadapter) {
        adapter = friendcategoryassignadapter;
    }

    @Override
    public final void onClick(View view) {
        AssignRowHolder holder = (AssignRowHolder) view.getTag();
        adapter.activity.selectedClassId = holder.categoryId;
        adapter.notifyDataSetChanged();
    }
}
