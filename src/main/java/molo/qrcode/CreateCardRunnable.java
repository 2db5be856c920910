/*
 * Runs on the UI thread when the invite request answers with text. It stops the loading indicator
 * and shows the activity's dialog asking the user to create a card.
 */
package molo.qrcode;

import molo.molo.R;
import molo.resources.AppUtils;

final class CreateCardRunnable implements Runnable {
    final molo.qrcode.InviteCallback outer;

    @Override
    public final void run() {
        outer.activity.stopLoading();
        outer.activity.dialogContent.setMessageText(AppUtils.getStringById(R.string.please_create_card));
        outer.activity.dialog.show();
    }

    CreateCardRunnable(molo.qrcode.InviteCallback invitecallback) 
    {
        outer = invitecallback;
    }
}
