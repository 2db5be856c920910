package gs.molo.moloapp.model;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.dispatch.DataListener;

/**
 * Runs one posted message on dataThread: the code range picks the model that owns it (1-999
 * voice calls, 2001-2003 news, 10xxx friends, 11xxx chat, 12xxx self, 13xxx groups, 15xxx
 * login, 16xxx sync and games, 18xxx stickers, 19xxx files and cards, 20xxx chat model, 21xxx
 * sound, 23xxx media folders);
 * other codes go to the DataListeners.
 */
final class MessageRunnable implements Runnable {
	final DataManager dataManager;
	final Message message;

	MessageRunnable(DataManager dataManager, Message message) {
		this.dataManager = dataManager;
		this.message = message;
	}

	@Override
	public final void run() {
		BaseModel model = findModel(this.message.what);
		if (model == null) {
			// Codes no model owns go to the listeners added with DataManager.addListener.
			for (Object listener : this.dataManager.listeners) {
				((DataListener) listener).handleMessage(this.message);
			}
			return;
		}
		try {
			model.handleMessage(this.message);
		} catch (Exception e) {
			// One failing message must not stop dataThread for the ones queued behind it.
			Log.e("DataManager", "message " + this.message.what + " failed", e);
		}
	}

	private BaseModel findModel(int what) {
		if (what >= 2001 && what <= 2003) {
			return this.dataManager.newsLoader;
		}
		switch (what / 1000) {
		case 0:
			return this.dataManager.callManager;
		case 10:
			return this.dataManager.friendManager;
		case 11:
			return this.dataManager.chatManager;
		case 12:
			return this.dataManager.selfManager;
		case 13:
			return this.dataManager.groupManager;
		case 15:
			return this.dataManager.userSession;
		case 16:
			return this.dataManager.syncModel;
		case 18:
			return this.dataManager.stickerModel;
		case 19:
			return this.dataManager.fileManagerHub;
		case 20:
			return this.dataManager.chatModel;
		case 21:
			return this.dataManager.soundManager;
		case 23:
			return this.dataManager.mediaLoader;
		default:
			return null;
		}
	}
}
