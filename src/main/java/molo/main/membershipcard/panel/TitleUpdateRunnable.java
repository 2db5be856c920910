/*
 * Runs on the UI thread after a successful card-list request. It rebuilds the list, then replaces
 * the title set by updateList with the count format string.
 */
package molo.main.membershipcard.panel;

import molo.molo.R;
import molo.resources.AppUtils;

final class TitleUpdateRunnable implements Runnable {
    final CardListCallback callback;

    TitleUpdateRunnable(CardListCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.panel.updateList();
        // getSize() counts visibleCards, so the title shows the number of cards currently listed,
        // not the placeholder row that getCount adds.
        callback.panel.titleView.setText(String.format(AppUtils.getStringById(R.string.title_mocard_Number), new Object[]{Integer.valueOf(callback.panel.cardAdapter.getSize())}));
    }
}
