/*
 * Acts on the item index picked in the avatar options dialog: 0 starts the camera, 1 opens the
 * in-app album picker, and 2 removes the current avatar. The first two only launch activities
 * through the activity's m_activity, and their results come back with request codes 6 and 2.
 * Removal deletes the staged image files and, in modes 3 and 4, resets the avatar view. Mode 4
 * also posts message 13006 for the group.
 */
package gs.molo.moloapp.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;
import molo.molo.R;

final class AvatarDialogListener implements DialogInterface.OnClickListener {
	
	final CreateGroupActivity activity;
	
	AvatarDialogListener(CreateGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The camera writes its full image to AppConfig.tempImageFile, and the result comes
			// back with request code 6.
			Intent cameraIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			File file = new File(AppConfig.tempImageFile);
			Uri u = Uri.fromFile(file);
			cameraIntent.putExtra("output", u);
			activity.m_activity.startActivityForResult(cameraIntent, 6);
			break;
		case 1:
			// For the album, MultimediaDetailActivity gets Type extra 11, and its result returns
			// with request code 2.
			Intent selectAlbum = new Intent();
			selectAlbum.setClass(activity.m_activity,
					MultimediaDetailActivity.class);
			selectAlbum.putExtra("Type", 11);
			activity.m_activity.startActivityForResult(selectAlbum, 2);
			break;
		case 2:
			// Clearing hasCustomAvatar drops the delete entry the next time the dialog opens,
			// unless the group still has a non-zero icon.
			activity.hasCustomAvatar = false;
			activity.startLoading();
			String moloId = String
					.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid());
			File tmp = new File(FileUtils.getImagePath(moloId,
					moloId + "_tmp"));
			File stmp = new File(FileUtils.getImagePath(moloId,
					moloId + "_stmp"));
			// With the staged _tmp and _stmp files deleted, a later GroupAvatarUploadTask in mode
			// 1 finds nothing to send.
			if (tmp.exists()) {
				tmp.delete();
			}
			if (stmp.exists()) {
				stmp.delete();
			}
			if (activity.mode == 3
					|| activity.mode == 4) {
				// Only mode 4 posts message 13006, built from groupId and 0L, to the data model
				// and sets avatarUpdated.
				if (activity.mode == 4) {
					ChatRoomManager manager = activity.chatRoomManager;
					Message message = MessageFactory.create(13006,
							activity.groupId, 0L);
					OfflineService.dataModel.postMessage(message);
					activity.avatarUpdated = true;
				}
				activity.avatarView.setImageResource(R.drawable.group_default_icon);
				activity.stopLoading();
			}
			break;
		default:
			break;
		}
	}
}
