/*
 * Asks for confirmation before a row is deleted by building a fresh ConfirmPopup and Dialog on
 * each click. Both are stored on the adapter, where CancelClickListener and
 * ConfirmDeleteClickListener find the dialog to dismiss it.
 */
package molo.membershipcard;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

    final class DeleteClickListener implements View.OnClickListener {
        final ItemViewHolder holder;

        DeleteClickListener(ItemViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            Log.d("GON", this.getClass().getName() + ":DelClick");
            // No maps to cancel and yes to delete.
            this.holder.adapter.confirmDialogView = new ConfirmPopup(this.holder.adapter.activity, AppUtils.getStringById(R.string.no), new CancelClickListener(this), AppUtils.getStringById(R.string.yes), new ConfirmDeleteClickListener(this));
            this.holder.adapter.dialog = new Dialog(this.holder.adapter.activity, R.style.dialog);
            this.holder.adapter.confirmDialogView.setMessageText(AppUtils.getStringById(R.string.hint_DeletAsk));
            this.holder.adapter.dialog.setContentView(this.holder.adapter.confirmDialogView.getPanel());
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons do.
            this.holder.adapter.dialog.setCancelable(false);
            this.holder.adapter.dialog.show();
        }
    }
