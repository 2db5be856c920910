/*
 * Redraws the goods list by calling notifyDataSetChanged on its adapter; setItems posts it through
 * runOnUiThread after swapping in the new items.
 */
package molo.membershipcard.membershippoint;

final class AdapterRefreshRunnable implements Runnable {
    final PointGoodsAdapter parent;

    AdapterRefreshRunnable(PointGoodsAdapter parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.notifyDataSetChanged();
    }
}
