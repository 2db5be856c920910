/*
 * Routes chat messages to three helpers built in the constructor, a NotifyData, a ContactModel and
 * a ChatController, each handed this model. handleMessage picks the helper by message.what: codes
 * 20001 to 20012 go to the contact model and 20013 to 20021 to the controller, usually with the
 * first element of the Object[] payload. Unlisted codes fall to default. getChatBackground loads
 * one drawable from the service's resources and keeps it in a static cache.
 */
package gs.molo.moloapp.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;

import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.model.chat.ChatController;
import gs.molo.moloapp.model.chat.ContactModel;

import molo.Data.Extra.AppConfig;
import molo.molo.R;

/**
 * 聊天主體
 */
public final class ChatModel extends BaseModel {
	/**
	 * 通知用法
	 */
	public NotifyData dataModel = null;
	/**
	 * 聯絡人用法
	 */
	public ContactModel contactModel = null;
	/**
	 * 控制用法
	 */
	public ChatController controller = null;
	/**
	 * 環境
	 */
	private Context context = null;

	public ChatModel(final DataManager dataManager) {
		super(dataManager);
		this.dataModel = new NotifyData(this);
		this.contactModel = new ContactModel(this);
		this.controller = new ChatController(this);
		// The DataManager's service doubles as the Context for the resource lookup in
		// getChatBackground.
		this.context = dataManager.service;
	}

	/**
	 * 檢查是否已有控管者物件，如無則重新分配
	 * @return this.controller // 被檢查的控管者物件
	 */
	public final ChatController getManager() {
		// Rebuilds the controller if it has been set to null, so the controller cases in
		// handleMessage never dereference null.
		if (this.controller == null) {
			this.controller = new ChatController(this);
		}
		return this.controller;
	}

	/**
	 * 接收message與其內容並根據內容操作專屬消息方法
	 * @param message 從儲存工廠接收到的通知，因應各種不同狀況會帶有不同東西
	 */
	@Override
	public final void handleMessage(final Message message) {
		// The cast runs before the switch, so obj must be an Object[] or null for every code. A
		// null payload only works for 20001, 20004, 20006, 20013, 20021 and default, which never
		// read array[0].
		final Object[] array = (Object[]) message.obj;
		switch (message.what) {
			default:
				break;
			case 20006:
				this.contactModel.refresh();
				break;
			case 20011:
				this.contactModel.handleKey(array[0].toString());
				break;
			case 20005:
				this.contactModel.request(null, 8, null, array[0].toString());
				break;
			case 20004:
				this.contactModel.load();
				break;
			case 20010:
				this.contactModel.handleId(array[0].toString());
				break;
			case 20009:
				// Boolean payloads reach request as the strings "true" or "false". The second
				// argument is the only value that differs between 20002 (3), 20008 (4), 20009 (5)
				// and 20012 (6).
				this.contactModel.request(String.valueOf(((Boolean) array[0]).booleanValue()), 5, null, null);
				break;
			case 20008:
				this.contactModel.request(String.valueOf(((Boolean) array[0]).booleanValue()), 4, null, null);
				break;
			case 20003:
				this.contactModel.request(null, 9, array[0].toString(), null);
				break;
			case 20002:
				this.contactModel.request(String.valueOf(((Boolean) array[0]).booleanValue()), 3, null, null);
				break;
			case 20014:
				this.getManager().setEnabled(((Boolean) array[0]).booleanValue());
				break;
			case 20012:
				this.contactModel.request(String.valueOf(((Boolean) array[0]).booleanValue()), 6, null, null);
				break;
			case 20007:
				this.contactModel.handleText(array[0].toString());
				break;
			case 20001:
				this.contactModel.init();
				this.contactModel.request(null, 9999, null, null);
				break;
			case 20013:
				this.getManager().start();
				break;
			case 20017:
				this.getManager().setActive(((Boolean) array[0]).booleanValue());
				break;
			case 20015:
				this.getManager().setVisible(((Boolean) array[0]).booleanValue());
				break;
			case 20020:
				this.getManager().setMode(((Integer) array[0]).intValue());
				break;
			case 20021:
				this.getManager().stop();
				break;
		}
	}

	/**
	 * 取得聊天背景
	 * @return 抓取結果
	 */
	public final Drawable getChatBackground() {
		// AppConfig.cachedDrawable is static, so the first call from any ChatModel loads it and
		// every later call from any instance returns that same Drawable.
		if (AppConfig.cachedDrawable == null) {
			AppConfig.cachedDrawable = this.context.getResources().getDrawable(R.drawable.friend_chat_msgbg_repeat);
		}
		return AppConfig.cachedDrawable;
	}
}
