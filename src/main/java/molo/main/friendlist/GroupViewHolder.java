/*
 * Holds the arrow image and title text of one group row, with the friend-list adapter that made
 * it.
 */
package molo.main.friendlist;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder
{
    final FriendListAdapter adapter;
    ImageView arrow;
    TextView title;

    GroupViewHolder(FriendListAdapter friendlistadapter)
    {
        this.adapter = friendlistadapter;
    }
}
