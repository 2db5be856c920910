/*
 * Supplies FileSendTask with a video's description: the file's size and name, the mini thumbnail's
 * width and height, and the name and size of that thumbnail once it is written as PNG into the
 * same dir.
 */
package gs.molo.moloapp.model;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import gs.molo.moloapp.os.FileUtils;

import molo.DataStructure.chat.MsgExtraInfo;
import molo.DataStructure.chat.MsgVideoInfo;

/**
 * 11016: sends a picked video (message type 6) with a PNG thumbnail of its first frame, named
 * one after the video file.
 */
final class RoomActionTask extends FileSendTask {
	RoomActionTask(ChatManager manager, String roomId, String path) {
		super(manager, roomId, path);
	}

	@Override
	final MsgExtraInfo describe(File source, long dir, long fileName) {
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		// With no thumbnail there is no description, and null is returned before any file is
		// written.
		if (thumbnail == null) {
			Log.e(manager.logTag, "no thumbnail for " + path);
			return null;
		}
		MsgVideoInfo info = new MsgVideoInfo();
		info.dir = dir;
		info.fileName = fileName;
		info.fileSize = source.length();
		info.realName = source.getName();
		// The thumbnail is named with the next number after the video's name, so fileName 1000
		// gives thumbnail 1001 in the same dir.
		info.thumbnailName = fileName + 1;
		info.width = thumbnail.getWidth();
		info.height = thumbnail.getHeight();
		File thumbFile = new File(FileUtils.getImagePath(dir, info.thumbnailName));
		try {
			FileOutputStream out = new FileOutputStream(thumbFile);
			thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e(manager.logTag, "thumbnail not stored", e);
			return null;
		} finally {
			// This runs on both paths, so the bitmap is freed whether or not the PNG was written.
			thumbnail.recycle();
		}
		info.thumbnailSize = thumbFile.length();
		return info;
	}

	@Override
	final byte messageType() {
		return 6;
	}
}
