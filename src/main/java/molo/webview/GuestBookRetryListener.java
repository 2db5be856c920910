/*
 * Handles the reply to a GuestBookWebView web-key request: a value opens guestbook verification
 * with it, an index sends the request again, and text reports a failed verification with an empty
 * message.
 */
package molo.webview;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class GuestBookRetryListener implements DataCallback {
    final GuestBookWebView guestBookView;

    GuestBookRetryListener(final GuestBookWebView guestBookWebView) {
        this.guestBookView = guestBookWebView;
    }

    @Override
    public final void onIndex(final int i) {
        guestBookView.requestWebKey();
    }

    @Override
    public final void onValue(final Object value) {
        // The value is cast to String and passed on as the key; the verify listener then resumes
        // the pending load.
        MembershipUrlHelper.openGuestbookVerify(guestBookView.getContext(), (String) value, new GuestBookVerifyListener(guestBookView));
    }

    @Override
    public final void onText(final String s) {
        guestBookView.webViewListener.onVerifyFailed("");
    }
}
