/*
 * Builds a two-button confirmation panel with a title and a message, returned by getPanel for the
 * caller to host. Each button is shown only when the constructor receives a listener for it.
 */
package molo.gui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.molo.R;

public final class ConfirmPopup {

	// view
	Activity activity;
	LinearLayout panel;
	TextView titleView;
	TextView messageView;
	Button leftButton;
	Button rightButton;

	public ConfirmPopup(Activity a, String leftButtonLabel,	View.OnClickListener leftButtonListener, String rightButtonLabel, View.OnClickListener rightButtonListener) {
		activity = a;

		// create panel layout
		panel = (LinearLayout) a.getLayoutInflater().inflate(R.layout.popup_comfirm_panel, null);
		titleView = (TextView) panel.findViewById(R.id.tv_Title);
		messageView = (TextView) panel.findViewById(R.id.lbl_msg);
		leftButton = (Button) panel.findViewById(R.id.btn_close);
		rightButton = (Button) panel.findViewById(R.id.btn_open);

		// show the buttons requested
		if (leftButtonListener != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(leftButtonLabel);
			leftButton.setOnClickListener(leftButtonListener);
		} else
			leftButton.setVisibility(View.GONE);

		if (rightButtonListener != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightButtonLabel);
			rightButton.setOnClickListener(rightButtonListener);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	public final LinearLayout getPanel() {
		return panel;
	}

	/**
	 * Takes a string resource id; setMessageText takes literal text.
	 */
	public final void setMessageRes(int id) {
		messageView.setText(id);
	}

	/**
	 * Always makes the title visible, even for empty text, and nothing here hides it again.
	 */
	public final void setTitle(String text) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
	}


	public final void setMessageText(String msg) {
		messageView.setText(msg);
	}
}
