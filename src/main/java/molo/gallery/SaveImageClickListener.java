/*
 * Click handler that copies the picture shown in the photo detail activity to device storage. The
 * source path is built from the session token, the message's destination directory and its file
 * name. The copy is named with .jpg appended.
 */
package molo.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.profile.ProfileEvents;
import gs.molo.moloapp.model.DataManager;

import java.io.File;

import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.Data.Extra.AppHelper;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.R;
import molo.resources.AppUtils;

final class SaveImageClickListener
 implements View.OnClickListener {
 SaveImageClickListener(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }

public final void onClick(View v) {
	try {
		// dirPath only feeds the success toast; its default is the external storage root plus
		// /moLoApp.
		String dirPath = (String) AppHelper.getPreference("ChatMediaStorePATH", Environment.getExternalStorageDirectory().getPath()+"/moLoApp", String.class);
		IFileMsgExtra exData = (IFileMsgExtra) MessageDataAnalysis.convertMessage((BaseMessage) (activity.self.messages.get(activity.currentIndex))).extraInfo;
		String dst = DataManager.sessionToken + "person/" + exData.getDestinationDirectory() + "/" + exData.getFileName();
		String realName = exData.getFileName() + ".jpg";
		String realPath = AppHelper.copyMediaToStorage(dst, realName);
		// An empty path from copyMediaToStorage is treated as failure.
		if(!realPath.equals("")){
			Toast.makeText(activity.self, String.format(AppUtils.getStringById(R.string.your_Img_Save_To), dirPath), Toast.LENGTH_LONG).show();
			
			Uri media = Uri.fromFile(new File(realPath));
			// A media scan broadcast makes the new file visible to gallery apps.
			Intent scn = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media);
			activity.self.sendBroadcast(scn);
			ProfileEvents.sendAvatarRequest((Context) activity);
		}else{
			Toast.makeText(activity.self, AppUtils.getStringById(R.string.download_Fail), Toast.LENGTH_LONG).show();
		}
	} catch (Exception e) {
		// Any exception, including a failed cast or lookup, is printed and swallowed without a
		// toast.
		e.printStackTrace();
	}
}

final ChatPhotoDetailActivity activity;
}
