/*
 * Keeps the client's sticker state. This covers owned sticker sets (emotionIds), the remote
 * catalogue (stickerInfos, allIds, availableIds, newEmotionIds, expiredIds), recently used
 * stickers, and photo-paste slots mapped from st to location. handleMessage routes message codes
 * to the catalogue fetch, list saving, recent removal, single-file downloads, and whole-pack
 * downloads and cancellation. Results come back through the callback classes, which write into
 * these package-visible fields and dispatch messages to the service. Lists are mirrored to .ini
 * files under AppConfig.emotionPath and loaded lazily by the getters. Photo-paste add, delete and
 * fetch requests are packets whose first byte is 17, followed by an action byte.
 */
package gs.molo.moloapp.model;

import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BasePhotoPaste;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.Data.Extra.AppConfig;
import molo.ui.AuthConfig;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class StickerModel extends BaseModel {
	/**
	 * Shared day-only format that StickerListCallback uses to parse the catalogue's start and end
	 * dates.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public final int ERROR_CODE = -2;
	public final int TIMEOUT_CODE = -3;

	/**
	 * Id of the built-in stars set; the constructor seeds its record with 40 stickers, and
	 * getEmotionIds writes it as the default when no set is owned.
	 */
	public final int STARS_ID = 128;

	public final String pasteType = "paste";

	/**
	 * Maps a photo-paste st (Long key) to its slot (Integer); it stays null until the first
	 * setLocation call.
	 */
	HashMap stickerLocations;

	// 最近表貞
	public List recentEmotions;
	// 新貼貞
	List newEmotionIds;
	// 我的貼貞
	public List emotionIds;
	// 全部貼貞ID
	public List allIds;
	List availableIds;
	// 貼貞參數
	public HashMap<Integer, ActivityRecord> stickerInfos;
	// 貼貞下載
	public HashMap pendingDownloads;
	// 過期貼貞
	public List expiredIds;
	// 貼貞圖示
	public HashMap thumbnailDrawables;
	/**
	 * Drawable resource ids filled by initThumbnails: 31 thumbnail ids here and 40 icon ids below.
	 */
	public List thumbnailIds;
	public List iconResIds;

	DataManager hub;

	/**
	 * recentEmotions and stickerLocations are left null here and are created lazily by their
	 * getters and setLocation.
	 */
	public StickerModel(DataManager paramDataHub) {
		super(paramDataHub);
		this.hub = paramDataHub;
		this.newEmotionIds = new ArrayList();
		this.emotionIds = new ArrayList();
		this.allIds = new ArrayList();
		this.availableIds = new ArrayList();
		this.stickerInfos = new HashMap();
		this.pendingDownloads = new HashMap();
		this.expiredIds = new ArrayList();
		this.thumbnailDrawables = new HashMap();
		this.thumbnailIds = new ArrayList();
		this.iconResIds = new ArrayList();

		initThumbnails();

		// The stars set is put in stickerInfos directly so it has a record even though the
		// catalogue may not list it.
		ActivityRecord starRecord = new ActivityRecord();
		starRecord.code = STARS_ID;
		starRecord.name = AppUtils.getStringById(R.string.moLo_stars);
		starRecord.endTime = null;
		starRecord.count = 40;
		starRecord.enabled = true;
		stickerInfos.put(STARS_ID, starRecord);
	}

	private void downloadSticker(final int code, final int stickerId, final File file) {
		// The remote name is the set id, a path separator, the local file name and ".png"; the
		// message code travels with the callback so the reply goes out under the same code.
		RequestManager2.post(new StickerFileCallback(this, file, code), "https://cdn.example/img/stickers/Android/" + stickerId + File.separator + file.getName() + ".png", file.getPath(), null);
	}

	/**
	 * A recent entry's set id is its value divided by 100; for example, 12803 / 100 = 128, so that
	 * entry is removed when 128 is in expiredIds. Only memory changes, and callers save the
	 * result.
	 */
	final void removeExpiredFromRecent() {
		Iterator iterator = getRecentEmotions().iterator();
		while (iterator.hasNext()) {
			int code = ((Integer) iterator.next()).intValue() / 100;
			if (expiredIds.contains(code))
				iterator.remove();
		}
	}

	private void initThumbnails() {
		// Relies on consecutive resource ids: 40 icons starting at a01 and 31 thumbnails starting
		// at e00000. Each thumbnail is loaded at 45x45 into thumbnailDrawables under its loop
		// index.
		int iconResId = R.drawable.a01;
		int thumbResId = R.drawable.e00000;
		for (int i = 0; i < 40; i++) {
			if (i < 40) {
				iconResIds.add(iconResId);
				iconResId++;
			}
			if (i < 31) {
				Glide.with(OfflineService.instance).load(thumbResId).override(45, 45).into(new StickerDrawableTarget(this, i));
				thumbnailIds.add(thumbResId);
				thumbResId++;
			}
		}
	}

	/**
	 * Returns -1 when the map does not exist yet or holds no slot for this st.
	 */
	public final int getLocation(long st) {
		int loc = -1;
		if (this.stickerLocations != null) {
			if (this.stickerLocations.get(st) != null)
				loc = ((Integer) this.stickerLocations.get(st)).intValue();
		}
		return loc;
	}

	public final BasePhotoPaste getPhotoPaste(String molokey, long st) {
		return this.hub.database.getPhotoPaste(molokey, st);
	}

	public final void fetchRemoteStickerList() {
		// Cleared before the request because StickerListCallback only adds expired ids.
		expiredIds.clear();
		RequestManager2.get(new StickerListCallback(this), "http://203.0.113.10/sticker_tw.txt");
	}

	/**
	 * Keeps only entries that neither equal code nor belong to set code; for example, code 128
	 * drops both 128 and 12803. Both the new and the recent lists are then rewritten to their
	 * files.
	 */
	public final void removeFromRecent(int code) {
		List newList = new ArrayList();
		Iterator iterator = getRecentEmotions().iterator();
		while (iterator.hasNext()) {
			int num = ((Integer) iterator.next()).intValue();
			if ((num / 100 != code) && (num != code))
				newList.add(num);
		}
		recentEmotions.clear();
		recentEmotions.addAll(newList);
		String newPath = AppConfig.emotionPath + "newEmotion.ini";
		MoloUtils.saveIntList(newPath, getNewEmotions());
		String recentPath = AppConfig.emotionPath + "recentEmotion.ini";
		MoloUtils.saveIntList(recentPath, recentEmotions);
	}

	/**
	 * A later call for the same st replaces its slot.
	 */
	public final void setLocation(long st, int location) {
		if (this.stickerLocations == null)
			this.stickerLocations = new HashMap();
		this.stickerLocations.put(st, location);
	}

	@Override
	public final void handleMessage(Message message) {
		// The cast runs for every code, so the message object must be an Object[] (or null) even
		// for codes that ignore it.
		final Object[] arrayOfObject = (Object[]) message.obj;
		switch (message.what) {
		case 18010:
			// Cancels the pending pack download for the set id in the first argument, and only
			// while that task is still queued.
			DownloadTask task = (DownloadTask) this.pendingDownloads.get(arrayOfObject[0]);
			if (RequestManager2.isQueued(task))
				RequestManager2.remove(task);
			break;
		case 18002:
			DataManager.dispatchToService(MessageFactory.create(18002, this.thumbnailIds));
			break;
		case 18011:
			fetchRemoteStickerList();
			break;
		case 18004:
			// After the removal, the reply carries both the recent list and the owned-set list.
			removeFromRecent(((Integer) arrayOfObject[0]).intValue());
			DataManager.dispatchToService(MessageFactory.create(18004, getRecentEmotions(), getEmotionIds()));
			break;
		case 18005:
			saveEmotionList((List) arrayOfObject[0]);
			break;
		// Unlike 18005, this also recomputes availableIds and notifies the service with 18013.
		case 18014:
			saveEmotionList((ArrayList) arrayOfObject[0]);
			refreshAvailable();
			break;
		case 18009:
			downloadSticker(message.what, ((Integer) arrayOfObject[0]).intValue(), (File) arrayOfObject[1]);
			break;
		case 18008:
			downloadSticker(message.what, ((Integer) arrayOfObject[0]).intValue(), (File) arrayOfObject[1]);
			break;
		// Builds parallel URL and local-path lists: two button images, then count stickers
		// numbered from 1 and zero-padded to two digits. For example, count 12 gives 01 through
		// 09, then 10 through 12. Local paths have no ".png" suffix. An unknown set gets count 0,
		// so only the buttons are fetched.
		case 18007:
			ActivityRecord record = (ActivityRecord) this.stickerInfos.get(arrayOfObject[0]);
			int count = record == null ? 0 : record.count;
			// number of stickers in the pack
			List downloadList = new ArrayList();
			List pList = new ArrayList();
			downloadList.add("https://cdn.example/img/stickers/Android/" + arrayOfObject[0] + File.separator + "btn_normal.png");
			downloadList.add("https://cdn.example/img/stickers/Android/" + arrayOfObject[0] + File.separator + "btn_down.png");
			pList.add(AppConfig.emotionPath + arrayOfObject[0] + File.separator + "btn_normal");
			pList.add(AppConfig.emotionPath + arrayOfObject[0] + File.separator + "btn_down");

			for (int index = 1; index < count + 1; index++) {
				String url;
				String path;
				if (index < 10) {
					url = "https://cdn.example/img/stickers/Android/" + arrayOfObject[0] + "/0" + index + ".png";
					path = AppConfig.emotionPath + arrayOfObject[0] + "/0" + index;
				} else {
					url = "https://cdn.example/img/stickers/Android/" + arrayOfObject[0] + "/" + index + ".png";
					path = AppConfig.emotionPath + arrayOfObject[0] + "/" + index;
				}
				downloadList.add(url);
				pList.add(path);
			}

			StickerPackCallback callback = new StickerPackCallback(this, ((Integer) arrayOfObject[0]).intValue(), pList);
			DownloadTask newTask = RequestManager2.downloadAll(callback, downloadList, pList);
			// The task is stored under the set id so that 18010 can cancel it; StickerPackCallback
			// removes the entry on every outcome.
			this.pendingDownloads.put(arrayOfObject[0], newTask);
		}
	}

	/**
	 * Picks the first slot from 1 to 8 that no st uses; for example, with slots 1, 2 and 4 taken
	 * it sends 3. When all eight are taken, nothing is sent. The packet is 17, action 1, a count
	 * of 1 and the slot, sent with a 10000 timeout.
	 */
	public final void addPhotoPaste(final File imageFile) {
		int location = 1;
		while (location < 9) {
			boolean hasSameLoc = false;
			if (this.stickerLocations != null) {
				if (this.stickerLocations.size() > 0) {
					Iterator iterator = this.stickerLocations.keySet().iterator();
					while (iterator.hasNext()) {
						// The key is turned back into a long through its string form before the
						// map lookup.
						long tmp = Long.valueOf(String.valueOf(iterator.next())).longValue();
						if (((Integer) this.stickerLocations.get(tmp)).intValue() == location)
							hasSameLoc = true;
					}
				}
			}
			if (hasSameLoc) {
				location++;
			} else {
				int[] intArray = { location };
				Packet packet = new Packet();
				packet.writeByte(17);
				packet.writeByte(1);
				packet.writeInt(1);
				for (int i = 0; i <= 0; i++) {
					int loc = intArray[i];
					packet.writeInt(loc);
				}
				PacketListener callback = new PhotoPasteUploadCallback(this, imageFile);
				PacketSender.send(packet, callback, 10000, true);
				break;
			}
		}
	}

	/**
	 * Writes the list, then rereads the file, so emotionIds becomes the parsed copy and not the
	 * list that was passed in.
	 */
	public final void saveEmotionList(List emotionList) {
		String path = AppConfig.emotionPath + "EmotionList.ini";
		MoloUtils.saveIntList(path, emotionList);
		this.emotionIds = MoloUtils.parseIntList(path);
	}

	/**
	 * Each st string is parsed and mapped to its slot; an st with no slot fails when the null
	 * value is unboxed. The packet is 17, action 3, the count, then each slot. The map and
	 * database entries go only after the server confirms, in PhotoPasteDeleteCallback.
	 */
	public final void deletePhotoPastes(String[] stStrs) {
		int[] locations = new int[stStrs.length];
		for (int index = 0; index < stStrs.length; index++) {
			long tmp = Long.valueOf(stStrs[index]).longValue();
			locations[index] = ((Integer) this.stickerLocations.get(tmp)).intValue();
		}

		removeExpiredFromRecent();
		Packet packet = new Packet();
		packet.writeByte(17);
		packet.writeByte(3);

		packet.writeInt(locations.length);
		for (int location : locations) {
			packet.writeInt(location);
			// removeFromRecent is passed the slot number, so recent entries equal to that number
			// or in the range number*100 to number*100+99 are dropped and both files rewritten.
			removeFromRecent(location);
		}

		PacketSender.send(packet, new PhotoPasteDeleteCallback(this, locations));
	}

	public final BasePhotoPaste getPhotoPasteAt(long st, int location) {
		return this.hub.database.getPhotoPaste(st, location);
	}

	/**
	 * Rebuilds availableIds from allIds as the enabled sets not in emotionIds; every id in allIds
	 * needs a stickerInfos record, or reading enabled fails.
	 */
	public final void refreshAvailable() {
		availableIds.clear();
		Iterator iterator = allIds.iterator();
		while (iterator.hasNext()) {
			int code = ((Integer) iterator.next()).intValue();
			ActivityRecord recode = (ActivityRecord) stickerInfos.get(code);
			if (!this.emotionIds.contains(code))
				if (recode.enabled)
					availableIds.add(code);
		}
		DataManager.dispatchToService(MessageFactory.create(18013));
	}

	/**
	 * Moves code to the front, or inserts it there, and keeps at most the 80 newest entries.
	 * recentEmotions must already be loaded through getRecentEmotions.
	 */
	public final void addToRecent(int code) {
		if (recentEmotions.contains(code))
			recentEmotions.remove(Integer.valueOf(code));

		recentEmotions.add(0, code);

		// keep at most 80 recent entries
		if (recentEmotions.size() > 80) {
			Iterator iterator = recentEmotions.iterator();
			for (int count = 0;; count++) {
				if (!iterator.hasNext())
					break;
				iterator.next();
				// count reaches 80 on the 81st element, so every element after the first 80 is
				// removed.
				if (count >= 80)
					iterator.remove();
			}
		}

		String path = AppConfig.emotionPath + "recentEmotion.ini";
		MoloUtils.saveIntList(path, recentEmotions);
	}

	/**
	 * Sends only when st has a slot; the packet is 17, action 11, a count of 1, the slot and the
	 * st, and the reply goes to SetIconCallback.
	 */
	public final void fetchPhotoPaste(long st) {
		int location = getLocation(st);
		if (location != -1) {
			int[] locations = { location };
			long[] timestamps = { st };

			Packet packet = new Packet();
			packet.writeByte(17);
			packet.writeByte(11);
			packet.writeInt(1);
			for (int index = 0; index <= 0; index++) {
				packet.writeInt(locations[index]);
				packet.writeLong(timestamps[index]);
			}
			PacketListener callback = new SetIconCallback(this, st, timestamps, locations);
			PacketSender.send(packet, callback);
		}
	}

	/**
	 * Linear scan that returns the first st holding the slot, or 0 when none does;
	 * stickerLocations must be non-null.
	 */
	public final long findStByLocation(int location) {
		Iterator iterator = this.stickerLocations.keySet().iterator();
		while (iterator.hasNext()) {
			long tmp = Long.valueOf(String.valueOf(iterator.next())).longValue();
			int tmpL = ((Integer) this.stickerLocations.get(tmp)).intValue();
			if (tmpL == location)
				return tmp;
		}
		return 0L;
	}

	public final ConcurrentHashMap getCache() {
		return this.hub.itemIndex;
	}

	/**
	 * Reads the current user's image for st fully into memory and Base64-encodes it without line
	 * breaks. It then posts it as a form with action "add", the user ids, the auth token when
	 * present, and st as the timestamp. Nothing is sent if the file is missing or the read throws.
	 */
	public final void uploadPhotoPaste(long st) {
		String myMoloKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
		long myMoloID = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		String filePath = FileUtils.getPhotoPasteImagePath(myMoloKey, st);
		File imageFile = new File(filePath);
		String imageBase64 = null;
		if (imageFile.exists()) {
			try {
				FileInputStream fileStream = new FileInputStream(imageFile);
				byte[] imageData = new byte[(int) imageFile.length()];
				int offset = 0;
				int bytesRead = 0;
				// A single read may return fewer bytes than asked, so reading continues until the
				// buffer is full or the stream ends.
				while ((offset < imageData.length) && ((bytesRead = fileStream.read(imageData, offset, imageData.length - offset)) >= 0))
					offset += bytesRead;
				fileStream.close();
				imageBase64 = Base64.encodeToString(imageData, Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (imageBase64 != null) {
			MultipartBuilder builder = new MultipartBuilder();
			builder.type(MultipartBuilder.FORM);
			builder.addFormDataPart("action", "add");
			builder.addFormDataPart("molokey", myMoloKey);
			builder.addFormDataPart("moloid", String.valueOf(myMoloID));
			if (!TextUtils.isEmpty(AuthConfig.authToken))
				builder.addFormDataPart("auth", AuthConfig.authToken);
			builder.addFormDataPart("timestamp", String.valueOf(st));
			builder.addFormDataPart("image", imageBase64);
			String request = "https://203.0.113.11/homemadeEmotion.php";
			RequestManager2.postForm(new PendingRemoveCallback(this, st), request, builder);
		}
	}

	/**
	 * Loads from the file only on the first call, and drops any entry equal to 101.
	 */
	public final List getRecentEmotions() {
		if (this.recentEmotions == null) {
			String path = AppConfig.emotionPath + "recentEmotion.ini";
			this.recentEmotions = MoloUtils.parseIntList(path);

			// drop the legacy 101 set
			Iterator iterator = recentEmotions.iterator();
			while (iterator.hasNext()) {
				if (((Integer) iterator.next()).intValue() == 101)
					iterator.remove();
			}
		}
		return this.recentEmotions;
	}

	/**
	 * Rereads the file whenever the in-memory list is empty, not only the first time.
	 */
	public final List getNewEmotions() {
		if (this.newEmotionIds == null || this.newEmotionIds.isEmpty()) {
			String newPath = AppConfig.emotionPath + "newEmotion.ini";
			this.newEmotionIds = MoloUtils.parseIntList(newPath);
		}
		return this.newEmotionIds;
	}

	/**
	 * An empty list is loaded from the file, and an empty file is seeded with 128. If 101 is
	 * present, it is removed and the list is saved with 128 in front, then reloaded; for example,
	 * [101, 130] is saved as [128, 130].
	 */
	public final List getEmotionIds() {
		if (this.emotionIds.size() <= 0) {
			String emotionPath = AppConfig.emotionPath + "EmotionList.ini";
			this.emotionIds = MoloUtils.parseIntList(emotionPath);
			if (this.emotionIds.size() <= 0) {
				this.emotionIds.add(128);
				MoloUtils.saveIntList(emotionPath, this.emotionIds);
				this.emotionIds = MoloUtils.parseIntList(emotionPath);
			}
		}

		// replace the legacy 101 set with the stars set at the front
		if (this.emotionIds.contains(101)) {
			int index = this.emotionIds.indexOf(Integer.valueOf(101));
			this.emotionIds.remove(index);

			List temp = new ArrayList();
			temp.add(Integer.valueOf(128));
			temp.addAll(this.emotionIds);
			this.emotionIds.add(Integer.valueOf(128));

			String emotionPath = AppConfig.emotionPath + "EmotionList.ini";
			MoloUtils.saveIntList(emotionPath, temp);
			this.emotionIds = MoloUtils.parseIntList(emotionPath);
		}

		return this.emotionIds;
	}

	/**
	 * Returns the same list getEmotionIds just loaded or repaired.
	 */
	public final List getEmotionIdsSynced() {
		getEmotionIds();
		return this.emotionIds;
	}

	public final List getAvailableIds() {
		return this.availableIds;
	}

	/**
	 * Creates the user's photo-paste folder if needed and returns one path per known st. The sort
	 * compares strings, so ".../10" comes before ".../9".
	 */
	public final List getStickerPaths() {
		File photoDir = new File(AppConfig.photoPastePath + OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());
		if (!photoDir.exists())
			photoDir.mkdirs();

		List paths = new ArrayList();
		if (stickerLocations != null) {
			Iterator iterator = stickerLocations.keySet().iterator();
			while (iterator.hasNext()) {
				long st = Long.valueOf(String.valueOf(iterator.next())).longValue();
				String path = photoDir.getPath() + "/" + st;
				paths.add(path);
			}
		}
		Collections.sort(paths);

		return paths;
	}

	/**
	 * Fills stickerLocations from every database row and returns the map, which stays null when
	 * there are no rows and the map was never created.
	 */
	public final HashMap loadPhotoPasteLocations() {
		List photoPasteList = this.hub.database.getPhotoPasteList();
		for (BasePhotoPaste item : (List<BasePhotoPaste>) photoPasteList) {
			setLocation(item.getIconST(), item.getIconLocation());
		}
		Log.d("debug", "取得好圖貼貼清單:" + photoPasteList.size());
		return this.stickerLocations;
	}

}
