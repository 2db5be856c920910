/*
 * Confirm handler for the invite-success dialog. Reaching the activity through
 * InviteSuccessRunnable and InviteCallback, it dismisses the dialog and then finishes the scanner
 * activity.
 */
package molo.qrcode;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final molo.qrcode.InviteSuccessRunnable outer;

    @Override
    public final void onClick(View view) {
        outer.outer.activity.dialog.dismiss();
        outer.outer.activity.finish();
    }

    DismissClickListener(molo.qrcode.InviteSuccessRunnable invitesuccessrunnable) 
    {
        outer = invitesuccessrunnable;
    }
}
