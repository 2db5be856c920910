/*
 * Backs the exchange screen's list of deductible point items with search and multi-selection. The
 * full list lives in items, and filter copies matching names into filteredItems. The ListView
 * methods read only filteredItems, so no rows show until filter has run. The selection is read by
 * the click listeners, and each row is bound through a PointDeductionHolder.
 */
package molo.membershipcard.membershippoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.molo.R;
import molo.ui.MoloUtils;

final class PointDeductionAdapter extends BaseAdapter {
    /**
     * The visible subset, in the order of items; positions given to getItem and getView index this
     * list.
     */
    List filteredItems = new ArrayList();
    String filterText = "";
    List items = new ArrayList();
    /**
     * Filtering never touches this list, so an item hidden by a search stays selected.
     */
    public List selectedItems = new ArrayList();
    final MoCardPointExchangeOnceActivity activity;
    MoCardPointExchangeOnceActivity context;

    public PointDeductionAdapter(MoCardPointExchangeOnceActivity activity,
                                 MoCardPointExchangeOnceActivity context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Matching is a case-insensitive substring test on the name. Example: the query "Co" keeps
     * "Coffee" and "Hot cocoa" but drops "Tea", and an empty query keeps every item.
     */
    public final void filter(String query) {
        filterText = query.toLowerCase();
        filteredItems.clear();
        Iterator iterator = items.iterator();
        while (true) {
            if (iterator.hasNext()) {
                MoCardPointItem item = (MoCardPointItem) iterator.next();
                if (item.getName().toLowerCase().contains(filterText)) {
                    filteredItems.add(item);
                }
                continue;
            }
            notifyDataSetChanged();
            return;
        }
    }

    @Override
    public final int getCount() {
        return filteredItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the ID, so a given item's ID changes when the filter
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MoCardPointItem item = (MoCardPointItem) getItem(position);
        PointDeductionHolder holder;
        // A row is inflated only when no recycled view is offered. Its selector listener is bound
        // once and reads holder.item at click time, so it follows whatever item the row shows
        // later.
        if (convertView == null) {
            holder = new PointDeductionHolder(activity, this);
            convertView = LayoutInflater.from(context).inflate(R.layout.mocard_point_deduction_adapter, null);
            convertView.setTag(holder);
            holder.container = convertView.findViewById(R.id.fl_point_deduction);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.pointView = (TextView) convertView.findViewById(R.id.tv_deduction_point);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
            holder.selectorView = (ImageView) convertView.findViewById(R.id.img_selector);
            holder.selectorView.setOnClickListener(new SelectItemClickListener(this, holder));
        } else {
            holder = (PointDeductionHolder) convertView.getTag();
        }
        // This listener is replaced on every bind because it captures the item itself rather than
        // reading the holder.
        holder.container.setOnClickListener(new ItemClickListener2(this, item));
        holder.item = item;
        holder.nameView.setText(item.getName());
        holder.pointView.setText(item.getPoint().toString());
        // Hidden first and shown only when a cached bitmap exists.
        // A recycled row therefore hides its old icon.
        holder.iconView.setVisibility(View.GONE);
        MoloUtils.setMembershipSquareState(holder.selectorView, holder.adapter.selectedItems.contains(item));
        if (item.isPointFileExists()) {
            holder.iconView.setImageBitmap(item.loadPointBitmap());
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.adapter.context.runOnUiThread(new LoadIconRunnable(holder, item));
        }
        convertView.setVisibility(View.VISIBLE);
        return convertView;
    }
}
