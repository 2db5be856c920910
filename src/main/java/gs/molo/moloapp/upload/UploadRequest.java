/*
 * Static factories validate arguments and choose the upload task: a MultipartUploadTask for a
 * ready multipart body, or a FileUploadTask when a file or path is supplied. Invalid input is
 * rejected with IllegalArgumentException before any task is created.
 */
package gs.molo.moloapp.upload;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.request.base.BaseRequest;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public abstract class UploadRequest extends BaseRequest {
	protected UploadRequest(RequestListener2 requestListener2, String address) {
		super(requestListener2, address);
	}
	/**
	 * Rejects a null address or builder; the listener is passed through without a check.
	 */
	public static UploadRequest create(final RequestListener2 requestListener2, String address, MultipartBuilder body) {
		if (address == null) {
			throw new IllegalArgumentException("RequestAddress is Null");
		}
		if (body == null) {
			throw new IllegalArgumentException("MultipartBuilder is Null");
		}
		return new MultipartUploadTask(requestListener2, address, body);
	}

	/**
	 * The file is checked for null, for being a directory and for existence before a stream is
	 * opened; the remaining arguments are checked only afterward.
	 */
	public static UploadRequest create(RequestListener2 requestListener2, String address, File file, String uploadName, MultipartBuilder multipartBuilder) {
		if(file == null){
			throw new IllegalArgumentException("file is Null");
		}
		else if(file.isDirectory()){
			throw new IllegalArgumentException("file is Directory,not a file");
		}
		else if(!file.exists()){
			throw new IllegalArgumentException("file is Not Exists");
		}
		String filename =  file.getName();
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			System.out.print("InputStream is Null");
		}
		if (address == null) {
			throw new IllegalArgumentException("RequestAddress is Null");
		}
		if (inputStream == null) {
			throw new IllegalArgumentException("InputStream is Null");
		}
		if(filename == null){
			throw new IllegalArgumentException("Filename is Null");
		}
		if(uploadName == null){
			throw new IllegalArgumentException("Upload_name is Null");
		}
		if (multipartBuilder == null) {
			throw new IllegalArgumentException("MultipartBuilder is Null");
		}
		// The file's own name becomes the part's filename, and uploadName becomes its form field
		// name.
		return new FileUploadTask(requestListener2, address, inputStream, multipartBuilder, uploadName, filename);
	}
	public static UploadRequest create(RequestListener2 requestListener2, String address, String filepath, String uploadName, MultipartBuilder multipartBuilder) {
		if(filepath == null){
			throw new IllegalArgumentException("filepath is null");
		}
		// Only the path is checked here; a path that names no file fails the existence check in
		// the File overload.
		return create(requestListener2, address,new File(filepath),uploadName,multipartBuilder);
	}
}
