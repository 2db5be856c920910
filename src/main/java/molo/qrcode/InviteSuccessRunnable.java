/*
 * Shows the invite-success message once loading stops. It wires the dialog's confirm button to
 * DismissClickListener, so confirming closes both the dialog and the scanner activity.
 */
package molo.qrcode;

import molo.molo.R;
import molo.resources.AppUtils;

final class InviteSuccessRunnable implements Runnable {
    final molo.qrcode.InviteCallback outer;

    @Override
    public final void run() {
        outer.activity.stopLoading();
        outer.activity.dialogContent.setMessageText(AppUtils.getStringById(R.string.hint_InviteMembership_Success));
        outer.activity.dialogContent.setConfirmListener(new DismissClickListener(this));
        outer.activity.dialog.show();
    }

    InviteSuccessRunnable(molo.qrcode.InviteCallback invitecallback) 
    {
        outer = invitecallback;
    }
}
