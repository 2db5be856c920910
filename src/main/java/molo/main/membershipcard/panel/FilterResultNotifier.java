/*
 * Tells the adapter its visibleCards changed after a search filter; SearchTextWatcher runs it on
 * the UI thread.
 */
package molo.main.membershipcard.panel;

final class FilterResultNotifier implements Runnable {
    final CardListAdapter adapter;

    FilterResultNotifier(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
