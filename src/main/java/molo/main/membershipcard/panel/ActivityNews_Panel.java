/*
 * Hosts a WebView whose page address is built by MembershipUrlHelper, with a connection-failure
 * hint and pull-to-refresh around it. reload() hides the page, builds the URL from the current
 * newsType, loads it on the UI thread and shows the activity's loading indicator. The
 * WebViewListener then hides progress and either reveals the page or shows the failure hint. Page
 * script reaches the panel through the "MoloAppInterface" object, whose setNewsType decides which
 * URL the next reload builds. Script alert and confirm boxes are shown as native dialogs that
 * answer the page's JsResult.
 */
package molo.main.membershipcard.panel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.main.membershipcard.MembershipCardFragment;
import molo.main.procFragmentActivity;
import molo.membershipcard.MembershipCardInfoActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.webview.MoCardWebView;
import molo.webview.WebViewChromeListener;
import molo.webview.WebViewListener;

public final class ActivityNews_Panel {
    WebViewListener webViewListener;
    View connectFailHint;
    View retryButton;
    Button connectButton;
    Button backButton;
    MoCardWebView webView;
    MembershipCardFragment webViewWrapper;
    MembershipUrlHelper roster;
    SwipeRefreshLayout layoutSwipe;
    boolean isFirstLoad;
    procFragmentActivity activity;
    String url;
    boolean isLoading;
    /**
     * Starts as STATE_DONE and is changed only by the page through setNewsType; reload() reads it
     * when building the URL.
     */
    int newsType = MembershipUrlHelper.STATE_DONE;
    Dialog loadingDialog;

