/*
 * Backs the blocked-friends list. setItems replaces the adapter's own list and refreshes the view,
 * and getView binds each entry's avatar, name and unlock button into a recycled row. All rows
 * share one click listener built with this adapter, and each unlock button carries its friend's
 * moloid in its tag.
 */
package molo.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

public final class BlockedFriendAdapter extends BaseAdapter {

    public BlockedFriendAdapter(SettingsBlockFriendActivity activity) {
        this.activity = activity;
        // The adapter owns this copy of the entries and setItems fills it, so getCount returns 0
        // until the first setItems call.
        items = new ArrayList();
    }
    
    SettingsBlockFriendActivity activity;
    private List items; //朋友與群

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    /**
     * A single instance serves every row's unlock button, so the row identity has to travel in the
     * button's tag and not in the listener.
     */
    private View.OnClickListener clickListener = new BlockFriendClickListener(this);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View view;
        // The row is inflated and its views looked up only when no recycled view is given. The
        // holder stored as the view's tag saves those lookups on reuse, and the unlock button's
        // visibility is set once here because recycled rows keep it.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.contact_listcontent, null);
            holder = new ViewHolder(this);
            holder.itemLayout = (FrameLayout) view.findViewById(R.id.ll_list_item);
            holder.selectPanel = (FrameLayout) view.findViewById(R.id.img_friend_selectPanel);
            holder.selector = (ImageView) view.findViewById(R.id.img_friend_selector);
            holder.face = (NetworkImageView) view.findViewById(R.id.img_list_face);
            holder.nickname = (TextView) view.findViewById(R.id.lbl_list_nickname);
            holder.liftButton = (Button) view.findViewById(R.id.btn_LiftLock);
            holder.liftButton.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ChatRoom chatRoom = (ChatRoom) items.get(position);
        if (chatRoom != null && !chatRoom.equals("")) {
            // Every entry must be a ChatUser, since any other ChatRoom throws ClassCastException
            // here. All fields are rebound on each call because a recycled row still shows the
            // previous entry's data.
            ChatUser data = (ChatUser) chatRoom;
            if (data != null) {
                activity.listLoader.displayContactImage(data, holder.face);
                holder.nickname.setText(data.getName());
                holder.liftButton.setTag(data.getMoloid()); // 保存該按鈕所屬念念號
                holder.liftButton.setOnClickListener(clickListener);
                holder.moloIdText = data.getMoloid() + "";
            }
        }
        return view;
    }

    public final void setItems(List items) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't reach the adapter until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
