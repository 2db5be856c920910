/*
 * Factory base for download jobs. Its static methods check their arguments and pick a subclass:
 * MemoryDownloadTask when there is no local path, FileDownloadTask when there is one, and
 * MultiFileDownloadTask for paired lists of URLs and paths. Timeouts default to 30 seconds unless
 * a caller passes its own values. getAvailableStorage gives subclasses the free space on external
 * storage so they can check sizes before writing.
 */
package gs.molo.moloapp.request.download;

import android.os.Environment;
import android.os.StatFs;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.request.base.BaseRequest;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class DownloadTask extends BaseRequest {

	protected DownloadTask(RequestListener2 listener) {
		super(listener);
	}

	protected DownloadTask(RequestListener2 listener, String addresses) {
		super(listener, addresses);
	}

	public static DownloadTask createGet(RequestListener2 listener, String url) {
		return DownloadTask.createPost(listener, url, null, 30000, 30000);
	}

	public static DownloadTask createRequest(RequestListener2 listener,
			String url, String localPath, MultipartBuilder multipartBuilder) {
		return DownloadTask.createRequestWithTimeout(listener, url, localPath, multipartBuilder, 30000, 30000);
	}

	public static DownloadTask createRequestWithTimeout(
			RequestListener2 listener, String url, String localPath,
			MultipartBuilder multipartBuilder, long connectTimeout,long readTimeout) {
		if (localPath == null) {
			return createPost(listener, url, multipartBuilder, connectTimeout, readTimeout);
		}
		File file = new File(localPath);
		return createFileDownload(listener, url, file, multipartBuilder,connectTimeout, readTimeout);
	}

	public static DownloadTask createMultiFileDownload(
			RequestListener2 listener, List<String> urls,
			List<String> localPaths) {
		if (urls == null)
			throw new IllegalArgumentException(
					"The location of List<String> is Null");
		if (localPaths == null)
			throw new IllegalArgumentException(
					"The fileLocation of List<String> is Null");

		return new MultiFileDownloadTask(listener, urls, localPaths);
	}

	private static DownloadTask createPost(RequestListener2 listener,
			String url, MultipartBuilder multipartBuilder, long connectTimeout, long readTimeout) {

		if (url == null)
			throw new IllegalArgumentException("RequestAddress is Null");

		return new MemoryDownloadTask(listener, url, connectTimeout, readTimeout, multipartBuilder);
	}

	/**
	 * Creates any missing parent folders and the file itself, and opens the output stream at build
	 * time; FileDownloadTask receives that open stream.
	 */
	private static DownloadTask createFileDownload(RequestListener2 listener,
			String url, File file, MultipartBuilder multipartBuilder, long connectTimeout, long readTimeout) {
		FileOutputStream outputStream = null;
		if (file.isDirectory())
			throw new IllegalArgumentException(
					"File is a Directory Not a file");

		File parent = new File(file.getParent());
		if (!parent.exists()) {
			parent.mkdirs();
		}
		// Failures to open are only printed here; the null check below turns them into
		// IllegalArgumentException, by which point the file may already exist on disk.
		try {
			file.createNewFile();
			outputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			System.out.print("OutputStream is null");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (url == null)
			throw new IllegalArgumentException("RequestAddress is Null");
		if (outputStream == null)
			throw new IllegalArgumentException("OutputStreams is Null");
		return new FileDownloadTask(listener, url, connectTimeout, readTimeout, multipartBuilder, outputStream);
	}

	protected static long getAvailableStorage() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockCount = statFs.getAvailableBlocks();
		long blockSize = statFs.getBlockSize();
		// Both values sit in long locals before they are multiplied, so the product is computed in
		// long; for example, 1,000 free blocks of 4,096 bytes give 4,096,000 bytes.
		return blockCount * blockSize;
	}

}
