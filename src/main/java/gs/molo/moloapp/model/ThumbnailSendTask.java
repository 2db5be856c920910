/*
 * Makes a downscaled PNG thumbnail of a picture picked for a chat, saves it under a timestamped
 * path for the current user, and passes the actual sending to PicSendTask. run decodes the source
 * to fit the screen, scales it, writes the file, and builds a picture ChatMessage whose MsgPicInfo
 * points at that file. It then creates a local BaseMessage through the ChatManager and queues
 * PicSendTask on the manager's ioExecutor, with the original path and the sendOriginal flag.
 */
package gs.molo.moloapp.model;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.os.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgPicInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.OfflineService;

final class ThumbnailSendTask implements Runnable {
	final ChatManager manager;
	final String imagePath;
	final String chatId;
	final boolean sendOriginal;
	
	ThumbnailSendTask(ChatManager manager, String imagePath, String chatId, boolean sendOriginal) {
		this.manager = manager;
		this.imagePath = imagePath;
		this.chatId = chatId;
		this.sendOriginal = sendOriginal;
	}
	
	@Override
	public final void run() {
		// One timestamp names both the file and picInfo.name, and the own moloid serves as both
		// the path argument and picInfo.dir, so the message refers to the file written here.
		long time = TimeUtils.getTimestamp();
		String path = FileUtils.getImagePath(OfflineService.getDataModel().selfManager.getUserInfo().getMoloid(), time);
		File file = new File(path);
		
		Bitmap origBitmap = ImageLoader.decodeBitmap(imagePath, OfflineService.screenWidth, OfflineService.screenHeight);
		float ratio = 0.0f;
		// Landscape or square images fit half the screen width, portrait ones a third of the
		// screen height. On a 1080x1920 screen, a 1080x810 decode gives 540/1080 = 0.5, so
		// 540x405; an 810x1080 decode gives 640/1080 ≈ 0.593, so 480x640.
		if(origBitmap.getWidth() >= origBitmap.getHeight()) {
			ratio = OfflineService.screenWidth / 2.0f / origBitmap.getWidth();
		} else {
			ratio = OfflineService.screenHeight / 3.0f / origBitmap.getHeight();
		}
		int tw = (int)(origBitmap.getWidth() * ratio);
		int th = (int)(origBitmap.getHeight() * ratio);
		Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(origBitmap, tw, th, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		
		// picInfo records the size of the bitmap that extractThumbnail actually returned, not the
		// requested one.
		tw = thumbnailBitmap.getWidth();
		th = thumbnailBitmap.getHeight();
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		origBitmap.recycle();
		thumbnailBitmap.recycle();
		ChatMessage msg = new ChatMessage();
		msg.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
		msg.chatRoomId = chatId;
		msg.msgType = 2;
		MsgPicInfo picInfo = new MsgPicInfo();
		picInfo.dir = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
		picInfo.name = String.valueOf(time);
		picInfo.size = (int) file.length();
		picInfo.width = tw;
		picInfo.height = th;
		msg.extraInfo = picInfo;

		BaseMessage localMessage = manager.createLocalMessage(chatId, msg.msgType, MessageDataAnalysis.extractContent(msg));
		manager.ioExecutor.execute(new PicSendTask(manager, chatId, imagePath, msg, localMessage, sendOriginal));
	}
}
