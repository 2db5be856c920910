/*
 * Adapter for the my points list, where the activity's selectType picks the data. Type 1 lists
 * coupons in couponIds order and type 2 lists exchange batches in batchIds order; each row shows a
 * title, a formatted expiry and points. Only type 2 rows get a click listener, which opens the
 * result screen using the holder's ids.
 */
package molo.mpoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import molo.Data.reward.Batch;
import molo.Data.reward.Coupon;
import molo.Data.reward.RewardItem;
import molo.ui.MoloUtils;
import molo.molo.R;

public final class MyPointAdapter extends BaseAdapter {

    public MyPointAdapter(final MyMPointActivity activity) {
        this.activity = activity;
        // The pattern gives a four-digit year, then month and day separated by dots, then hours
        // and minutes joined by a dot.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH.mm");
    }

    View.OnClickListener itemClickListener = new MyPointItemListener(this);

    MyMPointActivity activity;
    SimpleDateFormat dateFormat;

    public final int getCount() {
        int size = 0;
        // Any other type, such as 0 when no tab is open, gives an empty list.
        switch (activity.selectType) {
            case 1:
                size = activity.exchangeData.couponIds.size();
                break;
            case 2:
                size = activity.exchangeData.batchIds.size();
                break;
            default:
                break;
        }
        return size;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MyPointHolder holder;
        // Each row view is inflated once and then recycled, with its holder kept on the view's
        // tag.
        if (convertView == null) {
            holder = new MyPointHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mympoint_adapter, null);
            holder.rootView = (LinearLayout) convertView
                    .findViewById(R.id.ll_list_item);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.summaryText = (TextView) convertView
                    .findViewById(R.id.tv_summary);
            holder.pointText = (TextView) convertView.findViewById(R.id.tv_mpoint);
            convertView.setTag(holder);
        } else {
            holder = (MyPointHolder) convertView.getTag();
        }

        switch (activity.selectType) {
            case 1: {
                // The list position maps to an id through couponIds, and the id maps to the Coupon
                // through the coupons map.
                Coupon coupon = (Coupon) activity.exchangeData.coupons
                        .get(activity.exchangeData.couponIds.get(position));
                holder.id = coupon.id;
                holder.titleText.setText(coupon.title);
                // The expiry passes through MoloUtils.applyTimeZoneOffset before formatting.
                holder.summaryText.setText(dateFormat.format(MoloUtils
                        .applyTimeZoneOffset(coupon.expiry)));
                holder.pointText.setText(coupon.points+"");
                // Cleared because a recycled view may still carry the type 2 listener.
                holder.rootView.setOnClickListener(null);
                break;
            }
            case 2: {
                Batch batch = (Batch) activity.exchangeData.batches
                        .get(activity.exchangeData.batchIds.get(position));
                holder.id = batch.id;
                // batch.index is the reward item key, used below and sent as "mid" by
                // MyPointItemListener.
                holder.recordId = batch.index;
                RewardItem item = (RewardItem) activity.pointData.items.get(batch.index);
                String title = item.title;
                holder.titleText.setText(title);
                holder.summaryText.setText(dateFormat.format(MoloUtils
                        .applyTimeZoneOffset(batch.expiry)));
                // Total cost is the item price times batch.level; for example, 50 points at level
                // 3 shows 150.
                holder.pointText.setText((item.price * batch.level)+"");
                holder.rootView.setOnClickListener(itemClickListener);
                break;
            }
            default:
                break;
        }

        return convertView;
    }
}
