package molo.friendcategory;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one FriendCategoryAssignAdapter row and the category it shows.
 */
final class AssignRowHolder {

    ImageView selectorView;
    LinearLayout layout;
    TextView nicknameView;
    int categoryId;
    final FriendCategoryAssignAdapter adapter;

    AssignRowHolder(FriendCategoryAssignAdapter friendcategoryassignadapter) {
        adapter = friendcategoryassignadapter;
    }
}
