/*
 * Fills the initial hook of SimgleWebViewActivity: hides the title bar and the failure hint,
 * attaches touch, load and chrome listeners, and posts the load built from the intent extras to
 * the UI thread.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.molo.R;

/**
 * One event image page full screen, without title bar; a tap closes it.
 */
public class EventImageActivity extends SimgleWebViewActivity {
	float posX, posY;
	boolean isMove = false;

	@Override
	protected void initial() {
		layout.findViewById(R.id.lay_title_bar).setVisibility(View.GONE);
		wv_Explorer.setOnTouchListener(new TapToFinishListener(this));
		wv_Explorer.setWebViewListener(new WebViewCallback(this));
		wv_Explorer.setChromeListener(new WebChromeHandler(this));
		btn_Retry.setOnClickListener(new ReloadClickListener(this));
		ll_ConnetFailHint.setVisibility(View.GONE);
		runOnUiThread(new LoadUrlTask(this, getIntent().getExtras()));
	}
}
