/*
 * Starts and cancels message uploads. startUpload checks SSL setup and hands the work to a
 * MessageUploader. cancelUpload queues the sendTime in pendingQueue and, if a request is recorded
 * in runningTasks, removes it from the HTTP helper. removeUpload clears both entries once that
 * sendTime has been queued.
 */
package molo.chat.transfer;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import gs.molo.moloapp.request.base.BaseRequest;
import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

public final class FileUploadManager extends HttpTaskBase
{
	/**
	 * 執行中的上傳工作
	 */
	ConcurrentHashMap<Long, BaseRequest> runningTasks;
	
	/**
	 * 已取消的上傳工作
	 */
	ConcurrentLinkedQueue pendingQueue;
	
	public FileUploadManager()
	{
		super();
		runningTasks = new ConcurrentHashMap<Long, BaseRequest>();
		pendingQueue = new ConcurrentLinkedQueue<Long>();
	}
	
	/**
	 * 取消特定的上傳工作 hashMap放的是senttime
	 */
	public final void cancelUpload(final long sendTime)
	{
		Log.i("ChatHistoryActivity", "上傳檔案取消:" + sendTime);
		synchronized (this)
		{
			// Unlike the download manager, the sendTime is queued even when no request is recorded
			// for it yet.
			pendingQueue.add(sendTime);
			if(runningTasks.get(sendTime) != null)
			{
				OfflineService.httpHelper.remove((BaseRequest)runningTasks.get(sendTime));
			}
		}
	}
	
	/**
	 * 開始新的上傳工作
	 */
	public final void startUpload(final TransferListener listener,final  ChatMessage data)
	{
		//SSL同樣先檢查
		if(!this.initSsl())
		{
			// An SSL failure is reported through onFailed, and no upload starts.
			listener.onFailed();
			Log.i("ChatHistoryActivity", "SSL認證檔載入失敗");
		}
		else
		{
			new MessageUploader(this,listener,data).upload();
		}
	}
	
	/** 
	 * 移除在pending中的上傳工作
	 */
	public final void removeUpload(final long key)
	{
		// Only cancelled uploads are cleared here; a sendTime never passed to cancelUpload stays
		// in runningTasks.
		if (pendingQueue.contains(key))
		{
			pendingQueue.remove(key);
			runningTasks.remove(key);
		}
	}

	
}
