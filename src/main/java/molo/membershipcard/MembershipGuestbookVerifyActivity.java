/*
 * Runs a verification page in a WebView built for the code from the "Verify" extra and reports the
 * outcome both through MembershipUrlHelper.callback and as the activity result. A missing or empty
 * code fails at once with onIndex(0) and STATE_INACTIVE. handleVerifyResult inspects a url and
 * finishes with STATE_VERIFIED on the finish url, or with STATE_REJECTED when the RV parameter is
 * "0".
 */
package molo.membershipcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import molo.molo.OfflineService;
import molo.molo.moloProcActivity;
import molo.gui.utils.dialog.DialogDismissListener;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

public class MembershipGuestbookVerifyActivity extends moloProcActivity implements DialogDismissListener
{
    MembershipGuestbookVerifyActivity activity = null;
    MembershipUrlHelper model = null;
    WebView webView = null;
    
    /** Finishes the activity with the verification result carried by the loaded url. */
    static void handleVerifyResult(MembershipGuestbookVerifyActivity activity, String url)
    {
        if (MembershipUrlHelper.isVerifyFinishUrl(url))
        {
            MembershipUrlHelper.callback.onDone();
            activity.setResult(MembershipUrlHelper.STATE_VERIFIED);
            activity.finish();
        }
        else if (MembershipUrlHelper.getUrlParameter(url, "RV") != null)
        {
            String returnValue = MembershipUrlHelper.getUrlParameter(url, "RV");
            if (returnValue != null && returnValue.equals("0"))
            {
                MembershipUrlHelper.callback.onText("RV=0");
                activity.setResult(MembershipUrlHelper.STATE_REJECTED);
                activity.finish();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.activity = this;
        this.model = OfflineService.dataModel.fileManagerHub.getRenamer();
        
        // The web view is created in code and not attached to any layout here; it only loads the
        // verify page.
        webView = new WebView(this);
        MembershipUrlHelper.configureWebSettings(webView.getSettings());
        
        String verifyCode = getIntent().getStringExtra("Verify");
        if (!TextUtils.isEmpty(verifyCode))
        {
            String url = model.buildVerifyUrlWithCode(verifyCode);
            GuestbookVerifyWebViewClient webClient = new GuestbookVerifyWebViewClient(this);
            webView.setWebViewClient(webClient);
            webView.loadUrl(url);
        }
        else
        {
            // The callback is told before finishing so the waiting side learns of the failure.
            MembershipUrlHelper.callback.onIndex(0);
            setResult(MembershipUrlHelper.STATE_INACTIVE);
            finish();
        }
    }
}
