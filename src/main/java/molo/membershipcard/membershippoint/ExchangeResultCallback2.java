/*
 * Receives a card status change and passes the member key and point count to
 * ExchangeResultRunnable on the UI thread, where the result dialog is shown; the third value is
 * not used.
 */
package molo.membershipcard.membershippoint;

import gs.molo.moloapp.dispatch.membercard.listener.CardStatusListener;

final class ExchangeResultCallback2 implements CardStatusListener {
    final MoCardPointShowGoodsDetailActivity activity;

    ExchangeResultCallback2(MoCardPointShowGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusChanged(String memberKey, int points, int reserved) {
        this.activity.runOnUiThread(new ExchangeResultRunnable(this, memberKey, points));
    }
}
