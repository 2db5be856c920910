/*
 * Hands the filtered goods to the adapter on the UI thread; the unfiltered list is used only to
 * log how many items arrived.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import java.util.List;

final class ShowGoodsListRunnable implements Runnable {
    final List items;
    final List allItems;
    final ShowGoodsCallback parent;

    ShowGoodsListRunnable(ShowGoodsCallback parent, List items, List allItems) {
        this.parent = parent;
        this.items = items;
        this.allItems = allItems;
    }

    @Override
    public final void run() {
        this.parent.activity.goodsAdapter.setItems(this.items);
        Log.d("GON", getClass().getSimpleName() + ":listsize=" + this.allItems.size());
    }
}
