/*
 * Handler callback for the multimedia detail screen that reacts to the result code in msg.what.
 * The error codes 3, 4, 5, 7, 8 and 9 show a toast. Codes 2 and 6 carry an Object[] describing an
 * uploaded file or video; in a room of type 1 it becomes a ChatMessage posted as event 11009. Most
 * paths end with setResult(RESULT_OK) and finish, but codes 3, 7 and 8 return false and leave the
 * activity open.
 */
package molo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.molo.OfflineService;
import molo.molo.R;

final class MultimediaResultHandler
 implements Handler.Callback {
 MultimediaResultHandler(MultimediaDetailActivity instance) {
  this.activity = instance;
 }

public final boolean handleMessage(Message msg) {
	
	switch (msg.what) {
	case 4:
		Toast.makeText(activity.activity, activity.getString(R.string.file_Can_Not_Null),
				 Toast.LENGTH_SHORT).show();
		break;
	// Too-big file: after the toast, a chooser for any MIME type is reopened with request code 3
	// so another file can be picked, and the method returns before finishing.
	case 3:
		Toast.makeText(activity.activity, activity.getString(R.string.file_Too_Big), Toast.LENGTH_SHORT).show();
		
		Intent intent = new Intent();
		intent.setType("*/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_Source)),
				3);
		return false;
	case 5:
		// Error while copying file;
		Toast.makeText(activity.activity, activity.getString(R.string.copy_File_Error), Toast.LENGTH_SHORT).show();

		break;
	case 2: {
		Object[] infos = (Object[]) msg.obj;
		String ret = "";
		// infos holds id, size and original name. Appending the empty string turns each element
		// into text, so parseLong accepts Long or String objects alike; a non-numeric value throws
		// NumberFormatException.
		long fId = Long.parseLong(infos[0] + ret), size = Long.parseLong(infos[1] + ret);
		String orName = infos[2].toString();

		switch (activity.chatRoom.roomType) {
		case 1:
			ChatMessage chatMsg1x1 = new ChatMessage();
			chatMsg1x1.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
			chatMsg1x1.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
			chatMsg1x1.isSelf = true;
			chatMsg1x1.chatRoomId = activity.chatRoom.getChatRoomID();
			// Message type 4 pairs with a MsgFileInfo as extraInfo; type 6 below pairs with a
			// MsgVideoInfo.
			chatMsg1x1.msgType = 4;

			MsgFileInfo info = new MsgFileInfo();
			info.dir = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
			info.fileName = fId;
			info.fileSize = (int) size;
			info.realName = orName;
			chatMsg1x1.extraInfo = info;
			chatMsg1x1.sendOnServer = true;

			Message msg1x1 = MessageFactory.create(11009, activity.chatRoom.getChatRoomID(),
					chatMsg1x1);
			OfflineService.dataModel.postMessage(msg1x1);

			activity.activity.setResult(Activity.RESULT_OK);
			activity.activity.finish();
			return true;
		// Rooms of any other type post nothing and just close with RESULT_OK.
		default:
			activity.activity.setResult(Activity.RESULT_OK);
			activity.activity.finish();
			return true;
		}
	}
	case 7:
		Toast.makeText(activity.activity, activity.getString(R.string.movie_Too_Big), Toast.LENGTH_SHORT).show();
		// Codes 7 and 8 only show the toast and keep the screen open.
		return false;
	case 9:
		Toast.makeText(activity.activity, activity.getString(R.string.movie_Size_Error), Toast.LENGTH_SHORT).show();
		break;
	case 8:
		Toast.makeText(activity.activity, activity.getString(R.string.file_Not_Correct_Format), Toast.LENGTH_SHORT).show();
		return false;

	case 6: {
		Object[] infos = (Object[]) msg.obj;
		String ret = "";
		// Here infos is thumbnail id, file id, thumbnail size, file size and file name, in that
		// order.
		long iId = Long.parseLong(infos[0] + ret), fId = Long.parseLong(infos[1] + ret), iSize = Long.parseLong(infos[2] + ret), fSize = Long
				.parseLong(infos[3] + ret);
		String fileName = infos[4].toString();

		switch (activity.chatRoom.roomType) {
		case 1:
			ChatMessage chatMsg1x1 = new ChatMessage();
			chatMsg1x1.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
			chatMsg1x1.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
			chatMsg1x1.isSelf = true;
			chatMsg1x1.chatRoomId = activity.chatRoom.getChatRoomID();
			chatMsg1x1.msgType = 6;


			MsgVideoInfo video = new MsgVideoInfo();

			video.dir = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
			video.fileName = fId;
			video.thumbnailName = iId;
			video.thumbnailSize = (int) iSize;
			video.fileSize = (int) fSize;
			video.realName = fileName;
			chatMsg1x1.extraInfo = video;
			chatMsg1x1.sendOnServer = true;

			Message msg1x1 = MessageFactory.create(11009, activity.chatRoom.getChatRoomID(),
					chatMsg1x1);
			OfflineService.dataModel.postMessage(msg1x1);

			activity.activity.setResult(Activity.RESULT_OK);
			activity.activity.finish();
			return true;
		default:
			activity.activity.setResult(Activity.RESULT_OK);
			activity.activity.finish();
			return true;
		}
	}
	}

	// Codes 4, 5, 9 and any unlisted code reach here and close the screen with RESULT_OK.
	activity.activity.setResult(Activity.RESULT_OK);
	activity.activity.finish();
	return true;
}

final MultimediaDetailActivity activity;
}
