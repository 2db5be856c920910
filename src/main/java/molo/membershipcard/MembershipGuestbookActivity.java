/*
 * Shows a guestbook page in a GuestBookWebView and bridges it to native features. onCreate wires
 * the views, a load listener that switches between the page and a connect-fail hint, a chrome
 * client and the JavaScript interface, then loads the url from the "URL" extra. A photo taken or
 * picked through the interface returns in onActivityResult and is posted as a message for upload.
 * The upload result is reported back to the page by injected JavaScript, and this activity stays
 * registered with the uploader only while a result is pending. Back presses go to the page unless
 * the fail hint is visible.
 */
package molo.membershipcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.FileHelper;
import molo.webview.GuestBookWebView;
import molo.webview.GuestBookWebViewListener;
import gs.molo.moloapp.membercard.ImageEvents;
import gs.molo.moloapp.dispatch.membercard.listener.ImageListener;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import gs.molo.moloapp.message.MessageFactory;

public class MembershipGuestbookActivity extends moloProcActivity implements ImageListener
{
    /** The activity. */
    Activity activity = null;
    
    /** The root view. */
    private View rootView = null;
    
    /** The connect fail hint. */
    View connectFailHint = null;
    
    /** The error message. */
    private TextView errorMessage = null;
    
    /** The web view. */
    GuestBookWebView webView = null;
    
    /** The retry button. */
    private View retryButton = null;
    
    /** The url. */
    String url = null;
    
    /** The dialog builder. */
    AlertDialog.Builder dialogBuilder = null;
    
    /** The dialog. */
    Dialog dialog = null;
    
    /** The uploader. */
    private ImageEvents uploader = null;
    
    /** The chooser type. */
    int chooserType = 0;

