/*
 * Items are FriendCategory objects. Deletions and swaps change only the in-memory list: they
 * record deleted ids and set the changed flag, which SettingCompleteClickListener reads to decide
 * whether to post anything. Rows are recycled, and every bind attaches new click listeners that
 * capture that row's category.
 */
package molo.friendcategory;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gs.molo.moloapp.data.FriendCategory;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

/**
 * The categories on the settings screen, in their order. A row opens the category for editing
 * (request 2); its delete button takes the category out of the list, and the drag handle moves
 * it. SettingCompleteClickListener saves the deletions and the order.
 */
public final class SettingCategoryAdapter extends DragCategoryAdapter {
    List items;
    /** Ids of the categories deleted here, not yet saved. */
    List<Integer> deletedIds;
    boolean changed;
    FriendCategorySettingActivity activity;

    public SettingCategoryAdapter(FriendCategorySettingActivity friendcategorysettingactivity) {
        items = new ArrayList();
        deletedIds = new ArrayList<Integer>();
        activity = friendcategorysettingactivity;
    }

    @Override
    public final void swapItems(int from, int to) {
        // Swaps in place; for example, [A, B, C] with swapItems(0, 2) becomes [C, B, A]. There is
        // no notifyDataSetChanged here, so the caller must refresh the list.
        Object moved = items.get(from);
        items.set(from, items.get(to));
        items.set(to, moved);
        changed = true;
    }

    final void deleteItem(FriendCategory category) {
        // The category is removed by equality with the bound object, and its id is kept so the
        // deletion can be saved later.
        items.remove(category);
        deletedIds.add(Integer.valueOf((int) category.getCategoryID()));
        changed = true;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row id is the position, so it changes when rows are swapped.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.friendcategory_setting_adapter, null);
        }
        final FriendCategory category = (FriendCategory) items.get(i);
        ((TextView) view.findViewById(R.id.lbl_list_nickname)).setText(category.getName() + " (" + category.members.size() + ")");
        // The listeners are set again on every bind, because a recycled view may have shown a
        // different category; each one captures the category at this position.
        view.findViewById(R.id.ll_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditFriendCategoryActivity.class);
                // The edit screen receives the id as a string under "cateID".
                intent.putExtra("cateID", String.valueOf(category.getCategoryID()));
                activity.startActivityForResult(intent, 2);
            }
        });
        ((Button) view.findViewById(R.id.btn_LiftDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(category);
            }
        });
        return view;
    }
}
