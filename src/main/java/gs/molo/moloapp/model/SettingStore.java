package gs.molo.moloapp.model;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.data.NotifyData;

/**
 * The settings list of the signed-in user, one value per line in mySettings.ini in the user's
 * folder. Index 1 (notify), 6 (vibrate) and 7 (sound) come from NotifyData; 9 is the font size
 * index, 10 "1" when Enter sends a message and 11 the number of the background of every chat. Values
 * never written are "0".
 */
public final class SettingStore {
	private static final int NOTIFY = 1;
	private static final int VIBRATE = 6;
	private static final int SOUND = 7;
	private static final int FONT_SIZE = 9;
	private static final int ENTER_SENDS = 10;
	private static final int BACKGROUND = 11;
	private static final int COUNT = 12;
	final DataManager dataManager;
	private final List<String> values = new ArrayList<String>();

	public SettingStore(DataManager dataManager) {
		this.dataManager = dataManager;
		reload();
	}

	private static File file() {
		return DataManager.sessionToken == null ? null : new File(DataManager.sessionToken + "mySettings.ini");
	}

	public final synchronized void reload() {
		this.values.clear();
		File file = file();
		if (file != null && file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null) {
					this.values.add(line.trim());
				}
				reader.close();
			} catch (Exception e) {
				Log.w("SettingStore", "settings not read", e);
			}
		}
		while (this.values.size() < COUNT) {
			this.values.add("0");
		}
	}

	public final synchronized List<String> loadValues() {
		List<String> list = new ArrayList<String>(this.values);
		NotifyData notify = this.dataManager.chatModel.dataModel;
		list.set(NOTIFY, notify.getNotifyEnabled());
		list.set(VIBRATE, notify.getVibrateEnabled());
		list.set(SOUND, notify.getSoundEnabled());
		return list;
	}

	public final synchronized String getFontSizeLevel() {
		return this.values.get(FONT_SIZE);
	}

	public final synchronized void setFontSizeIndex(String index) {
		this.values.set(FONT_SIZE, index);
	}

	/**
	 * "1" when Enter sends the message.
	 */
	public final synchronized String getImeSetting() {
		return this.values.get(ENTER_SENDS);
	}

	public final synchronized void setAllowEnterSend(String value) {
		this.values.set(ENTER_SENDS, value);
	}

	/**
	 * The number of the background chosen for every chat; 0 is the default one.
	 */
	public final synchronized int getBackgroundId() {
		return Integer.parseInt(this.values.get(BACKGROUND));
	}

	public final synchronized void updateBackground(String id) {
		this.values.set(BACKGROUND, id);
		save();
	}

	public final synchronized void save() {
		File file = file();
		if (file == null) {
			return;
		}
		try {
			file.getParentFile().mkdirs();
			FileWriter writer = new FileWriter(file);
			for (String value : this.values) {
				writer.write(value);
				writer.write('\n');
			}
			writer.close();
		} catch (Exception e) {
			Log.w("SettingStore", "settings not saved", e);
		}
	}
}
