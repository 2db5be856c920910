package gs.molo.moloapp.model;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.os.TimeUtils;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgPicInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.OfflineService;
import molo.ui.FileHelper;

/**
 * Second step of sending a picture: the picture is stored as the message's file (as it is, or
 * scaled to the screen and saved as JPEG), the stored message takes the file's name and size, and
 * the message is sent. A picture that can't be stored marks the message failed instead.
 */
final class PicSendTask implements Runnable {
	final ChatManager manager;
	final String chatId;
	final String path;
	final ChatMessage message;
	final BaseMessage local;
	final boolean original;

	PicSendTask(ChatManager manager, String chatId, String path, ChatMessage message, BaseMessage local, boolean original) {
		this.manager = manager;
		this.chatId = chatId;
		this.path = path;
		this.message = message;
		this.local = local;
		this.original = original;
	}

	@Override
	public final void run() {
		MsgPicInfo picInfo = (MsgPicInfo) message.extraInfo;
		picInfo.fileName = TimeUtils.getTimestamp();
		File target = new File(FileUtils.getImagePath(picInfo.dir, picInfo.fileName));
		try {
			target.getParentFile().mkdirs();
			if (original) {
				FileHelper.copyFile(new File(path), target);
			} else {
				Bitmap bitmap = ImageLoader.decodeBitmap(path, OfflineService.screenWidth, OfflineService.screenHeight);
				FileOutputStream out = new FileOutputStream(target);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				} finally {
					out.close();
				}
				bitmap.recycle();
			}
		} catch (Exception e) {
			Log.e(manager.logTag, "picture not stored", e);
			manager.handleSendFailure(local.getMsgID(), path, message);
			return;
		}
		picInfo.size = (int) target.length();
		local.setContent(MessageDataAnalysis.extractContent(message));
		manager.updateMessages(Arrays.asList(new BaseMessage[] {local}));
		manager.messageSender.sendStored(chatId, message, local);
	}
}
