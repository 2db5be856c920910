/*
 * Forwards web view load events to the category activity and stops its loading indicator in every
 * case. A completed load shows the tab, a finish signal ends in finishError, and verify failures,
 * load errors and a missing network show the connect-fail hint.
 */
package molo.membershipcard;

import android.webkit.WebView;

import molo.webview.WebViewListener;

final class CategoryWebViewListener implements WebViewListener
{
	final MembershipCardCategroyActivity activity;
	
	CategoryWebViewListener(MembershipCardCategroyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageLoadDone(WebView view, String title)
	{
		activity.stopLoading();
		activity.showTab();
	}
	
	@Override
	public final void onPageIsFinish(String title)
	{
		activity.stopLoading();
		activity.finishError();
	}
	
	@Override
	public final void onVerifyFailed(String description)
	{
		activity.stopLoading();
		activity.showConnectFailHint();
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Here the hint is shown before loading stops, the reverse of the other error handlers.
		activity.showConnectFailHint();
		activity.stopLoading();
	}
	
	@Override
	public final void onNoInternet()
	{
		activity.stopLoading();
		activity.showConnectFailHint();
	}
}
