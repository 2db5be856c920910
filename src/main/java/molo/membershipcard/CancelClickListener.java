/*
 * Closes the delete confirmation dialog without removing anything; the dialog is reached through
 * the DeleteClickListener that built it, via its row holder and adapter.
 */
package molo.membershipcard;

import android.view.View;

    final class CancelClickListener implements View.OnClickListener {
        final DeleteClickListener holder;

        CancelClickListener(DeleteClickListener holder) {
            super();
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            this.holder.holder.adapter.dialog.dismiss();
        }
    }
