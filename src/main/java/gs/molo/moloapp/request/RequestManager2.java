/*
 * Static entry point for network requests. Each factory method builds a request through
 * DownloadTask or UploadRequest, passes it to enqueue and returns it, so the caller can later
 * check or remove it. DownloadTask instances go to one shared DownloadQueue and every other
 * request goes to one shared UploadThreadPool, and both are created lazily on first use. Pool
 * sizes of 3 and 5 are applied only by the init methods, not by enqueue.
 */
package gs.molo.moloapp.request;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.request.base.BaseRequest;
import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.download.DownloadQueue;
import gs.molo.moloapp.request.download.DownloadTask;
import gs.molo.moloapp.upload.UploadRequest;
import gs.molo.moloapp.upload.UploadThreadPool;

import java.io.File;
import java.util.List;

public final class RequestManager2 {

	private static UploadThreadPool httpQueue;
	private static DownloadQueue downloadQueue;

	/**
	 * Builds a MemoryDownloadTask with 30-second connect and read timeouts and no multipart body.
	 */
	public static DownloadTask get(RequestListener2 listener, String url) {
		DownloadTask request = DownloadTask.createGet(listener, url);
		enqueue(request);
		return request;
	}

	/**
	 * A null localPath gives an in-memory task. Otherwise the file is created and opened right
	 * away, so a bad path throws here on the caller's thread, not later in the queue.
	 */
	public static DownloadTask post(RequestListener2 listener, String url,
			String localPath, MultipartBuilder multipartBuilder) {
		DownloadTask request = DownloadTask.createRequest(listener, url,
				localPath, multipartBuilder);
		enqueue(request);
		return request;
	}

	/**
	 * Routed the same way as post, but with 10-second connect and read timeouts instead of 30.
	 */
	public static DownloadTask download(RequestListener2 listener, String url,
			String localPath, MultipartBuilder multipartBuilder) {
		DownloadTask request = DownloadTask.createRequestWithTimeout(listener,
				url, localPath, multipartBuilder, 10000, 10000);
		enqueue(request);
		return request;
	}

	/**
	 * Both lists must be non-null or IllegalArgumentException is thrown; each URL is paired with
	 * the path at the same index.
	 */
	public static DownloadTask downloadAll(RequestListener2 listener,
			List<String> urls, List<String> localPaths) {
		DownloadTask request = DownloadTask.createMultiFileDownload(listener,
				urls, localPaths);
		enqueue(request);
		return request;
	}

	public static UploadRequest postForm(RequestListener2 listener, String url,
			MultipartBuilder multipartBuilder) {
		UploadRequest postForm = UploadRequest.create(listener, url,
				multipartBuilder);
		enqueue(postForm);
		return postForm;
	}

	public static UploadRequest uploadFile(RequestListener2 listener,
			String url, File localFile, String contentTypeField,
			MultipartBuilder multipartBuilder) {
		UploadRequest uploadFile = UploadRequest.create(listener, url,
				localFile, contentTypeField, multipartBuilder);
		enqueue(uploadFile);
		return uploadFile;
	}

	public static UploadRequest postFile(RequestListener2 listener,
			String url, String localPath, String contentTypeField,
			MultipartBuilder multipartBuilder) {
		UploadRequest uploadFile = UploadRequest.create(listener, url,
				localPath, contentTypeField, multipartBuilder);
		enqueue(uploadFile);
		return uploadFile;
	}

	/**
	 * Repeat calls reuse the existing pool and only reset its size to 3.
	 */
	public static void initHttpQueue() {
		if (httpQueue == null)
			httpQueue = new UploadThreadPool();
		httpQueue.setPoolSize(3);
	}

	public static void initDownloadQueue() {
		if (downloadQueue == null) {
			downloadQueue = new DownloadQueue();
		}
		downloadQueue.setPoolSize(5);
	}

	/**
	 * The queue for the request's kind must already exist, through an init method or an earlier
	 * enqueue, or this throws NullPointerException; isQueued has the same precondition.
	 */
	public static void remove(BaseRequest request) {
		if (request instanceof DownloadTask) {
			downloadQueue.remove(request);
		} else
			httpQueue.remove(request);
	}

	public static boolean isQueued(BaseRequest request) {
		return request instanceof DownloadTask ? downloadQueue.contains(request)
				: httpQueue.contains(request);
	}

	/**
	 * The instanceof test is the only routing rule, so a DownloadTask built outside these
	 * factories still lands in the download queue.
	 */
	private static void enqueue(BaseRequest request) {
		if (request instanceof DownloadTask) {
			if (downloadQueue == null) {
				downloadQueue = new DownloadQueue();
			}
			downloadQueue.add(request);
		} else {
			if (httpQueue == null)
				httpQueue = new UploadThreadPool();
			httpQueue.add(request);
		}
	}

}
