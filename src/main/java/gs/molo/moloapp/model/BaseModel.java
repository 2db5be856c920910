package gs.molo.moloapp.model;

import android.os.Message;

/**
 * Base of every model that DataManager builds. MessageRunnable hands each posted message to the
 * model owning its code through handleMessage.
 */
public abstract class BaseModel {
	public DataManager dataManager;

	protected BaseModel() {
	}

	public BaseModel(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * Models that take no posted messages keep this empty default.
	 */
	public void handleMessage(Message message) {
	}
}
