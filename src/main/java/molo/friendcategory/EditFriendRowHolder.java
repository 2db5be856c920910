/*
 * Holds the views of one member row in the edit list together with the member it shows;
 * nicknameView and friend are public so the remove listeners can read them.
 */
package molo.friendcategory;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.ser.model.ChatUser;

public final class EditFriendRowHolder {

    FrameLayout layout;
    NetworkImageView faceView;
    public TextView nicknameView;
    Button deleteButton;
    public ChatUser friend;
    final EditFriendCategoryAdapter adapter;

    public EditFriendRowHolder(EditFriendCategoryAdapter editfriendcategoryadapter) {
        adapter = editfriendcategoryadapter;
    }
}
