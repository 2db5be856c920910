/*
 * Items are ChatUser objects in one list that the adapter owns. setItems replaces its contents,
 * and getItems hands out that same list, which the remove confirmation edits and the Done button
 * posts. Every row's delete button shares one RemoveFriendClickListener, which finds its row
 * through the button's tag.
 */
package molo.friendcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * Lists the friends picked for the category being created, each with a delete button.
 */
public final class CreateCategoryAdapter extends BaseAdapter {
    List items;
    View.OnClickListener removeListener;
    CreateFriendCategoryActivity activity;

    public CreateCategoryAdapter(CreateFriendCategoryActivity createfriendcategoryactivity) {
        items = new ArrayList();
        // One listener serves every row; it tells rows apart by the holder in the clicked button's
        // tag, not by position.
        removeListener = new RemoveFriendClickListener(this);
        activity = createfriendcategoryactivity;
    }

    public final void setItems(List list) {
        // The list is cleared and refilled in place rather than replaced, so a reference taken
        // earlier through getItems keeps seeing the current members.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        FriendRowHolder friendrowholder;
        // A layout is inflated only when there is no recycled view; a recycled one brings its
        // holder back through its tag.
        if (view == null) {
            friendrowholder = new FriendRowHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.contact_listcontent, null);
            friendrowholder.layout = (FrameLayout) view.findViewById(R.id.ll_list_item);
            friendrowholder.faceView = (NetworkImageView) view.findViewById(R.id.img_list_face);
            friendrowholder.nicknameView = (TextView) view.findViewById(R.id.lbl_list_nickname);
            friendrowholder.deleteButton = (Button) view.findViewById(R.id.btn_LiftDelete);
            friendrowholder.deleteButton.setVisibility(View.VISIBLE);
            // RemoveFriendClickListener reads the holder from the delete button's tag.
            friendrowholder.deleteButton.setTag(friendrowholder);
            friendrowholder.deleteButton.setOnClickListener(removeListener);
            view.setTag(friendrowholder);
        } else {
            friendrowholder = (FriendRowHolder) view.getTag();
        }
        ChatUser chatuser = (ChatUser) items.get(i);
        // A null entry leaves the row showing whatever a recycled view last held, including the
        // holder's friend.
        if (chatuser != null) {
            // The holder's friend is what the remove confirmation takes out of the list, so it is
            // reset on every bind of a recycled row.
            friendrowholder.friend = chatuser;
            friendrowholder.nicknameView.setText(chatuser.getShowName());
            activity.loadingHelper.displayImage(chatuser.getMoloKey(), friendrowholder.faceView);
        }
        return view;
    }
}
