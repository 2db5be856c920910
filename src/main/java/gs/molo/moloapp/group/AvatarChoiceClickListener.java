/*
 * Shows the avatar options dialog for the group screen. Camera and album are always offered, and a
 * delete choice is added when the group already has a non-zero icon or a custom avatar has been
 * picked. Taps go to the activity's avatarDialogListener, which acts on the item's index.
 */
package gs.molo.moloapp.group;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import molo.molo.R;

final class AvatarChoiceClickListener implements View.OnClickListener {
	
	final CreateGroupActivity activity;
	
	AvatarChoiceClickListener(CreateGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Entries must stay in this order, because the dialog listener acts on indices 0, 1 and 2.
		// Since delete is last, leaving it out shifts no other entry.
		ArrayList<String> dataList = new ArrayList<String>();
		dataList.add(activity.getResources().getString(R.string.talking_Photo));
		dataList.add(activity.getResources().getString(
				R.string.select_From_Album2));
		if ((activity.group != null && activity.group.getIcon() != 0)
				|| activity.hasCustomAvatar) {
			
			dataList.add(activity.getResources().getString(
					R.string.delete_Use_Img));
		}
		AlertDialog.Builder dlg = new AlertDialog.Builder(
				activity.m_activity);

		dlg.setItems((String[]) dataList.toArray(new String[dataList
				.size()]), activity.avatarDialogListener);

		// Cancel has no listener, so pressing it only closes the dialog.
		dlg.setNeutralButton(
				activity.getResources().getString(R.string.cancel),
				null).show();
	}
}
