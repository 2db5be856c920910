/*
 * Lists ChatUser rows for the hidden-friend screen. setItems replaces the whole list and redraws
 * it. Each row shows the user's avatar, loaded through the activity's listLoader, and the user's
 * name.
 */
package molo.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * The hidden friends (category 1000), by avatar and name.
 */
public final class HiddenFriendAdapter extends BaseAdapter {
    final SettingsHiddenFriendActivity activity;
    final List items = new ArrayList();

    HiddenFriendAdapter(SettingsHiddenFriendActivity activity) {
        this.activity = activity;
    }

    public final void setItems(List list) {
        // Clearing before adding makes each call a full replacement rather than an append.
        items.clear();
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list only show after another setItems.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated without a parent and reused when the list recycles them; every
            // bind resets both avatar and name.
            view = LayoutInflater.from(activity).inflate(R.layout.contact_listcontent, null);
        }
        // Every element must be a ChatUser, or the cast fails while the row is drawn.
        ChatUser data = (ChatUser) items.get(position);
        activity.listLoader.displayContactImage(data, (NetworkImageView) view.findViewById(R.id.img_list_face));
        ((TextView) view.findViewById(R.id.lbl_list_nickname)).setText(data.getName());
        return view;
    }
}
