/*
 * Starts background downloads of message files without any UI listener. downloadFile builds the
 * target path from the message's file extra info and refuses paths that escape person/. It skips
 * files already on disk and files keyed in the file transfer manager's inFlightFiles. Otherwise it
 * hands the request to the HTTP helper with a FileDownloadCallback, which deletes the file on
 * failure or cancel.
 */
package molo.chat.transfer;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.model.AppState;
import gs.molo.moloapp.model.DataManager;

import java.io.File;
import java.io.IOException;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.molo.FileTransferManager;
import molo.molo.OfflineService;

/**
 * Downloads a message's file to sessionToken + "person/<directory>/<fileName>", at most once per file.
 */
public final class FileDownloadTask extends HttpTaskBase
{
	/**
	 * 檔案下載
	 * 
	 * @param data
	 */
	public final void downloadFile(final ChatMessage data)
	{
		// Building the request also runs initSsl on this task.
		final FileDownloadRequest request = new FileDownloadRequest(this, data);
		// 如果下載中斷 刪除這個localFile
		IFileMsgExtra chatItem = (IFileMsgExtra) request.request.extraInfo;
		final File localFile = new File(DataManager.sessionToken + "person/"
				+ chatItem.getDestinationDirectory() + "/"
				+ chatItem.getFileName());
		if (!isWithin(new File(DataManager.sessionToken + "person/"), localFile))
		{
			return;
		}
		// 不允許重新下載
		if (!localFile.exists())
		{
			AppState appState = OfflineService.getDataModel().appState;

			// 避免重複下載
			if (OfflineService.getDataModel().fileTransferManager.inFlightFiles.get(request.request.moloId + "_"
					+ chatItem.getFileName()) == null)
			{
				// Reached only when inFlightFiles has no entry keyed moloId + '_' + fileName, e.g.
				// '42_a.jpg'; this method adds no such entry itself.
				FileTransferManager tm = OfflineService.getRoster();
				MultipartBuilder body = tm.buildMsgUploadForm(request.request,
						true);
				
				OfflineService.httpHelper.download(new FileDownloadCallback(
						request, localFile),
						"https://fileapp.service.example/mongo/download-auth.php",
						localFile.getPath(), body);
			}
		}
	}

	private static boolean isWithin(final File base, final File file)
	{
		try
		{
			// Same check as in FileDownloadManager: the trailing separator makes a 'person2'
			// sibling fail, and an IOException means outside.
			return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
