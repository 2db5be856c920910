/*
 * List adapter for editing one category's members. It keeps a snapshot of the loaded members
 * beside a working list that removals change, so SaveCategoryClickListener can diff the two. Each
 * row shows a face image, a display name and a visible delete button, and EditRemoveClickListener
 * finds the row through the holder stored on that button.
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

public final class EditFriendCategoryAdapter extends BaseAdapter {
    /**
     * Baseline from the last setItems call; updateItems leaves it alone, so it stays the reference
     * for the save diff.
     */
    private List originalItems;
    List items;
    boolean changed;
    View.OnClickListener removeListener;
    EditFriendCategoryActivity activity;
    EditFriendCategoryAdapter self;

    public EditFriendCategoryAdapter(EditFriendCategoryActivity editfriendcategoryactivity) {
        originalItems = new ArrayList();
        items = new ArrayList();
        changed = false;
        removeListener = new EditRemoveClickListener(this);
        activity = editfriendcategoryactivity;
        self = this;
    }

    public final List getOriginalItems() {
        return originalItems;
    }

    /**
     * Sets baseline and working list to the same contents, so a diff taken right after this is
     * empty.
     */
    public final void setItems(List list) {
        originalItems.clear();
        originalItems.addAll(list);
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final List getItems() {
        return items;
    }

    /**
     * Replaces only the working list: with baseline [A,B], updateItems([B]) makes the save diff
     * report A as removed.
     */
    public final void updateItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final boolean isChanged() {
        return changed;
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
        EditFriendRowHolder editfriendrowholder;
        if (view == null) {
            android.view.LayoutInflater layoutinflater = LayoutInflater.from(activity);
            editfriendrowholder = new EditFriendRowHolder(this);
            view = layoutinflater.inflate(R.layout.contact_listcontent, null);
            editfriendrowholder.layout = (FrameLayout) view.findViewById(R.id.ll_list_item);
            editfriendrowholder.faceView = (NetworkImageView) view.findViewById(R.id.img_list_face);
            editfriendrowholder.nicknameView = (TextView) view.findViewById(R.id.lbl_list_nickname);
            editfriendrowholder.deleteButton = (Button) view.findViewById(R.id.btn_LiftDelete);
            editfriendrowholder.deleteButton.setVisibility(View.VISIBLE);
            // The holder is tagged on the delete button as well as on the row, so the shared
            // remove listener can read it from the clicked view.
            editfriendrowholder.deleteButton.setTag(editfriendrowholder);
            editfriendrowholder.deleteButton.setOnClickListener(removeListener);
            view.setTag(editfriendrowholder);
        } else {
            editfriendrowholder = (EditFriendRowHolder) view.getTag();
        }
        ChatUser chatuser = (ChatUser) items.get(i);
        if (chatuser != null) {
            // Rebinding friend on every call keeps a recycled row's delete button tied to the
            // member now shown; a null entry leaves the holder as it was.
            editfriendrowholder.friend = chatuser;
            editfriendrowholder.nicknameView.setText(chatuser.getShowName());
            activity.loadingHelper.displayImage(chatuser.getMoloKey(), editfriendrowholder.faceView);
        }
        return view;
    }
}
