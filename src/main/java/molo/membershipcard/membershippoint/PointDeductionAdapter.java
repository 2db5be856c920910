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

/**
 * List adapter with a name filter and a multi-selection. Views read filteredItems, while items
 * holds the full list.
 */
final class PointDeductionAdapter extends BaseAdapter {
    List filteredItems = new ArrayList();
    String filterText = "";
    List items = new ArrayList();
    /**
     * The selection holds item references and is not touched by filter, so items hidden by the
     * filter stay selected.
     */
    public List selectedItems = new ArrayList();
    final MoCardPointExchangeOnceActivity activity;
    MoCardPointExchangeOnceActivity context;

    public PointDeductionAdapter(MoCardPointExchangeOnceActivity paramMoCardPointExchangeOnceActivity1,
                                 MoCardPointExchangeOnceActivity paramContext)
    {
        activity = paramMoCardPointExchangeOnceActivity1;
        context = paramContext;
    }

    /**
     * Case-insensitive substring match; for example, "ca" matches "Cake" and "Coca". An empty
     * string keeps every item, and a null argument throws.
     */
    public final void filter(String paramString) {
        filterText = paramString.toLowerCase();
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
            // One notification after the rebuild, so the list redraws with the new count.
            notifyDataSetChanged();
            return;
        }
    }

    @Override
    public final int getCount() {
        return filteredItems.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return filteredItems.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // Ids are positions, so they change whenever the filter changes.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        MoCardPointItem item = (MoCardPointItem) getItem(paramInt);
        PointDeductionHolder holder;
        // New rows wire the selector listener only once. It reads holder.item at click time, so it
        // follows rebinding.
        if (paramView == null) {
            holder = new PointDeductionHolder(activity, this);
            paramView = LayoutInflater.from(context).inflate(R.layout.mocard_point_deduction_adapter, null);
            paramView.setTag(holder);
            holder.container = paramView.findViewById(R.id.fl_point_deduction);
            holder.nameView = (TextView) paramView.findViewById(R.id.tv_name);
            holder.pointView = (TextView) paramView.findViewById(R.id.tv_deduction_point);
            holder.iconView = (ImageView) paramView.findViewById(R.id.icon_membershipcard);
            holder.selectorView = (ImageView) paramView.findViewById(R.id.img_selector);
            holder.selectorView.setOnClickListener(new SelectItemClickListener(this, holder));
        } else {
            holder = (PointDeductionHolder) paramView.getTag();
        }
        // Replaced on every bind because the listener captures the item.
        holder.container.setOnClickListener(new ItemClickListener2(this, item));
        holder.item = item;
        holder.nameView.setText(item.getName());
        holder.pointView.setText(item.getPoint().toString());
        // Hidden first (8 is View.GONE) and shown (0 is VISIBLE) only when a cached bitmap exists.
        // A recycled row therefore hides its old icon.
        holder.iconView.setVisibility(8);
        MoloUtils.setMembershipSquareState(holder.selectorView, holder.adapter.selectedItems.contains(item));
        if (item.isPointFileExists()) {
            holder.iconView.setImageBitmap(item.loadPointBitmap());
            holder.iconView.setVisibility(0);
        } else {
            // A missing icon is fetched by a posted task, and the row stays iconless for this
            // bind.
            holder.adapter.context.runOnUiThread(new LoadIconRunnable(holder, item));
        }
        paramView.setVisibility(0);
        return paramView;
    }
}
