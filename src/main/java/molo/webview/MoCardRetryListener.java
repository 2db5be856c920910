/*
 * Handles the reply to a MoCard web-key request: an index sends the same request again with a new
 * listener, a value starts card verification, and text reports a failed verification.
 */
package molo.webview;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

import molo.molo.OfflineService;

final class MoCardRetryListener implements DataCallback {
    final MoCardWebView moCardView;

    MoCardRetryListener(final MoCardWebView moCardWebView) {
        this.moCardView = moCardWebView;
    }

    @Override
    public final void onIndex(final int i) {
        OfflineService.dataModel.networkInfo.getMoCardWebKeyRequest().
                send(new MoCardRetryListener(moCardView));
    }

    @Override
    public final void onValue(final Object value) {
        // The delivered value is not passed on; only the context and a verify listener are.
        MembershipUrlHelper.openCardVerify(moCardView.getContext(), new MoCardVerifyListener(moCardView));
    }

    @Override
    public final void onText(final String s) {
        moCardView.webViewListener.onVerifyFailed("");
    }
}
