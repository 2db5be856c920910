package molo.membershipcard;

import android.os.Bundle;
import android.webkit.WebView;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.moloProcActivity;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

/**
 * Verifies the card web key without showing the page, as MembershipGuestbookVerifyActivity does for
 * the guestbook.
 */
public class MembershipCardWebVerifyActivity extends moloProcActivity
{
    WebView webView = null;

    /** Finishes the activity with the verification result carried by the loaded url. */
    static void handleVerifyResult(MembershipCardWebVerifyActivity activity, String url)
    {
        if (MembershipUrlHelper.isVerifyFinishUrl(url))
        {
            MembershipUrlHelper.callback.onDone();
            activity.setResult(MembershipUrlHelper.STATE_VERIFIED);
            activity.finish();
        }
        else if ("0".equals(MembershipUrlHelper.getUrlParameter(url, "RV")))
        {
            MembershipUrlHelper.callback.onText("RV=0");
            activity.setResult(MembershipUrlHelper.STATE_REJECTED);
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        MembershipUrlHelper.configureWebSettings(webView.getSettings());
        webView.setWebViewClient(new VerifyWebViewClient(this));
        // The page verifies the web key, which MoCardRetryListener does not hand on: asked here.
        OfflineService.dataModel.networkInfo.getMoCardWebKeyRequest().send(new DataCallback()
        {
            public void onValue(Object key)
            {
                webView.loadUrl(OfflineService.dataModel.fileManagerHub.getRenamer().buildVerifyUrlWithCode((String) key));
            }

            public void onText(String text)
            {
                MembershipUrlHelper.callback.onText(text);
                finish();
            }

            public void onIndex(int code)
            {
                onText("");
            }
        });
    }
}
