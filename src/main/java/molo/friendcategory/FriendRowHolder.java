/*
 * Holds the views of one member row in CreateCategoryAdapter plus the member shown;
 * RemoveFriendClickListener reads friend from it to name the member in its prompt.
 */
package molo.friendcategory;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.ser.model.ChatUser;

public final class FriendRowHolder {

    FrameLayout layout;
    NetworkImageView faceView;
    TextView nicknameView;
    public TextView titleView;
    public ChatUser friend;
    Button deleteButton;
    final CreateCategoryAdapter adapter;

    public FriendRowHolder(CreateCategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
