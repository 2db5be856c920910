/*
 * Tracks one whole sticker-pack download started for message 18007, holding the set id and the
 * local file paths. It relays the start as 18015, and each progress value as 18007 with 1, the
 * progress and the set id. On success, the set joins emotionIds, which is saved and used to
 * recompute availableIds, and 18007 with 18 and then 18006 are dispatched. On failure (19) or
 * cancel (20), every listed local file is deleted. Each outcome removes the set's pendingDownloads
 * entry, so 18010 no longer finds that task.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;

final class StickerPackCallback extends RequestListener2 {
	final StickerModel owner;
	final int stickerId;
	final List fileNames;

	StickerPackCallback(StickerModel owner, int stickerId, List filenames) {
		this.owner = owner;
		this.stickerId = stickerId;
		this.fileNames = filenames;
	}

	@Override
	public void onStart() {
		DataManager.dispatchToService(MessageFactory.create(18015));
	}

	@Override
	public void onResultCode(int result) {
		// Deletes each path in the pack, including any finished files, so a failed pack leaves no
		// partial set on disk.
		Iterator iterator = this.fileNames.iterator();
		while (iterator.hasNext()) {
			File file = new File((String) iterator.next());
			if (file.exists())
				file.delete();
		}

		owner.pendingDownloads.remove(Integer.valueOf(stickerId));
		DataManager.dispatchToService(MessageFactory.create(18007, Integer.valueOf(19)));
	}

	@Override
	public void onSuccess(String fileUrl) {
		// The id is appended in memory first; saveEmotionList then writes the list and replaces
		// emotionIds with the reloaded copy.
		owner.emotionIds.add(Integer.valueOf(stickerId));
		owner.saveEmotionList(owner.emotionIds);
		owner.pendingDownloads.remove(Integer.valueOf(stickerId));
		owner.refreshAvailable();
		DataManager.dispatchToService(MessageFactory.create(18007, Integer.valueOf(18), Integer.valueOf(stickerId)));
		DataManager.dispatchToService(MessageFactory.create(18006));
		OfflineService.instance.getEventBus().onStickerPackDownloaded();
	}

	@Override
	public void onCancel() {
		Iterator iterator = this.fileNames.iterator();
		while (iterator.hasNext()) {
			File file = new File((String) iterator.next());
			if (file.exists())
				file.delete();
		}
		owner.pendingDownloads.remove(Integer.valueOf(stickerId));
		DataManager.dispatchToService(MessageFactory.create(18007, Integer.valueOf(20)));
	}

	@Override
	public void onProgress(int progress) {
		DataManager.dispatchToService(MessageFactory.create(18007, Integer.valueOf(1), Integer.valueOf(progress), Integer.valueOf(stickerId)));
	}

}
