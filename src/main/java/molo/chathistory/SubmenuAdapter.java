/*
 * Feeds the panel's items list to the submenu grid, one cell per entry. getItem and getItemId
 * return placeholders, because each cell's identity travels in its view tag, which the shared item
 * click listener reads.
 */
package molo.chathistory;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import molo.molo.R;

final class SubmenuAdapter extends BaseAdapter {
    final ChatSubmenuPanel panel;

    SubmenuAdapter(final ChatSubmenuPanel panel2) {
        super();
        this.panel = panel2;
    }

    public final int getCount() {
        return this.panel.items.size();
    }

    public final Object getItem(final int position) {
        return null;
    }

    public final long getItemId(final int position) {
        return 0L;
    }

    public final View getView(final int position, View v, ViewGroup p) {
        ImageView img;
        TextView tv;
        if (v == null) {
            v = this.panel.activity.getLayoutInflater().inflate(R.layout.chat_submenu_panel_item, null);
            // The inflated background is saved under a keyed tag, which is separate from the plain
            // tag, so a recycled cell that was painted as padding can get its original background
            // back.
            v.setTag(R.id.tv_sendtype_string, v.getBackground());
        }
        img = (ImageView) v.findViewById(R.id.img_sendtype_icon);
        tv = (TextView) v.findViewById(R.id.tv_sendtype_string);
        v.setOnClickListener(this.panel.itemClickListener);
        final SubmenuItem menuItem = (SubmenuItem) this.panel.items.get(position);
        // the view's tag carries the item's icon resource id, which identifies the action on click
        if (menuItem.icon == null) {
            // An entry without a drawable, such as one built with icon 0, shows nothing and gets
            // tag 0.
            tv.setText("");
            v.setTag(0);
            img.setBackgroundDrawable(null);
        }
        else {
            tv.setText(menuItem.label);
            v.setTag(menuItem.tag);
            img.setBackgroundDrawable(menuItem.icon);
        }
        // Any entry with an empty label gets the base color. For example, the type 1 transparent
        // placeholder has an icon and a tag but an empty label, so it is still painted this way.
        if (menuItem.label.equals("")) {
            v.setBackgroundColor(this.panel.activity.getResources().getColor(R.color.friend_base_color));
        }
        else {
            v.setBackgroundDrawable((Drawable) v.getTag(R.id.tv_sendtype_string));
        }
        return v;
    }
}
