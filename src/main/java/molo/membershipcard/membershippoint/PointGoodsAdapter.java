/*
 * List adapter for the available exchange goods. setItems replaces the list in reverse order and
 * posts a refresh to the UI thread. getView binds each row through a cached holder, shows the
 * item's point image if its file exists or else posts a request for it, and sets a click that
 * opens the detail screen. An empty list becomes a single hint row.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import molo.Data.Extra.DivisionTextView;
import molo.molo.R;

final class PointGoodsAdapter extends BaseAdapter {
    final MoCardPointShowGoodsActivity activity;
    private Activity context = null;
    private List items = null;

    public PointGoodsAdapter(MoCardPointShowGoodsActivity activity, Activity context) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList();
    }

    public final void setItems(List list) {
        this.items.clear();
        this.items.addAll(list);
        // Reversed after copying, so input [A, B, C] is shown as C, B, A.
        Collections.reverse(this.items);
        // runOnUiThread runs the refresh at once if already on the UI thread; from any other
        // thread it posts the refresh there.
        this.context.runOnUiThread(new AdapterRefreshRunnable(this));
    }

    @Override
    public final int getCount() {
        // One extra row shows the "no items" hint when the list is empty
        return this.items.size() > 0 ? this.items.size() : 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (this.items.size() > 0) {
            GoodsViewHolder viewHolder;
            // A view without a tag, such as the empty-list TextView, is never reused as an item
            // row; a fresh row is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new GoodsViewHolder(this);
                convertView = LayoutInflater.from(this.context).inflate(R.layout.mocard_point_deduction_adapter, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.pointView = (DivisionTextView) convertView.findViewById(R.id.tv_deduction_point);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
                // The check area is hidden in this list.
                convertView.findViewById(R.id.fl_check).setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }
            MoCardPointItem item = (MoCardPointItem) this.items.get(position);
            viewHolder.nameView.setText(item.getName());
            viewHolder.pointView.setDivisionText(item.getPoint().toString());
            // Hidden first because a recycled row may still show another item's icon; it is shown
            // again only when this item's file exists.
            viewHolder.iconView.setVisibility(View.GONE);
            if (item.isPointFileExists().booleanValue()) {
                viewHolder.iconView.setImageBitmap(item.loadPointBitmap());
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                // Without a local file the icon stays hidden and the image is requested through
                // the activity's card request.
                viewHolder.parent.context.runOnUiThread(new LoadItemImageRunnable(viewHolder, item));
            }
            // A new listener is set on every bind so a recycled row opens the item it now shows.
            convertView.setOnClickListener(new GoodsItemClickListener(this, item));
            return convertView;
        }
        // Empty-list row: -65536 is opaque red.
        TextView txtReturn = new TextView(this.activity.m_activity);
        txtReturn.setText(R.string.mocard_no_pointitem);
        txtReturn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        txtReturn.setGravity(Gravity.CENTER);
        txtReturn.setTextColor(-65536);
        txtReturn.setTextSize(22.0f);
        return txtReturn;
    }
}
