/*
 * Watches the verification page in MembershipCardWebVerifyActivity's WebView. A load error reports
 * onIndex(0) through MembershipUrlHelper's static callback, marks the result STATE_INACTIVE and
 * closes the activity.
 */
package molo.membershipcard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

    final class VerifyWebViewClient extends WebViewClient {
        final MembershipCardWebVerifyActivity activity;

        VerifyWebViewClient(MembershipCardWebVerifyActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page URL is passed to the activity through handleVerifyResult.
            MembershipCardWebVerifyActivity.handleVerifyResult(this.activity, url);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The callback reached here is whichever one MembershipUrlHelper holds at this moment.
            MembershipUrlHelper.callback.onIndex(0);
            // The result is set before finish so the caller receives STATE_INACTIVE.
            this.activity.setResult(MembershipUrlHelper.STATE_INACTIVE);
            this.activity.finish();
        }
    }
