/*
 * Lowers the row's displayed count by one on click; changeCount keeps it at 1 or above, so a count
 * of 1 stays 1.
 */
package molo.membershipcard;

import android.view.View;

    final class MinusClickListener implements View.OnClickListener {
        final ItemViewHolder holder;

        MinusClickListener(ItemViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            this.holder.changeCount(-1);
        }
    }
