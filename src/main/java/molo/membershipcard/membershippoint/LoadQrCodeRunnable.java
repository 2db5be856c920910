/*
 * Requests the detail item's card data by key and item id. The new Handler binds to the running
 * thread's Looper, so that thread must have one.
 */
package molo.membershipcard.membershippoint;

import android.os.Handler;

import molo.gui.image.MembershipCardRequest;

final class LoadQrCodeRunnable implements Runnable {
    final MoCardPointShowGoodsDetailActivity activity;

    LoadQrCodeRunnable(MoCardPointShowGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new MembershipCardRequest(new Handler()).prepareCardRequest(this.activity.pointItem.getMoloKey3(), this.activity.pointItem.getItemID());
    }
}
