/*
 * Parses the remote sticker catalogue, a JSON array of objects, into ActivityRecord entries in the
 * owner's stickerInfos, and rebuilds the owner's new, available and all-id lists. Sets whose end
 * day has passed go to expiredIds, and sets that started within the last three days go to
 * newEmotionIds. Enabled sets that the user does not already own go to availableIds. After
 * parsing, it saves the new list and the pruned recent list to disk, then dispatches 18011 with
 * 18, followed by 18013. A failed request or any exception while parsing dispatches 18012 instead.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.request.base.RequestListener2;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.ui.MoloUtils;

final class StickerListCallback extends RequestListener2 {

	final StickerModel owner;

	StickerListCallback(StickerModel model) {
		this.owner = model;
	}

	@Override
	public void onResultCode(int result) {
		DataManager.dispatchToService(MessageFactory.create(18012));
	}

	@Override
	public void onSuccess(String strResult) {
		// expiredIds is not cleared here; fetchRemoteStickerList clears it before sending the
		// request.
		owner.newEmotionIds.clear();
		owner.availableIds.clear();
		owner.allIds.clear();

		try {
			JSONArray listArr = new JSONArray(strResult);
			for (int index = 0; index < listArr.length(); index++) {
				JSONObject jsonObj = listArr.getJSONObject(index);
				ActivityRecord item = new ActivityRecord();
				item.code = jsonObj.getInt("sn");
				item.name = AppHelper.localizeStarName(jsonObj.getString("name"));
				item.count = jsonObj.getInt("count");
				item.enabled = jsonObj.getBoolean("enable");

				// The server sends the literal string "null" for an open-ended set, and that
				// leaves endTime null.
				if (jsonObj.getString("endTime").equals("null")) {
					item.endTime = null;
				} else {
					try {
						item.endTime = StickerModel.dateFormat.parse(jsonObj.getString("endTime"));
						// The date parses as midnight, so it is moved to 23:59:59 of that day; the
						// set then counts as expired only once its whole last day has passed.
						item.endTime.setHours(23);
						item.endTime.setMinutes(59);
						item.endTime.setSeconds(59);
						if (item.endTime.before(new Date()))
							owner.expiredIds.add(item.code);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// startTime is read only when the object has exactly six keys; other objects leave
				// startTime unset and never count as new.
				if ((listArr.getJSONObject(index).length() == 6)) {
					if (jsonObj.getString("startTime").equals("null")) {
						item.startTime = null;
					} else {
						try {
							item.startTime = StickerModel.dateFormat.parse(jsonObj.getString("startTime"));
							// sets that started within the last three days count as new
							Calendar beforeDay = Calendar.getInstance();
							beforeDay.setTime(new Date());
							beforeDay.add(Calendar.DATE, -3);
							if (beforeDay.getTime().before(item.startTime) && !owner.newEmotionIds.contains(item.code)) {
								owner.newEmotionIds.add(item.code);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}

				// Reloaded on each item through getEmotionIds, which reads the file when the list
				// is empty and replaces the legacy 101 set.
				owner.emotionIds = owner.getEmotionIds();
				owner.stickerInfos.put(item.code, item);
				owner.allIds.add(item.code);

				if (!owner.emotionIds.contains(item.code)) {
					if (item.enabled) {
						owner.availableIds.add(item.code);
					}
				}
			}

		} catch (Exception e) {
			// Items parsed before the exception stay in the lists, and neither .ini file is
			// written.
			e.printStackTrace();
			DataManager.dispatchToService(MessageFactory.create(18012));
			return;
		}

		String newPath = AppConfig.emotionPath + "newEmotion.ini";
		MoloUtils.saveIntList(newPath, owner.newEmotionIds);
		owner.removeExpiredFromRecent();
		String recentPath = AppConfig.emotionPath + "recentEmotion.ini";
		MoloUtils.saveIntList(recentPath, owner.recentEmotions);

		DataManager.dispatchToService(MessageFactory.create(18011, Integer.valueOf(18)));
		DataManager.dispatchToService(MessageFactory.create(18013));
	}
}
