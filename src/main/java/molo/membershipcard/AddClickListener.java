/*
 * Increases the row's displayed count by one when its add button is clicked, by calling
 * changeCount(1) on the row's ItemViewHolder.
 */
package molo.membershipcard;

import android.view.View;

    final class AddClickListener implements View.OnClickListener {
        final ItemViewHolder holder;

        AddClickListener(ItemViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            this.holder.changeCount(1);
        }
    }
