/*
 * Receives the guestbook verification outcome: success clears the view's web-key requirement and
 * loads the saved URL, while an index or text result reports a failed verification.
 */
package molo.webview;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class GuestBookVerifyListener implements ActionCallback {
    final GuestBookWebView guestBookView;

    GuestBookVerifyListener(final GuestBookWebView guestBookWebView) {
        this.guestBookView = guestBookWebView;
    }

    @Override
    public final void onDone() {
        // Must come before loadPendingUrl, or loadUrl would still see needsWebKey true and request
        // a key again instead of loading.
        guestBookView.needsWebKey = false;
        guestBookView.loadPendingUrl();
    }

    @Override
    public final void onIndex(final int i) {
        guestBookView.webViewListener.onVerifyFailed("");
    }

    @Override
    public final void onText(final String s) {
        guestBookView.webViewListener.onVerifyFailed("");
    }
}
