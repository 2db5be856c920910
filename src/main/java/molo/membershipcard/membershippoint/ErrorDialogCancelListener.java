/*
 * Closes the goods list activity when the user cancels the error dialog that
 * ShowGoodsErrorCodeRunnable shows, reaching the activity through that runnable's callback parent.
 */
package molo.membershipcard.membershippoint;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowGoodsErrorCodeRunnable parent;

    ErrorDialogCancelListener(ShowGoodsErrorCodeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.parent.parent.activity.finish();
    }
}
