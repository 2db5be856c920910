/*
 * Inflates the notice panel once and makes it the dialog's content in the constructor. It then
 * keeps the message text and the extra frame, so later calls only change what they hold.
 */
package molo.shake;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.molo.R;

/**
 * Content of the shake screen's notice dialog: a message and, when set, an extra view below it.
 */
final class ShakeDialogHelper {

	final LinearLayout panel;
	final TextView messageView;
	final FrameLayout extraView;

	ShakeDialogHelper(Activity activity, Dialog dialog) {
		panel = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.shake_dialog_panel, null);
		messageView = (TextView) panel.findViewById(R.id.tv_msg);
		extraView = (FrameLayout) panel.findViewById(R.id.fl_content);
		dialog.setContentView(panel);
	}

	final void setView(View view) {
		extraView.removeAllViews();
		// A view can have only one parent, so a view still attached elsewhere is detached first;
		// the cast assumes that parent is a FrameLayout.
		if (view.getParent() != null) {
			((FrameLayout) view.getParent()).removeView(view);
		}
		extraView.addView(view);
	}

	final void showMessage(String message) {
		messageView.setText(message);
	}
}