    /**
     * Show connect fail hint.
     *
     */
    final void showConnectFailHint()
    {
        // Stopping the loading indicator first keeps it from spinning behind the hint.
        stopLoading();
        // INVISIBLE rather than GONE keeps the web view's layout space while the hint covers it.
        webView.setVisibility(View.INVISIBLE);
        connectFailHint.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.hint_ConnectFail);
    }
    
    /**
     * Load guestbook page by provided url link.
     *
     * @param url the url to load
     */
    final void loadGuestbook(String url)
    {
        // No network or a null url goes straight to the hint; Retry calls this again with the
        // stored url.
        if (AppHelper.isNetworkAvailable(activity) && url != null)
        {
            // The url is saved only when a load actually starts, so Retry repeats the last page
            // attempted; if no load ever started it stays null and Retry shows the hint again.
            this.url = url;
			webView.loadUrl(url);
			startLoading();
		}
        else
            showConnectFailHint();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // Both request codes leave the image at this path: the camera writes there directly,
            // and an album pick is copied in below.
            File file = new File(AppConfig.tempImageFile);
            // An album pick (request 2) returns its photo's uri; the photo is copied to the file a
            // camera shot is written to.
            if (requestCode == 2)
                FileHelper.copyUri(this, data.getData(), file);
            // The existence check also covers a camera shot that wrote nothing.
            if (file.exists())
            {
                // The chooser type recorded by openFileChooser travels in the message together
                // with the file.
                Message msg = MessageFactory.create(19912, file, chooserType);
    			// The listener is added only when an upload is actually posted, and both response
    			// methods remove it again.
    			uploader.addListener(this);
    			OfflineService.dataModel.postMessage(msg);
            }
            else
                Log.e(getClass().getName(), "file not exist");
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // With the fail hint showing there is no page to ask, so the activity closes directly.
        if (connectFailHint.getVisibility() == View.VISIBLE)
            activity.finish();
        else
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The page decides what back does: its CheckBackButton result is passed to
                    // MoloApp.onBackkeyPressed inside the page.
                    webView.loadUrl("javascript:MoloApp.onBackkeyPressed(CheckBackButton());");
                }
            });
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        activity = this;
        rootView = getLayoutInflater().inflate(R.layout.molowebview_activity, null);
        
        /* Config webView */
        webView = (GuestBookWebView) rootView.findViewById(R.id.wv_Explorer);
        // The web view stays hidden until onPageLoadDone, so a failed or partly loaded page is not
        // shown.
        webView.setVisibility(View.INVISIBLE);
        connectFailHint = rootView.findViewById(R.id.ll_ConnetFailHint);
        errorMessage = (TextView) rootView.findViewById(R.id.tv_ErrorMsg);
        retryButton = rootView.findViewById(R.id.btn_Retry);
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadGuestbook(url);
            }
        });
        
        // Created once and shared: the builder is used by the JavaScript file chooser and the
        // dialog by the verify-error popup.
        dialogBuilder = new AlertDialog.Builder(activity);
        dialog = new Dialog(activity, R.style.dialog);
        
        // The group module serves as the image uploader, and listeners are added to it once per
        // upload.
        uploader = OfflineService.serviceLocator.getPlatformHub().getGroupModule();
        
        webView.setWebViewListener (new GuestBookWebViewListener()
        {
            @Override
            public void onVerifyError()
            {
                // On a verify error, a locked-guestbook popup is shown first and the fail hint
                // appears only after the popup is dismissed.
                AlertPopup popup = new AlertPopup(activity, new DialogDismissListener(){
                    @Override
                    public void dialogDissmiss()
                    {
                        showConnectFailHint();
                    }});
                popup.setMessageRes(R.string.hint_guestbook_lock);
                dialog.setContentView(popup.getPanel());
                // Non-cancelable, so the hint is reached only through the popup's dismiss
                // callback.
                dialog.setCancelable(false);
                dialog.show();
            }
            
            @Override
            public void onVerifyFailed(String description)
            {
            	showConnectFailHint();
                //error page
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
            	//error page
            	showConnectFailHint();
            }
            
            @Override
            public void onPageLoadDone(WebView view, String url)
            {
    			//show page view
            	stopLoading();
    			webView.setVisibility(View.VISIBLE);
                // Hides the hint again after a successful retry.
                connectFailHint.setVisibility(View.GONE);
            }
            
            @Override
            public void onPageIsFinish(String description)
            {
                //verification success
            	activity.finish();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
            	//checking web link
                boolean shouldOverrideUrlLoading = false;
                
                // Membership card links are loaded here through loadGuestbook, including its
                // network check; other links go to an external viewer and return true so the web
                // view does not load them itself.
                if (MembershipUrlHelper.isMembershipCardUrl(url))
                    loadGuestbook(url);
                else
                {
                    // Open all link by default browser
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                    shouldOverrideUrlLoading = true;
                }
    			return shouldOverrideUrlLoading;
            }
            
            @Override
            public void onNoInternet()
            {
            	//show error page
            	showConnectFailHint();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result){
                // Alerts are confirmed at once without showing anything, so page scripts do not
                // wait on them.
                result.confirm();
                return true;
            }
            
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                    long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
            {
                // 5*1024*1024*2 is 10,485,760 bytes, so each request sets the database quota to 10
                // MiB whatever size was asked for.
                quotaUpdater.updateQuota(5*1024*1024*2);
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so they are not passed to
                // default logging.
                return true;
            }        
        });
        
        // Page scripts reach the bridge methods under the name MoloAppInterface.
        webView.addJavascriptInterface(new MembershipGuestbookActivity$MoloWebJsInterface(this, activity), "MoloAppInterface");
        
        // The hint starts hidden; if the first load cannot start, loadGuestbook shows it again at
        // once.
        connectFailHint.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("URL");
        loadGuestbook(url);

        /* End of webView configuration */
        setView(rootView);
    }
    
    @Override
    protected void onDestroy()
    {
        // The web view is detached from its parent before destroy so it is no longer part of the
        // view tree afterwards.
        if (webView != null)
        {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
                parent.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        // Covers an activity that closes while an upload is still pending.
        if (uploader != null)
            uploader.removeListener(this);
        super.onDestroy();
    }
    
    @Override
    public void response_ImageFileError(int errorcode)
    {
        // WebView calls must run on the UI thread, so the script is injected through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript:SetImageFailed(this.callbackIndex, 0, 'Image send error');");
            }
        });
    	uploader.removeListener(this);
    }
    
    @Override
    public void response_ImageFileSuccess(Object obj)
    {
        // A non-String result sends nothing to the page but still unregisters the listener.
        if (obj instanceof String)
        {
            final String imgUrl = (String) obj;
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    //callback to server
                    webView.loadUrl("javascript:SetImageSuccess(this.callbackIndex, this.callbackObj, '"+escapeJsString(imgUrl)+"');");
                }
            });
        }
        uploader.removeListener(this);
    }
    
    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     *
     * @param value the text to escape
     * @return the escaped text
     */
    private static String escapeJsString(String value)
    {
        // Sized for the input plus a little room for escapes; the builder grows if more is needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '/' || c == ':' || c == '-' || c == '_' || c == '?' || c == '=' || c == '&' || c == '~')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}
