/*
 * Copies a downloaded file or video from the per-session storage to the user's chosen folder when
 * its Save button is tapped. On success the returned path is recorded in savedPaths under
 * dir_fileName, which getView checks to stop showing Save for that row; a failed copy shows a
 * download error toast.
 */
package molo.chathistory;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import gs.molo.moloapp.model.DataManager;

final class MediaSaveClickListener implements View.OnClickListener {
	final ChatMediaStorageAdapter adapter;

	MediaSaveClickListener(ChatMediaStorageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		ChatMessage n = holder.msgInfo;
		// The folder chosen in the picker, stored under ChatMediaStorePATH, defaulting to moLoApp
		// on external storage; here it is used only in the success message.
		String fPath = (String) AppHelper.getPreference("ChatMediaStorePATH",
				Environment.getExternalStorageDirectory().getPath()
						+ "/moLoApp", String.class);
		// Only file and video messages are handled; for any other type the tap does nothing.
		switch (n.msgType){
		case 4 : { // file
			MsgFileInfo fileinfo = (MsgFileInfo) n.extraInfo;
			
			String result = AppHelper.copyMediaToStorage(DataManager.sessionToken+"person/"+fileinfo.dir+"/"+fileinfo.fileName, 
					String.valueOf(fileinfo.realName));
			
			// Any non-empty result is taken as the saved path.
			if(!result.equals("")) {
				OfflineService.dataModel.fileTransferManager.savedPaths.put(fileinfo.dir + "_" + fileinfo.fileName, result);
				Toast.makeText(adapter.activity, String.format(AppUtils.getStringById(R.string.your_Img_Save_To), fPath),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adapter.activity, AppUtils.getStringById(R.string.download_Fail),
						Toast.LENGTH_LONG).show();
			}

		}
		break;
		case 6 : { // video
			MsgVideoInfo fileinfo = (MsgVideoInfo) n.extraInfo;
			String result = AppHelper.copyMediaToStorage(DataManager.sessionToken+"person/"+fileinfo.dir+"/"+fileinfo.fileName, 
					String.valueOf(fileinfo.realName));
			if(!result.equals("")) {
				OfflineService.dataModel.fileTransferManager.savedPaths.put(fileinfo.dir + "_" + fileinfo.fileName, result);
				Toast.makeText(adapter.activity, String.format(AppUtils.getStringById(R.string.your_Img_Save_To), fPath),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adapter.activity, AppUtils.getStringById(R.string.download_Fail),
						Toast.LENGTH_LONG).show();
			}
		}
		break;
		}
	}
}
