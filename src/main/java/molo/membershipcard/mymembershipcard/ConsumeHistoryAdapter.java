/*
 * Supplies rows of consumption history to the member info screen. The constructor fills orders
 * with one MemberOrderDetail object added twenty times. getView inflates or reuses a row, looks up
 * the order by position, and writes its label, count, date and price into the holder's text views.
 * getItem and getItemId return fixed values, so row data can only be reached through the public
 * orders list.
 */
package molo.membershipcard.mymembershipcard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gs.molo.moloapp.model.membercard.MemberManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;

public final class ConsumeHistoryAdapter extends BaseAdapter
{
    public List<MemberOrderDetail> orders;
    MemberManager memberData;
    MemberInfoActivity activity;

    public ConsumeHistoryAdapter(MemberInfoActivity activity1)
    {
        activity = activity1;
        memberData = OfflineService.dataModel.fileManagerHub.getDeleter();
        orders = new ArrayList<MemberOrderDetail>();
        orders.clear();
        // Placeholder history entries
        MemberOrderDetail order = new MemberOrderDetail(ConsumeHistoryAdapter.this);
        // All twenty entries point to this one object, so changing any of its fields changes every
        // row at once.
        order.count = 9;
        order.label = "hi";
        order.date = new Date();
        order.price = 2278;
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        orders.add(order);
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return orders.size();
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent)
    {
        ConsumeHistoryViewHolder holder;
        // A new row inflates the layout and keeps its text views in a holder stored as the tag. A
        // recycled row reuses that holder.
        if (convertView == null)
        {
            holder = new ConsumeHistoryViewHolder(this);
            Log.d("GON", getClass().getName() + ":AAA");
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.memberinfo_consume_history_adapter, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            holder.countView = (TextView)convertView.findViewById(R.id.tv_count);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else
        {
            Log.d("GON", getClass().getName() + ":BBB");
            holder = (ConsumeHistoryViewHolder)convertView.getTag();
        }
        MemberOrderDetail order = (MemberOrderDetail)orders.get(position);
        Log.d("GON", getClass().getName() + ":" + order);
        holder.nameView.setText(order.label);
        // count is an int, and setText(int) would treat it as a string resource id, so it is
        // turned into text first. price, a long, is converted the same way.
        holder.countView.setText(order.count +"");
        // A new SimpleDateFormat is built on each bind. It gives a four-digit year and a two-digit
        // month and day, zero-padded and joined by slashes.
        holder.dateView.setText((new SimpleDateFormat("yyyy/MM/dd")).format(order.date));
        holder.priceView.setText(order.price + "");
        return convertView;
    }

}
