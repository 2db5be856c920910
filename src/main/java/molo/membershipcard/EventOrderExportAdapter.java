/*
 * Backs a list of order items, each a ProductInfo shown with its title, count and price.
 * reloadItems copies the shared ActivityHolder's activities into items, and each row is bound
 * through an ItemViewHolder whose buttons adjust the count or start a delete. The
 * confirmDialogView and dialog fields are shared with those row listeners, which set and dismiss
 * them.
 */
package molo.membershipcard;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.membercard.ActivityHolder;
import gs.molo.moloapp.model.membercard.ProductInfo;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;

    public final class EventOrderExportAdapter extends BaseAdapter {
        MembershipCardEventOrderExportActivity activity;
        ConfirmPopup confirmDialogView;
        Dialog dialog;
        ActivityHolder orderModel;
        List items;

        public EventOrderExportAdapter(MembershipCardEventOrderExportActivity activity) {
            super();
            this.activity = activity;
            // Deletions made through ConfirmDeleteClickListener act on this same model object.
            this.orderModel = ActivityHolder.getInstance();
            this.items = new ArrayList();
        }

        /**
         * items is a snapshot; call this after changing orderModel.activities, or the list keeps
         * showing the old rows.
         */
        public final void reloadItems() {
            this.items.clear();
            this.items.addAll(this.orderModel.activities);
            this.notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0L;
        }

        @Override
        public final View getView(int position, View oldView, ViewGroup parent) {
            ItemViewHolder holder = null;
            View itemView;
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            if(oldView != null) {
                itemView = oldView;
                if(oldView.getTag() instanceof ItemViewHolder) {
                    holder = (ItemViewHolder)oldView.getTag();
                }
            }
            else {
                itemView = inflater.inflate(R.layout.membershipcard_eventorder_export_adapter, parent, false);
            }

            // Reached for a new view, or for a recycled view whose tag is not an ItemViewHolder;
            // the holder then looks up the row's views and attaches fresh listeners.
            if(holder == null) {
                holder = new ItemViewHolder(this, itemView);
            }

            // Every element of items must be a ProductInfo, or this cast fails.
            ProductInfo item = (ProductInfo)this.items.get(position);
            Log.i("GON", this.getClass().getName() + ":" + item.toString());
            String title = item.title;
            holder.titleView.setText(title);
            int count = item.count;
            holder.countView.setText(String.valueOf(count));
            // Setting item lets this row's delete listener find which entry to remove.
            holder.item = item;
            float price = item.price;
            // A float prints with a decimal part, for example 12.5f shows as 12.5 and 10f as 10.0.
            holder.priceEdit.setText(String.valueOf(price));
            return itemView;
        }
    }
