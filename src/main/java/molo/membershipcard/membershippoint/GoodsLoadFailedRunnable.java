/*
 * Runs on the UI thread when loading goods fails with a text message: it stops the loading
 * indicator, shows the card failure notice, then closes the activity.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

final class GoodsLoadFailedRunnable implements Runnable {
    final ShowGoodsCallback parent;

    GoodsLoadFailedRunnable(ShowGoodsCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.stopLoading();
        AppHelper.showMocardFailed(this.parent.activity);
        this.parent.activity.finish();
    }
}
