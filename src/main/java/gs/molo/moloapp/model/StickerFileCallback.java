/*
 * Reports the outcome of one sticker file download started by StickerModel.downloadSticker. It
 * dispatches the requesting message code with 18 on success and 19 on a failure result. On failure
 * it first deletes whatever was written to the target file.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class StickerFileCallback extends RequestListener2 {
	final StickerModel owner;
	final File file;
	final int messageCode;

	StickerFileCallback(StickerModel owner, File file, int messageCode) {
		this.owner = owner;
		this.file = file;
		this.messageCode = messageCode;
	}

	@Override
	public void onResultCode(int result) {
		if (this.file.exists())
			this.file.delete();
		DataManager.dispatchToService(MessageFactory.create(this.messageCode, Integer.valueOf(19)));
	}

	@Override
	public void onSuccess(String fileUrl) {
		DataManager.dispatchToService(MessageFactory.create(this.messageCode, Integer.valueOf(18)));
	}
}
