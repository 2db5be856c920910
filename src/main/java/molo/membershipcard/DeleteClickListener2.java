/*
 * Handles a row's delete button by asking the user to confirm in a dialog. The popup and dialog
 * are stored on the row's adapter, where the holder can reach them. The no and yes listeners both
 * receive this listener. A later delete click on any row replaces both adapter references.
 */
package molo.membershipcard;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import molo.resources.AppUtils;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;

final class DeleteClickListener2 implements View.OnClickListener {

    final MembershipCardHolder holder;

    DeleteClickListener2(MembershipCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        Log.d("GON", getClass().getName() + ":DelClick");

        holder.adapter.dialogHelper = new ConfirmPopup(holder.adapter.activity,
                AppUtils.getStringById(R.string.no), 
                new DismissDialogListener(this),
                AppUtils.getStringById(R.string.yes), new RemoveCardListener(this));

        holder.adapter.deleteDialog = new Dialog(holder.adapter.activity, R.style.dialog);
        holder.adapter.dialogHelper.setMessageText(
                AppUtils.getStringById(R.string.hint_DeletAsk));
        holder.adapter.deleteDialog.setContentView(holder.adapter.dialogHelper.getPanel());
        // Not cancelable, so the back key cannot close it and only the popup's buttons end it.
        holder.adapter.deleteDialog.setCancelable(false);
        holder.adapter.deleteDialog.show();
    }
}
