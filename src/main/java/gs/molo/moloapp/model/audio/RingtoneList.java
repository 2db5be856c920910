/*
 * Gathers the ringtones a user can pick for reminders and plays a chosen one. Four built-in
 * ringtones get keys 0–3 and their localized names. Ringtone files on internal media get keys from
 * 1000 upward, mapped to their file paths. reportRingtoneList sends both maps to the service as
 * message 21002, and playRingtone routes a key to either the built-in player call or a file.
 */
package gs.molo.moloapp.model.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.NAudioSoundManager;

import java.util.HashMap;

import molo.molo.R;
import molo.resources.AppUtils;

public final class RingtoneList {
	private NAudioSoundManager soundManager = null;
	private Context context = null;
	private HashMap systemSounds = new HashMap();
	private HashMap localSounds = new HashMap();
	
	public RingtoneList(NAudioSoundManager manager, Context context) {
		soundManager = manager;
		this.context = context;
		loadRingtones();
	}
	
	private void loadRingtones() {
		// Keys 0–3 hold display names; the player receives these keys directly as ringtone
		// indexes.
		systemSounds.put(0, AppUtils.getStringById(R.string.remind_Default));
		systemSounds.put(1, AppUtils.getStringById(R.string.remind_Default2));
		systemSounds.put(2, AppUtils.getStringById(R.string.remind_Default3));
		systemSounds.put(3, AppUtils.getStringById(R.string.remind_Default4));
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] {
						MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.TITLE },
						MediaStore.Audio.Media.IS_RINGTONE + " != ?",
						new String[] { "0" }, MediaStore.Audio.Media._ID + " asc");
		// Only rows whose IS_RINGTONE is not "0" are listed, keyed 1000, 1001, … in ascending _ID
		// order. Column 1 is the DATA path.
		if (cursor != null) {
			int i = 1000;
			while (cursor.moveToNext()) {
				String str = cursor.getString(1);
				Log.i("SetRemindActivity", str);
				localSounds.put(i, str);
				++i;
			}
			cursor.close();
		}
	}
	
	public final void reportRingtoneList() {
		DataManager.dispatchToService(
		MessageFactory.create(
				21002,
				systemSounds,
				localSounds));
	}
	
	public final void playRingtone(int index, int times) {
		if(index < 1000) {
			// For a built-in ringtone, the player is stopped and reset before it starts again, so
			// that sound begins fresh.
			soundManager.player.stop();
			soundManager.player.reset();
			soundManager.player.playRingtone(index, times);
		} else {
			// For a file, times is reduced to the flag times > 0; a times of 0 passes false.
			soundManager.player.playFile(index, (String)localSounds.get(index), times > 0);
		}
	}
}
