package gs.molo.moloapp.group;

import android.content.DialogInterface;

/**
 * The confirm dialog for withdrawing an invitation: its OK button (BUTTON_NEGATIVE, set through
 * setButton2) withdraws the invitee at activity.bossPosition.
 */
final class InviteeRemoveListener implements DialogInterface.OnClickListener {

	final CreateGroupActivity activity;

	InviteeRemoveListener(CreateGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			activity.removeInvitee();
		}
		dialog.dismiss();
	}
}
