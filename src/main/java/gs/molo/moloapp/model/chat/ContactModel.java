package gs.molo.moloapp.model.chat;

import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatModel;
import gs.molo.moloapp.model.DataManager;

/**
 * The notification settings screen's model (codes 20001-20012): each change is kept in the
 * ChatModel's NotifyData, saved, and the new value dispatched back under the code that asked.
 */
public final class ContactModel {
	final ChatModel owner;

	public ContactModel(ChatModel owner) {
		this.owner = owner;
	}

	private NotifyData data() {
		return this.owner.dataModel;
	}

	/**
	 * 20001: the saved settings are read again before they are reported.
	 */
	public final void init() {
		this.owner.dataModel = new NotifyData(this.owner);
	}

	/**
	 * 20004: the message ring in use.
	 */
	public final void load() {
		DataManager.dispatchToService(MessageFactory.create(20004, data().getAlarmId()));
	}

	/**
	 * 20006: the call ring in use.
	 */
	public final void refresh() {
		DataManager.dispatchToService(MessageFactory.create(20006, data().getVoipAlarmId()));
	}

	/**
	 * 20010: how a message shows while the screen is on.
	 */
	public final void handleId(String mode) {
		data().setPopupMode(mode);
		data().save();
		DataManager.dispatchToService(MessageFactory.create(20010, mode));
	}

	/**
	 * 20011: how a message shows while the screen is off.
	 */
	public final void handleKey(String mode) {
		data().setSleepPopup(mode);
		data().save();
		DataManager.dispatchToService(MessageFactory.create(20011, mode));
	}

	/**
	 * 20007: the call ring chosen.
	 */
	public final void handleText(String alarmId) {
		data().setVoipAlarmId(alarmId);
		data().save();
	}

	/**
	 * Switches arrive as "true"/"false" (flag) and are kept as "1"/"0". Kinds: 3 messages notify
	 * (20002), 4 vibrate (20008), 5 sound (20009), 6 show the text (20012), 8 message ring b
	 * (20005), 9 mute until time a (20003), 9999 report all settings (20001).
	 */
	public final void request(String flag, int kind, String a, String b) {
		String onOff = Boolean.parseBoolean(flag) ? "1" : "0";
		switch (kind) {
		case 3:
			data().setNotifyEnabled(onOff);
			report(20002, onOff);
			break;
		case 4:
			data().setVibrateEnabled(onOff);
			report(20008, onOff);
			break;
		case 5:
			data().setSoundEnabled(onOff);
			report(20009, onOff);
			break;
		case 6:
			data().setShowPreview(onOff);
			report(20012, onOff);
			break;
		case 8:
			data().setAlarmId(b);
			report(20005, b);
			break;
		case 9:
			data().setMuteUntil(a);
			report(20003, a);
			break;
		case 9999:
			DataManager.dispatchToService(MessageFactory.create(20001, data()));
			break;
		default:
			break;
		}
	}

	private void report(int code, String value) {
		data().save();
		DataManager.dispatchToService(MessageFactory.create(code, value));
	}
}
