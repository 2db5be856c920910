/*
 * Adapter for the points center list: one row per id in the catalog's ids list, showing the item's
 * title, price and picked count. Each row view is inflated once with three listeners fixed on it.
 * The holder on their tags carries the current item id, which is rebound on every getView call, so
 * recycled rows act on the item they now show.
 */
package molo.mpoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.Data.reward.RewardItem;
import molo.molo.R;

public final class PointCenterAdapter extends BaseAdapter {

    public PointCenterAdapter(final MPointCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * One listener instance of each kind is shared by all rows.
     */
    View.OnClickListener exchangeListener = new ItemExchangeListener(this);

    View.OnClickListener selectNumListener = new ItemSelectNumListener(this);

    View.OnClickListener detailListener = new ItemDetailListener(this);

    MPointCenterActivity activity;

    public final int getCount() {
        return activity.pointData.ids.size();
    }

    public final Object getItem(final int position) {
        return null;
    }

    public final long getItemId(final int position) {
        return 0;
    }

    public final View getView(final int position, View convertView,
            final ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mpointcenter_adapter, null);
            holder.rootView = (LinearLayout) convertView
                    .findViewById(R.id.ll_list_item);
            holder.rootView.setOnClickListener(detailListener);
            // Each clickable view gets the holder as its tag, because the listeners read it from
            // the view that was clicked.
            holder.rootView.setTag(holder);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.pointText = (TextView) convertView.findViewById(R.id.tv_point);
            holder.selectNumButton = (Button) convertView
                    .findViewById(R.id.btn_selectNum);
            holder.selectNumButton.setOnClickListener(selectNumListener);
            holder.selectNumButton.setTag(holder);
            holder.exchangeButton = (Button) convertView
                    .findViewById(R.id.btn_exchange);
            holder.exchangeButton.setTag(holder);
            holder.exchangeButton.setOnClickListener(exchangeListener);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Rebound on every call, recycled views included, so clicks use this position's id.
        holder.id = (Long) activity.pointData.ids.get(position);
        // The item is looked up by id in the catalog's items map.
        RewardItem item = (RewardItem) activity.pointData.items.get(holder.id);
        holder.titleText.setText(item.title);
        holder.pointText.setText(item.price + "");
        // Shows the stored pick for this id, or defaultCount if there is none; a row with no pick
        // shows 1.
        int count = activity.defaultCount;
        if (activity.selectedNums.get(holder.id) != null) {
            count = (Integer) activity.selectedNums.get(holder.id);
        }
        holder.selectNumButton.setText(String.valueOf(count));
        return convertView;
    }
}
