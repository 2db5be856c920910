package gs.molo.moloapp.model;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.os.TimeUtils;

/**
 * 11028: a picture given as bytes is stored in the user's folder and sent like a picked one. Type
 * 1 sends it as it is, any other type scaled to the screen.
 */
final class ImageSendTask implements Runnable {
	final ChatManager manager;
	final String roomId;
	final byte[] data;
	final int type;

	ImageSendTask(ChatManager manager, String roomId, byte[] data, int type) {
		this.manager = manager;
		this.roomId = roomId;
		this.data = data;
		this.type = type;
	}

	@Override
	public final void run() {
		File file = new File(FileUtils.getImagePath(manager.dataManager.selfManager.getUserInfo().getMoloid(), TimeUtils.getTimestamp()));
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e(manager.logTag, "picture not stored", e);
			return;
		}
		new ThumbnailSendTask(manager, file.getAbsolutePath(), roomId, type == 1).run();
	}
}
