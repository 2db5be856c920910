package molo.main.friendlist;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

/**
 * Views and data of one friend-list row; type 0 is a person, 1 a group.
 */
final class ViewHolder
{
    FrameLayout rowLayout;
    FrameLayout selectPanel;
    FrameLayout nullMask;
    ImageView selector;
    NetworkImageView face;
    TextView nickname;
    TextView msg;
    TextView memberNum;
    long moloId;
    byte type;
    String chatroomKey;
}
