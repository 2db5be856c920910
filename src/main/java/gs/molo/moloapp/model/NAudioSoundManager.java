package gs.molo.moloapp.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Message;
import android.os.Vibrator;

import gs.molo.moloapp.model.audio.NotificationSoundList;
import gs.molo.moloapp.model.audio.RingtoneList;
import gs.molo.moloapp.model.audio.SoundPlayer;

/**
 * Sounds and vibration: 21001 / 21002 report the notification sound and ringtone choices, 21003
 * vibrates (obj[0] the vibrate mode), 21004 stops the sound playing, 21007 plays the notification
 * sound.
 */
public final class NAudioSoundManager extends BaseModel {
	public SoundPlayer player;
	public NotificationSoundList soundList;
	public RingtoneList ringtoneList;
	private final Context context;
	private ToneGenerator tone;

	public NAudioSoundManager(DataManager dataManager) {
		super(dataManager);
		this.context = dataManager.service.getApplicationContext();
		this.player = new SoundPlayer(this.context);
		this.soundList = new NotificationSoundList(this, this.context);
		this.ringtoneList = new RingtoneList(this, this.context);
	}

	/**
	 * A short beep that does not disturb a call.
	 */
	public final void playShortSound() {
		if (this.tone == null) {
			this.tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
		}
		this.tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
	}

	@Override
	public final void handleMessage(Message message) {
		Object[] obj = (Object[]) message.obj;
		switch (message.what) {
		case 21001:
			this.soundList.reportSoundList();
			break;
		case 21002:
			this.ringtoneList.reportRingtoneList();
			break;
		case 21003:
			vibrate(((Integer) obj[0]).intValue());
			break;
		case 21004:
			this.player.stop();
			break;
		case 21007:
			this.player.playSound(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 gives one short buzz, any other mode that many buzzes.
	 */
	private void vibrate(int mode) {
		Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null) {
			return;
		}
		int count = Math.max(mode, 1);
		long[] pattern = new long[count * 2];
		for (int i = 0; i < count; i++) {
			pattern[i * 2] = i == 0 ? 0L : 200L;
			pattern[i * 2 + 1] = 300L;
		}
		vibrator.vibrate(pattern, -1);
	}
}
