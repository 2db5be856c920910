/*
 * Receives the card verification outcome: success reloads the view's currentUrl, and an index or
 * text result reports a failed verification.
 */
package molo.webview;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class MoCardVerifyListener implements ActionCallback {
    final MoCardWebView moCardView;

    MoCardVerifyListener(final MoCardWebView moCardWebView) {
        this.moCardView = moCardWebView;
    }

    @Override
    public final void onDone() {
        // currentUrl holds the last URL given to loadUrl, or the last page finished after an
        // error.
        moCardView.loadUrl(moCardView.currentUrl);
    }

    @Override
    public final void onIndex(final int i) {
        moCardView.webViewListener.onVerifyFailed("");
    }

    @Override
    public final void onText(final String s) {
        moCardView.webViewListener.onVerifyFailed("");
    }
}
