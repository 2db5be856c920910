/*
 * Shows the text reply from loading exchange items in a message dialog on the exchange screen;
 * ExchangeLoadCallback posts it to the UI thread.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

final class ShowErrorRunnable implements Runnable {
    final ExchangeLoadCallback callback;
    final String message;

    ShowErrorRunnable(ExchangeLoadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        AppHelper.showMessageDialogText(callback.activity, message);
    }
}
