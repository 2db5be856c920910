/*
 * Posts notifyDataSetChanged for the adapter after updateList has refilled its lists; run it on
 * the UI thread.
 */
package molo.main.membershipcard.panel;

final class CardListRefresher implements Runnable {
    final CardListAdapter adapter;

    CardListRefresher(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
