/*
 * Lists friend categories for picking the one an entry belongs to. getView binds each category's
 * name and marks the row whose id equals savedClassId as checked and highlighted. While binding,
 * it stores names into the activity's cachedDesc and cachedName, which AssignConfirmClickListener
 * later sends with its update calls.
 */
package molo.friendcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.data.FriendCategory;
import molo.ui.MoloUtils;
import molo.molo.R;

public final class FriendCategoryAssignAdapter extends BaseAdapter {
    List items;
    /**
     * categoryClickListener is set on every bound row, replacing the itemClickListener set at
     * inflation; the two are separate CategoryClickListener instances.
     */
    private View.OnClickListener categoryClickListener;
    View.OnClickListener itemClickListener;
    FriendCategoryAssignActivity activity;
    FriendCategoryAssignAdapter self;

    public FriendCategoryAssignAdapter(FriendCategoryAssignActivity friendcategoryassignactivity) {
        items = new ArrayList();
        categoryClickListener = new CategoryClickListener(this);
        itemClickListener = new CategoryClickListener(this);
        activity = friendcategoryassignactivity;
        self = this;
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
        AssignRowHolder assignrowholder;
        if (((FriendCategory) items.get(i)).getCategoryID() == 0L) {
            view = null;
        }
        if (view == null) {
            android.view.LayoutInflater layoutinflater = LayoutInflater.from(activity);
            assignrowholder = new AssignRowHolder(this);
            view = layoutinflater.inflate(R.layout.friendcategoryassign_adapter, null);
            assignrowholder.selectorView = (ImageView) view.findViewById(R.id.img_friend_selector);
            assignrowholder.layout = (LinearLayout) view.findViewById(R.id.ll_list_item);
            // The holder is tagged on the clickable layout so a click listener that receives this
            // layout can reach its holder.
            assignrowholder.layout.setTag(assignrowholder);
            assignrowholder.layout.setOnClickListener(itemClickListener);
            assignrowholder.nicknameView = (TextView) view.findViewById(R.id.lbl_list_nickname);
            view.setTag(assignrowholder);
        } else {
            assignrowholder = (AssignRowHolder) view.getTag();
        }
        Long long1 = ((FriendCategory) items.get(i)).getCategoryID();
        // Rows with ID 0 skip binding. They always get a fresh view, which keeps itemClickListener.
        if (long1.longValue() == 0L) {
            return view;
        }
        FriendCategory friendcategory = (FriendCategory) items.get(i);
        // The Long id is narrowed to int to match the activity's int class ids.
        assignrowholder.categoryId = (int) friendcategory.getCategoryID();
        assignrowholder.nicknameView.setText(friendcategory.getName());
        // cachedDesc follows the row matching the pending choice, selectedClassId, and is only set
        // once that row has been drawn.
        if (activity.selectedClassId == long1.intValue()) {
            activity.cachedDesc = friendcategory.getName();
        }
        // The check mark and highlight follow savedClassId, not the pending choice; for example,
        // savedClassId 5 checks category 5 and caches its name in cachedName.
        if (activity.savedClassId == long1.intValue()) {
            MoloUtils.setRelativeAppCheckState(assignrowholder.selectorView, true);
            activity.cachedName = friendcategory.getName();
            assignrowholder.layout.setBackgroundResource(R.color.back_friend_choose_item);
        } else {
            MoloUtils.setRelativeAppCheckState(assignrowholder.selectorView, false);
            assignrowholder.layout.setBackgroundResource(R.color.friend_base_color);
        }
        assignrowholder.layout.setOnClickListener(categoryClickListener);
        // Clears any long-click handler a recycled view might carry.
        assignrowholder.layout.setOnLongClickListener(null);
        return view;
    }
}
