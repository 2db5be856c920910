/*
 * Handles a tap on a media row: pictures open in the photo detail screen, while files and videos
 * are first checked with the shared file transfer manager. A downloaded file opens in whatever app
 * handles its MIME type and a downloaded video opens in the in-app player; otherwise the message
 * is queued for download and the row's progress bar is shown.
 */
package molo.chathistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.gallery.ChatPhotoDetailActivity;
import molo.molo.OfflineService;
import molo.molophotobrowse.mediaplayer.MediaPlayViewActivity;
import gs.molo.moloapp.model.DataManager;

final class MediaItemClickListener implements View.OnClickListener {
	final ChatMediaStorageAdapter adapter;

	MediaItemClickListener(ChatMediaStorageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The clicked view's tag must be the row's ViewHolder, whose msgInfo getView keeps
		// current.
		ViewHolder holder = (ViewHolder) view.getTag();
		ChatMessage n = holder.msgInfo;
		Intent intent = new Intent();
		
		switch(n.msgType){
		case 2: // picture
		{
			Intent t = new Intent();
			t.setClass(adapter.activity, ChatPhotoDetailActivity.class);
			Bundle cBundle = new Bundle();
			// The detail screen gets the source activity's class name, the room ID and the message
			// ID to find the picture.
			cBundle.putString("from", ChatMediaStorageActivity.class.getName());
			cBundle.putString("roomid", n.chatRoomId);
			cBundle.putLong("msgID", n.msgId);
			t.putExtras(cBundle);
			adapter.activity.startActivityForResult(t, 2);
		}
		break;
		case 4: // file
		case 6: // video
		{
			boolean isReadyToOpen = OfflineService.dataModel.fileTransferManager.tryStartDownload(n.chatRoomId,n);
			if (isReadyToOpen) { // already downloaded
				String fPath = "";
				switch (n.msgType) {
					case 4: // open file
					{
						String mimeType;
						MsgFileInfo file = (MsgFileInfo) n.extraInfo;
						fPath = ""+ ((IFileMsgExtra)n.extraInfo).getDestinationDirectory();
						File trueFile =  new File(
								DataManager.sessionToken + "/person/"
								+ fPath + "/"
								+ file.realName);
						
						File tmpFile =  new File(
								DataManager.sessionToken + "/person/"
								+ fPath + "/"
								+ file.fileName);
						// The MIME type is taken from the path built with realName, while the
						// viewer is handed the file stored under fileName in the same directory.
						mimeType = AppHelper.getMimeType(trueFile);

						
						  intent.setAction(android.content.Intent.ACTION_VIEW);
						  intent.setDataAndType(Uri.fromFile(tmpFile), mimeType); 
						  this.adapter.activity.startActivity(intent);

						break;
					}
					case 6: // play video
					{
						MsgVideoInfo video = (MsgVideoInfo) n.extraInfo;
						intent.putExtra("dictionary", "" + video.dir);
						intent.putExtra("fileName", "" + video.fileName);
						intent.putExtra("trueName", video.realName);
						intent.putExtra("fileSize", video.fileSize);
						intent.setClass(this.adapter.activity,
								MediaPlayViewActivity.class);
						// A negative request code starts the player without a result being
						// delivered back.
						this.adapter.activity.startActivityForResult(intent, -1);
						break;
					}
				}
			} else {
				// The message is queued only when it is not already indexed and hasDuplicateTask
				// finds no matching task, so repeated taps do not add it twice to queuedList.
				if (!OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(n.msgId)) {
					IFileMsgExtra picInfo = (IFileMsgExtra) n.extraInfo;
					
					String key = picInfo.getDestinationDirectory()+"_"+picInfo.getFileName();
					boolean isPending = OfflineService.dataModel.fileTransferManager.hasDuplicateTask(n);
					if (!isPending) {
						OfflineService.dataModel.fileTransferManager.queuedList.add(n);
						OfflineService.dataModel.fileTransferManager.transferIndex.put(n.msgId, n);
					}
				}
				// The progress bar is shown even when the message was already queued.
				holder.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		}
		default:
		}
		Log.e("size", ""+OfflineService.dataModel.fileTransferManager.queuedList.size());
	}
}
