/*
 * Gathers the notification sounds a user can pick and plays a chosen one. Five built-in sounds get
 * keys 0–4 and their localized names. The notification files on internal media get keys from 1000
 * upward, mapped to their file paths. reportSoundList sends both maps to the service as message
 * 21001, and playSound uses the same keys to choose between the player's built-in sounds and a
 * file.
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

public final class NotificationSoundList {
	private NAudioSoundManager soundManager = null;
	private Context context = null;
	/**
	 * Keys 0–4 map to display names, not to files; playSound passes these keys straight to the
	 * player.
	 */
	private HashMap systemSounds = new HashMap();
	/**
	 * Keys start at 1000 and map to file paths, so the two key ranges never overlap.
	 */
	private HashMap localSounds = new HashMap();
	
	public NotificationSoundList(NAudioSoundManager manager, Context context) {
		soundManager = manager;
		this.context = context;
		loadSounds();
	}
	
	private void loadSounds() {
		systemSounds.put(0, AppUtils.getStringById(R.string.music_Default));
		systemSounds.put(1, AppUtils.getStringById(R.string.music_Default2));
		systemSounds.put(2, AppUtils.getStringById(R.string.music_Default3));
		systemSounds.put(3, AppUtils.getStringById(R.string.music_Default4));
		systemSounds.put(4, AppUtils.getStringById(R.string.music_Default5));

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] {
						MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.TITLE },
				MediaStore.Audio.Media.IS_NOTIFICATION + " != ?",
				new String[] { "0" }, MediaStore.Audio.Media._ID + " asc");
		// Rows arrive in ascending _ID order, so the first three matches get 1000, 1001 and 1002.
		// Column 1 is DATA, the file path, given the projection order above.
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
	
	public final void reportSoundList() {
		DataManager.dispatchToService(
		MessageFactory.create(
				21001, 
				systemSounds,
				localSounds));
	}
	
	public final void playSound(int index) {
		// Any index from 1000 up is looked up in localSounds; a key with no entry passes a null
		// path to playFile.
		if(index < 1000) {
			soundManager.player.playSound(index);
		} else {
			soundManager.player.playFile(index, (String)localSounds.get(index), false);
		}
	}
}
