package molo.gui.other.set.ChatRoom;

import android.view.View;

/**
 * Shows the text size choices; TextSizeClickListener saves the pick and closes the dialog.
 */
final class SetTextSizeListener implements View.OnClickListener {
	final ChatRoomSetActivity activity;

	SetTextSizeListener(ChatRoomSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.textSizeDialog.setContentView(activity.textSizePopup.getPanel());
		activity.textSizeDialog.show();
	}
}
