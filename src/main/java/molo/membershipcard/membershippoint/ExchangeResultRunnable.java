/*
 * Shows the outcome of a points exchange on the UI thread. It looks the member up by key in the
 * offline card database, then fills the member's name and the point count, as a string such as
 * "50", into the exchange-result text. The result appears in a message dialog.
 */
package molo.membershipcard.membershippoint;

import gs.molo.moloapp.database.BaseVipCardMember;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;

final class ExchangeResultRunnable implements Runnable {
    final String memberKey;
    final int points;
    final ExchangeResultCallback2 parent;

    ExchangeResultRunnable(ExchangeResultCallback2 parent, String memberKey, int points) {
        this.parent = parent;
        this.memberKey = memberKey;
        this.points = points;
    }

    @Override
    public final void run() {
        BaseVipCardMember member = OfflineService.vipCardDatabase.getMember(this.memberKey);
        AppHelper.showMessageDialogText(this.parent.activity, String.format(AppUtils.getStringById(R.string.mocard_exchange_once_result), new Object[]{member.getName(), String.valueOf(this.points)}));
    }
}