    public ActivityNews_Panel(procFragmentActivity activity, MembershipCardFragment webViewWrapper) {
        url = "";
        isLoading = true;
        isFirstLoad = true;
        loadingDialog = null;
        this.activity = activity;
        this.webViewWrapper = webViewWrapper;

        connectFailHint = webViewWrapper.rootView.findViewById(R.id.ll_ActivityNewsConnetFailHint);
        retryButton = webViewWrapper.rootView.findViewById(R.id.btn_ActivityNewsRetry);
        // Both the retry button and a pull-to-refresh end up in reload(), so the two retry paths
        // behave the same.
        retryButton.setOnClickListener(retryClickListener);

        webView = (MoCardWebView) webViewWrapper.rootView.findViewById(R.id.wv_ActivityNews);

        loadingDialog = new Dialog(activity, R.style.dialog);
        layoutSwipe = (SwipeRefreshLayout) webViewWrapper.rootView.findViewById(R.id.layNewsSwipe);
        layoutSwipe.setOnRefreshListener(refreshListener);

        // Exposes MoloWebJsInterface to page script under the name "MoloAppInterface"; only its
        // @JavascriptInterface methods can be called from the page.
        webView.addJavascriptInterface(new MoloWebJsInterface(activity), "MoloAppInterface");

        // Starts with the page invisible and the hint gone; the page becomes visible only once
        // onPageLoadDone fires.
        hideHint();
        roster = OfflineService.dataModel.fileManagerHub.getRenamer();

        // url is set to "" a few lines above, so nothing is loaded here; the first page load comes
        // from reload().
        if (!url.equals("")) {
            webView.loadUrl(url);
        }

        webViewListener = new WebViewListener() {
            @Override
            public void onNoInternet() {
                activity.hideProgress();
                showFailHint();
            }

            @Override
            public void onPageLoadDone(WebView view, String url) {
                activity.hideProgress();
                isLoading = false;
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageIsFinish(String url) {
                activity.hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                activity.hideProgress();
                showFailHint();
            }

            @Override
            public void onVerifyFailed(String message) {
                activity.hideProgress();
                showFailHint();
            }

            public void onLogout() {
            }

            // Opens the card detail screen with the page-supplied data as the "moloKey" extra, the
            // same extra CardItemClickListener sends for a tapped card.
            public void onGotoCardDetail(String data) {
                Intent moCardInfoIntent = new Intent();
                moCardInfoIntent.setClass(ActivityNews_Panel.this.activity, MembershipCardInfoActivity.class);
                moCardInfoIntent.putExtra("moloKey", data);
                ActivityNews_Panel.this.activity.startActivity(moCardInfoIntent);
            }

            public void onGotoScan() {
            }

            public void onGotoCoupon(String data) {
            }

            public void onGotoStoreDetail(String data) {
            }

            public void onGotoActivityDetail(String data) {
            }
        };
        webView.setWebViewListener(webViewListener);
        webView.setChromeListener(new WebViewChromeListener() {


            public void onCloseWindow(WebView window) {

            }

            public void onProgressChanged(WebView view, int newProgress) {

            }

            // Returning true tells the WebView the app shows the alert itself, so the page waits
            // until result.confirm() is called. The dialog can't be cancelled, so the only way out
            // is OK and the result is always answered.
            public boolean onJsAlert(WebView view,
                                     String url,
                                     String message,
                                     final JsResult result) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }

            // Same pattern as the alert: OK confirms and Cancel cancels the JsResult, and the
            // dialog can't be dismissed any other way, so the page's confirm() always gets an
            // answer.
            public boolean onJsConfirm(WebView view,
                                       String url,
                                       String message,
                                       final JsResult result) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }

        });
    }

    View.OnClickListener retryClickListener =
            new View.OnClickListener() {

                public void onClick(View v) {
                    reload();
                }
            };
    SwipeRefreshLayout.OnRefreshListener refreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {

                public void onRefresh() {
                    // Waits 1000 ms before stopping the spinner and reloading, so the refresh
                    // indicator stays on screen for at least a second.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            layoutSwipe.setRefreshing(false);
                            reload();
                        }
                    }, 1000);
                }
            };

    // Hides the page and shows the connection-failure hint.
    private void showFailHint() {
        hideWebView();
        connectFailHint.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showFailHint this also hides the hint, leaving neither the page nor the hint visible
     * while a load is in progress.
     */
    private void hideHint() {
        hideWebView();
        connectFailHint.setVisibility(View.GONE);
    }

    final void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    View.OnClickListener hintClickListener =
            new View.OnClickListener() {

                public void onClick(View v) {
                    webView.setVisibility(View.VISIBLE);
                    connectFailHint.setVisibility(View.GONE);
                }
            };

    View.OnClickListener backClickListener =
            new View.OnClickListener() {

                public void onClick(View arg0) {
                    ActivityNews_Panel.this.webViewWrapper.showMyCard();
                }
            };

    public final void reload() {
        hideHint();
        // Rebuilt on every reload, so a newsType change made by the page, for example
        // setNewsType("activity"), takes effect on the next refresh or retry.
        url = roster.buildUserUrl(null, newsType);
        // loadUrl is posted to the UI thread, so reload() can also be called from a non-UI thread.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                webView.loadUrl(url);
            }
        });
        activity.showLoading();
    }

    /**
     * Object handed to the WebView as the script bridge. Its methods are called on a WebView
     * background thread, not the UI thread.
     */
    private class MoloWebJsInterface {
        private Context context;

        public MoloWebJsInterface(Context c) {
            context = c;
        }


        @JavascriptInterface
        public void moCardGo(String pageName) {
            Log.i("gon", pageName);
            if (pageName.startsWith("@")) {
                pageName = pageName.substring(1);
            }
            Log.i("gon", pageName);
        }

        @JavascriptInterface
        public void setNewsType(String Type) {
            if (Type.contains("activity")) {
                newsType = MembershipUrlHelper.STATE_Activity;
            } else {
                newsType = MembershipUrlHelper.STATE_DONE;
            }
        }

        @JavascriptInterface
        public void backMainThread() {
            Message msg = new Message();
            ActivityNews_Panel.this.activity.handlerMoloMessage.sendMessage(msg);
        }
    }
}
