/*
 * Wraps a simple alert panel with an optional title, a message and one confirm button; callers
 * embed the view returned by getPanel. The confirm button starts with a DefaultClickListener bound
 * to this popup, and setConfirmListener replaces it.
 */
package molo.gui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.R;

public final class AlertPopup {

	// view
	Activity activity;
	LinearLayout panel;
	TextView titleView;
	TextView messageView;
	Button confirmButton;

	// listener
	DialogDismissListener soundManager;
	View.OnClickListener defaultClickListener = new DefaultClickListener(this);

	public AlertPopup(Activity a,	DialogDismissListener sm) {
		activity = a;
		soundManager = sm;

		// create panel layout
		panel = (LinearLayout) a.getLayoutInflater().inflate(R.layout.popup_alert_panel, null);
		titleView = (TextView) panel.findViewById(R.id.tv_title);
		// The title stays hidden until setTitle is given non-empty text.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) panel.findViewById(R.id.tv_msg);
		confirmButton = (Button) panel.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(defaultClickListener);

	}

	public final LinearLayout getPanel() {
		return panel;
	}
	
	public final void setMessageRes(int id) {
		messageView.setText(id);
	}

	public final void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	/**
	 * The BufferType lets callers pass styled or spannable text.
	 */
	public final void setMessage(CharSequence text, TextView.BufferType type) {
		messageView.setText(text, type);
	}
	
	public final void setTitle(String title) {
		// An empty string hides the title again; a null title throws.
		if(title.length()>0)
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}
	}
	
	public final void setMessageText(String msg) {
		messageView.setText(msg);
	}
}
