/*
 * Plays app sounds through four channels: ring sounds from a SoundPool on the ring stream, effects
 * from a SoundPool on the voice-call stream created on first use, asset clips through a
 * LoopController, and audio files through one MediaPlayer. Sounds are registered first with
 * loadSound or a load*Descriptor method under caller-chosen ids, then played by the same id. The
 * current* fields remember what is playing so the stop methods can target it.
 */
package molo.gui.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public final class SoundManager {

	private SoundPool effectPool, ringPool;
	/**
	 * Map caller ids to the sound ids that SoundPool.load returned.
	 */
	private HashMap effectIds, ringIds;
	private MediaPlayer[] mediaPlayers;
	private MediaPlayer mediaPlayer;

	public Context context;

	// audio vol
	public float volume = 1.0f;
	public static float defaultVolume = 1.0f;
	public static float quietVolume = 0.25f;
	/**
	 * Holds the ring pool's stream id while a ring plays, and -1 after stopRing.
	 */
	private int currentRingId;
	private int currentLoopId;
	private int currentMediaId;

	// asset loaders
	LoopController assetLoader;
	HashMap effectDescriptors;
	HashMap loopDescriptors;
	HashMap soundTypeIds;

	// pending sound ids
	private HashMap pendingEffectIds;
	private HashMap pendingRingIds;

	public SoundManager(Context context) {
		this.context = context;
		assetLoader = new LoopController(context);
		effectDescriptors = new HashMap();
		loopDescriptors = new HashMap();
		soundTypeIds = new HashMap();
		// At most 20 ring streams can play at once.
		ringPool = new SoundPool(20, AudioManager.STREAM_RING, 0);
		ringIds = new HashMap();
		effectIds = new HashMap();

		pendingEffectIds = new HashMap();
		pendingRingIds = new HashMap();

		mediaPlayer = new MediaPlayer();
		mediaPlayers = new MediaPlayer[3];
	}

	public final void stopRing() {
		if (currentRingId != -1) {
			ringPool.stop(currentRingId);
			currentRingId = -1;
		}

	}

	public final void playRing(int id) {
		currentRingId = id;
		if (ringPool == null) {
			ringPool = new SoundPool(20, AudioManager.STREAM_RING, 0);
		}
		// An unregistered id falls back to sound id 0, and play then returns stream id 0 without
		// sounding.
		Integer soundId = (Integer) ringIds.get(id);
		if (soundId == null) {
			soundId = 0;
		}
		// stopRing stops the stream id returned here, not the caller's id; loop 0 plays the sound
		// once at normal rate.
		currentRingId = ringPool.play(soundId, defaultVolume, defaultVolume, 1, 0, 1f);
	}

	public final void playEffectAsset(int id, int loop) {
		currentLoopId = id;

		try {
			assetLoader.prepare((AssetFileDescriptor) effectDescriptors.get(id));
			assetLoader.setLoops(loop);
			if (assetLoader.isPlaying())
				assetLoader.stop();
			assetLoader.setVolume(100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void playMediaFile(int id, String filePath, boolean loop) {
		currentMediaId = id;

		// The previous player is released first, so only one file plays at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.setLooping(loop);
			mediaPlayer.setVolume(volume, volume);
			// prepare blocks until the file is ready; any failure is printed and leaves the new
			// player unstarted.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the opened descriptor for playEffectAsset; a missing asset stores null under the id.
	 */
	public final void loadEffectDescriptor(Context context, String soundFile, int id) {
		AssetFileDescriptor descriptor = null;
		try {
			descriptor = context.getResources().getAssets().openFd(soundFile);
		} catch (Exception e) {
			System.out.println(e);
		}
		effectDescriptors.put(id, descriptor);
	}

	public final void loadSound(Context context, String soundFile, int id, int streamType) {
		AssetFileDescriptor descriptor = null;
		try {
			descriptor = context.getResources().getAssets().openFd(soundFile);
		} catch (Exception e) {
			System.out.println(e);
		}
		// Stream types other than voice call or ring load nothing, and the descriptor is still
		// closed.
		if (streamType == AudioManager.STREAM_VOICE_CALL) {
			if (effectPool == null) {
				effectPool = new SoundPool(20, AudioManager.STREAM_VOICE_CALL, 0);
			}
			effectIds.put(id, effectPool.load(descriptor, id));
		} else if (streamType == AudioManager.STREAM_RING) {
			if (ringPool == null) {
				ringPool = new SoundPool(20, AudioManager.STREAM_RING, 0);
			}
			ringIds.put(id, ringPool.load(descriptor, id));
		}
		if (descriptor != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void stopMedia() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public final void playEffect(int id) {
		if (effectPool == null) {
			effectPool = new SoundPool(20, AudioManager.STREAM_VOICE_CALL, 0);
		}
		Integer soundId = (Integer) effectIds.get(id);
		if (soundId == null)
			soundId = 0;
		// Effects play at quietVolume (0.25). Their stream id is not kept.
		effectPool.play(soundId, quietVolume, quietVolume, 1, 0, 1f);
	}

	public final void playLoopAsset(int id, int loop) {
		currentLoopId = id;

		try {
			assetLoader.prepare((AssetFileDescriptor) loopDescriptors.get(id));
			assetLoader.setLoops(2);
			if (assetLoader.isPlaying())
				assetLoader.stop();
			assetLoader.setVolume(loop);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void loadLoopDescriptor(Context context, String soundFile, int id) {
		AssetFileDescriptor descriptor = null;
		try {
			descriptor = context.getResources().getAssets().openFd(soundFile);
		} catch (Exception e) {
			System.out.println(e);
		}
		loopDescriptors.put(id, descriptor);
	}

	/**
	 * Clears currentLoopId so a second call does nothing until a play method sets it again.
	 */
	public final void stopLoop() {
		if (currentLoopId != -1) {
			currentLoopId = -1;
			assetLoader.stop();
		}
	}

}
