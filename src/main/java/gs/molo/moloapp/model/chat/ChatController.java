package gs.molo.moloapp.model.chat;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.database.BaseContact;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatModel;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.ui.MoloUtils;

/**
 * The friend settings screen's model (codes 20013-20021): adding friends automatically, being
 * found by others, and importing the phone book and the contacts the server keeps for this
 * account. The switches live in preferences.
 */
public final class ChatController {
	final ChatModel owner;

	public ChatController(ChatModel owner) {
		this.owner = owner;
	}

	/**
	 * 20013: both switches, the hidden and blocked counts and the last import time.
	 */
	public final void start() {
		FriendManager friends = this.owner.dataManager.friendManager;
		DataManager.dispatchToService(MessageFactory.create(20013,
				(Boolean) AppHelper.getPreference("AUTO_ADD_FRIEND", Boolean.valueOf(true), Boolean.class),
				(Boolean) AppHelper.getPreference("ALLOW_BE_ADD", Boolean.valueOf(true), Boolean.class),
				String.valueOf(friends.getClassmateCount()),
				String.valueOf(friends.getBlacklist().size()),
				(Long) AppHelper.getPreference("CONTACT_IMPORT_TIME", Long.valueOf(0L), Long.class)));
	}

	/**
	 * 20014: add people who add this user as friends at once.
	 */
	public final void setEnabled(boolean enabled) {
		AppHelper.setPreference("AUTO_ADD_FRIEND", Boolean.valueOf(enabled), Boolean.class);
		DataManager.dispatchToService(MessageFactory.create(20014, Boolean.valueOf(enabled)));
	}

	/**
	 * 20015: let others add this user.
	 */
	public final void setVisible(boolean visible) {
		AppHelper.setPreference("ALLOW_BE_ADD", Boolean.valueOf(visible), Boolean.class);
		DataManager.dispatchToService(MessageFactory.create(20015, Boolean.valueOf(visible)));
	}

	/**
	 * 20017: imports the phone book and the server's contact list now; the time is kept and
	 * reported (20018).
	 */
	public final void setActive(boolean active) {
		importPhoneBook();
		OfflineService.instance.messageSender.loadFriendList();
		long now = System.currentTimeMillis();
		AppHelper.setPreference("CONTACT_IMPORT_TIME", Long.valueOf(now), Long.class);
		DataManager.dispatchToService(MessageFactory.create(20018, Long.valueOf(now), Boolean.valueOf(true)));
	}

	/**
	 * The phone book's people added since the last import (contact id above the last one kept),
	 * each with its first number: "+" numbers carry their country code, others are the user's own.
	 */
	private void importPhoneBook() {
		FriendManager friends = this.owner.dataManager.friendManager;
		Cursor cursor = OfflineService.instance.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, Phone.CONTACT_ID + ">?",
				new String[] { String.valueOf(friends.getLastContactId()) }, Phone.CONTACT_ID);
		if (cursor == null) {
			return;
		}
		List<BaseContact> found = new ArrayList<BaseContact>();
		long last = 0;
		while (cursor.moveToNext()) {
			String number = cursor.getString(2) == null ? "" : cursor.getString(2).trim();
			String[] split = number.startsWith("+") ? MoloUtils.splitPhoneNumber(number) : new String[] {
					String.valueOf(this.owner.dataManager.selfManager.getUserInfo().getCountryCode()), number.replaceAll("\\D", "").replaceFirst("^0", "") };
			if (cursor.getLong(0) != last && split[1].length() > 0) {
				last = cursor.getLong(0);
				found.add(new BaseContact(last, cursor.getString(1), Integer.parseInt(split[0]), Long.parseLong(split[1]), false));
			}
		}
		cursor.close();
		friends.insertContacts(found.toArray(new BaseContact[found.size()]));
	}

	/**
	 * 20020: the friend list mode shown.
	 */
	public final void setMode(int mode) {
		DataManager.dispatchToService(MessageFactory.create(20020, Integer.valueOf(mode)));
	}

	/**
	 * 20021: whether a friend sync is running.
	 */
	public final void stop() {
		DataManager.dispatchToService(MessageFactory.create(20021, Boolean.valueOf(OfflineService.instance.messageSender.syncing)));
	}
}
