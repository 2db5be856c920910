/*
 * WebViewClient for the treasure box page: it reads a result code from each finished URL, handles
 * load errors and sends other links out to an ACTION_VIEW intent. A result of 0001 posts a
 * re-authentication message and shows a notice up to five times per activity, and after that shows
 * an authentication-failure message. Any other result, or none, reveals the page unless an earlier
 * load error set reloadRequested.
 */
package molo.treasurebox;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.molo.R;

final class TreasureBoxWebViewClient extends WebViewClient {
    final TreasureBoxActivity activity;
    TreasureBoxWebViewClient(TreasureBoxActivity act) {
        activity = act;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("molo.treasurebox.TreasureBoxActivity", "onPageFinished(),url = " + url);
        activity.stopLoading();
        String pattern = "result=";
        // Takes the text between the first "result=" and the next "&"; for example,
        // "...?result=0001&a=b" gives s[1] "0001&a=b" and s2[0] "0001".
        String[] s = url.split(pattern);
        if (s.length > 1) {
            String pattern2 = "&";
            String[] s2 = s[1].split(pattern2);
            if (s2.length > 0) {
                if (s2[0].equals("0001")) {
                    // at most 5 retries
                    if (activity.retryCount < 5) {
                        activity.startLoading();
                        // Posting message 16002 to the data model and counting the post in
                        // retryCount limits this path to five sends per activity instance.
                        Message msg = MessageFactory.create(16002);
                        OfflineService.dataModel.postMessage(msg);
                        activity.showErrorStatus(activity.getString(R.string.re_Access_Box));
                        activity.retryCount++;
                    } else {
                        activity.showErrorStatus(activity.getString(R.string.box_authenticate_Fail));
                    }
                } else {
                    if (!activity.reloadRequested) {
                        activity.errorLayout.setVisibility(View.GONE);
                        activity.stopLoading();
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (!activity.reloadRequested) {
                activity.errorLayout.setVisibility(View.GONE);
                activity.stopLoading();
                view.setVisibility(View.VISIBLE);
            }
        }
        // This runs on every branch, so the web view is made visible even after showErrorStatus
        // has hidden it in the 0001 cases.
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webView, int error, String description, String error2) {
        Log.d("molo.treasurebox.TreasureBoxActivity", "onReceivedError............");
        // reloadRequested stays true until reloadPage clears it, so later onPageFinished calls
        // leave the error bar showing.
        activity.reloadRequested = true;
        webView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        Log.d("molo.treasurebox.TreasureBoxActivity", "onReceivedError() , errorCode = " + error + " , description = " + description);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean performUrlOpen = false;
        Log.d("molo.treasurebox.TreasureBoxActivity", "shouldOverrideUrlLoading............");
        // A URL that does not contain the treasure page address returns true and opens through an
        // ACTION_VIEW intent; that page and null URLs load in the web view.
        if (url != null && !url.contains("https://www.app.example/treasureMobile.aspx")) {
            performUrlOpen = true;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            view.getContext().startActivity(intent);
        }
        return performUrlOpen;
    }
}
