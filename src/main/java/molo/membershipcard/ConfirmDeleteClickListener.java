/*
 * Deletes the row's ProductInfo from the shared order model on confirm, then reloads the adapter
 * and closes the dialog.
 */
package molo.membershipcard;

import android.view.View;

import java.util.List;

import gs.molo.moloapp.model.membercard.ActivityHolder;
import gs.molo.moloapp.model.membercard.ProductInfo;

    final class ConfirmDeleteClickListener implements View.OnClickListener {
        final DeleteClickListener holder;

        ConfirmDeleteClickListener(DeleteClickListener holder) {
            super();
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            ActivityHolder orderModel = this.holder.holder.adapter.orderModel;
            ProductInfo target = this.holder.holder.item;
            for (ProductInfo candidate : (List<ProductInfo>) orderModel.activities) {
                // Identity match: only the object bound to this row is removed, not an equal one.
                if(candidate == target) {
                    orderModel.activities.remove(candidate);
                    // Stopping here keeps the for-each iterator from running over the modified
                    // list.
                    break;
                }
            }

            // items is a copy, so it must be reloaded to drop the row.
            this.holder.holder.adapter.reloadItems();
            this.holder.holder.adapter.dialog.dismiss();
        }
    }
