/*
 * Tracks downloads that report progress to a TransferListener. startDownload checks SSL setup and
 * the target path, posts the request with a DownloadCallback, and records the returned task in
 * runningTasks under the message's sendTime. cancelDownload removes that request from the HTTP
 * helper and queues the sendTime in pendingQueue. removeDownload later clears both entries for
 * that sendTime, which is the key in both collections.
 */
package molo.chat.transfer;

import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.request.base.BaseRequest;
import gs.molo.moloapp.request.download.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.molo.FileTransferManager;
import molo.molo.OfflineService;

public final class FileDownloadManager extends HttpTaskBase
{
	/**
	 * 執行中的下載工作
	 */
	ConcurrentHashMap runningTasks;
	
	/**
	 * 已取消的下載工作
	 */
	ConcurrentLinkedQueue pendingQueue;
	
	//初始化私用變數
	public FileDownloadManager()
	{
		super();
		// Keys are message sendTime values; values are the DownloadTask handles returned by
		// httpHelper.post.
		runningTasks = new ConcurrentHashMap<Long, DownloadTask>();
		pendingQueue = new ConcurrentLinkedQueue<Long>();
	}
	
	/**
	 *取消特定的下載工作
	 *@param sendTime 對應當時下載的senttime
	 */
	public final void cancelDownload(final long sendTime)
	{
		synchronized (this)
		{
			// Only a download still recorded in runningTasks can be cancelled; an unknown sendTime
			// is ignored and never enters pendingQueue.
			if(runningTasks.get(sendTime) != null)
			{
				pendingQueue.add(sendTime);
				OfflineService.httpHelper.remove((BaseRequest)runningTasks.get(sendTime));
				Log.i("ChatHistoryActivity", "下載檔案取消:" + sendTime);
			}
		}
	}
	
	/**
	 *開始一個新的下載的工作 listener同時會乖乖幫我們控制panel改變
	 *@param data 其sendTime成為hashMap的key
	 */
	public final void startDownload(final TransferListener panel,ChatMessage data)
	{
		// When SSL fails or the path leaves person/, the panel gets onFailed() and nothing is
		// posted.
		if (initSsl() == false)
		{
			panel.onFailed();
			return;
		}
		
		final DownloadContext downloadTask = new DownloadContext(this, panel,data);
		
		IFileMsgExtra chatItem = (IFileMsgExtra) downloadTask.data.extraInfo;
		final File localFile = new File(DataManager.sessionToken + "person/"
				+ chatItem.getDestinationDirectory() + "/"
				+ chatItem.getFileName());
		// Canonical paths resolve any '..' in the directory or file name, so a directory of '../x'
		// resolves outside person/ and the download is refused.
		if (!isWithin(new File(DataManager.sessionToken + "person/"), localFile))
		{
			panel.onFailed();
			return;
		}
		
		FileTransferManager tm = OfflineService.getRoster();
		MultipartBuilder body = tm.buildMsgUploadForm(downloadTask.data,true);
		DownloadTask sendMessage = OfflineService.httpHelper.post(new DownloadCallback(downloadTask,localFile),
				"https://fileapp.service.example/mongo/download-auth.php",
				localFile.getPath(), body);
		
		// Recorded only after posting, so a cancel that arrives before this line finds no entry
		// and does nothing.
		downloadTask.manager.runningTasks.put(downloadTask.data.sendTime, sendMessage);
	}
	
	
	/**
	 * 在下載工作中取消下載
	 */
	public final void removeDownload(final long sendTime)
	{
		// Clears both entries only for a sendTime that was cancelled first; an uncancelled
		// download stays in runningTasks.
		if (pendingQueue.contains(sendTime))
		{
			pendingQueue.remove(sendTime);
			runningTasks.remove(sendTime);
		}
	}

	private static boolean isWithin(final File base, final File file)
	{
		try
		{
			// The appended separator stops a sibling such as 'person2/' from matching the 'person'
			// prefix; an IOException counts as outside.
			return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
