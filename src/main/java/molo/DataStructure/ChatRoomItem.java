package molo.DataStructure;

import gs.molo.moloapp.database.BaseChatRoom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.ser.model.ChatRoom;

/**
 * A stored chat room joined to the friend or group it talks to. Its files (icon, kept data and
 * the background setting) live under cacheDir, which PersonRoom and GroupRoom set.
 */
public class ChatRoomItem extends BaseChatRoom {
	public ChatRoom roomData;
	/** 1, 3 and 127 for a person, 2, 4 and 5 for a group (as ChatRoom.getRoomType). */
	public byte roomType;
	public String roomKey;
	public String cacheDir;
	public String backgroundFilePath;
	public String keepFilePath;
	/** Claimed by the sync mission working on this room. */
	public boolean isSelected = false;
	public String iconFilePath;
	public int unreadCount;
	private String background;

	public ChatRoomItem(BaseChatRoom chatroom, ChatRoom settings) {
		super(chatroom.getChatRoomID(), chatroom.getRoomName(), chatroom.getNeedNotifyMsg(), chatroom.getMsgCount(),
				chatroom.getReadCount(), chatroom.getMyLastReadTime(), chatroom.getSortTime(), chatroom.getLastMsg(),
				chatroom.getLastMsgTime(), chatroom.getMsgNotifyTime(), chatroom.getReadNotifyTime(),
				chatroom.getLastReadTime(), chatroom.getInputText());
		this.roomData = settings;
		this.roomType = settings.getRoomType();
		// A person's room goes by the friend's moloid (updateTitle, SubmenuItemClickListener),
		// a group's by its room id.
		this.roomKey = settings.getRoomerMoloID() != 0 ? String.valueOf(settings.getRoomerMoloID()) : chatroom.getChatRoomID();
	}

	/**
	 * Reads the background setting saved for this room; without one the default background
	 * (a path ending in "0") is used.
	 */
	public void applyBackground() {
		String json = null;
		File file = new File(this.backgroundFilePath);
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				byte[] data = new byte[(int) file.length()];
				int read = in.read(data);
				in.close();
				json = new String(data, 0, Math.max(read, 0), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.background = json != null && json.length() > 0 ? json : toBackgroundJson("0");
	}

	/** The background setting as JSON: {"backgroundPath": ...}. */
	public String getBackground() {
		return this.background;
	}

	/** Picks background name (its number) for this room and saves the choice. */
	public void setBackgroundByName(String name) {
		this.background = toBackgroundJson(AppConfig.backgroundPath + name);
		try {
			new File(this.cacheDir).mkdirs();
			FileOutputStream out = new FileOutputStream(this.backgroundFilePath);
			out.write(this.background.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String toBackgroundJson(String path) {
		return AppHelper.gson.toJson(Collections.singletonMap("backgroundPath", path));
	}

	/** The room's icon is now the file name under cacheDir. */
	public void updateIcon(String name) {
		this.iconFilePath = this.cacheDir + "/" + name;
	}

	/** Drops what is kept of the room on disk, as when its messages are cleared. */
	public void reset() {
		File keep = new File(this.keepFilePath);
		if (keep.exists()) {
			keep.delete();
		}
	}

	/** Messages not read yet, kept in unreadCount. */
	public int updateUnreadCount() {
		this.unreadCount = getMsgCount() - getReadCount();
		return this.unreadCount;
	}

	/** One notification per room. */
	public int getNotificationId() {
		return getChatRoomID().hashCode();
	}
}
