/*
 * Binds one row of EventOrderExportAdapter: it finds the title, price, count and button views in
 * the row, and gives the add, minus and delete buttons listeners that point back at this holder.
 * It also keeps the ProductInfo shown in the row, which getView sets and the delete path reads.
 */
package molo.membershipcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import gs.molo.moloapp.model.membercard.ProductInfo;
import molo.molo.R;

    final class ItemViewHolder {
        final EventOrderExportAdapter adapter;
        View addButton;
        View.OnClickListener addListener;
        TextView countView;
        View deleteButton;
        View.OnClickListener deleteListener;
        ProductInfo item;
        View itemView;
        View minusButton;
        View.OnClickListener minusListener;
        EditText priceEdit;
        TextView titleView;

        ItemViewHolder(EventOrderExportAdapter adapter, View item) {
            super();
            this.adapter = adapter;
            this.addListener = new AddClickListener(this);
            this.minusListener = new MinusClickListener(this);
            this.deleteListener = new DeleteClickListener(this);
            // item must be inflated from the export row layout, since the button lookups below are
            // used at once without a null check.
            this.itemView = item.findViewById(R.id.fl_list_item);
            this.titleView = (TextView)item.findViewById(R.id.tv_title);
            this.priceEdit = (EditText)item.findViewById(R.id.et_price);
            this.countView = (TextView)item.findViewById(R.id.tv_count);
            this.addButton = item.findViewById(R.id.btn_add);
            this.addButton.setOnClickListener(this.addListener);
            this.minusButton = item.findViewById(R.id.btn_minus);
            this.minusButton.setOnClickListener(this.minusListener);
            this.deleteButton = item.findViewById(R.id.btn_del);
            this.deleteButton.setOnClickListener(this.deleteListener);
        }

        // Adds delta to the shown count, never going below 1.
        final void changeCount(int delta) {
            // The count text must be a plain integer, or parseInt throws NumberFormatException.
            int current = Integer.parseInt(this.countView.getText().toString());
            int updated = current + delta;
            // Example: a count of 1 with delta -1 gives 0, which is raised back to 1; a count of 1
            // with delta 1 gives 2.
            if(updated <= 0) {
                updated = 1;
            }

            this.countView.setText(String.valueOf(updated));
        }
    }
