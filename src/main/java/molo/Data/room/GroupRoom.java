/*
 * Chat room item for group rooms: derives its cache directory and file paths from the session
 * token and room key, then applies the background.
 */
package molo.Data.room;

import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.model.DataManager;

import molo.DataStructure.ChatRoomItem;
import molo.ser.model.ChatRoom;

import java.util.ArrayList;
import java.util.List;

public final class GroupRoom extends ChatRoomItem {
	private List members;
	public GroupRoom(BaseChatRoom chatroom,ChatRoom settings){
		super(chatroom,settings);
		// No separator is added after the token: token "T" and key "k" give "Tgroup/k",
		// "Tgroup/k/settings.ini" and "Tgroup/k/k".
		this.cacheDir = DataManager.sessionToken + "group/"+this.roomKey;
		this.backgroundFilePath = this.cacheDir+"/settings.ini";
		this.keepFilePath = this.cacheDir+"/"+this.roomKey;
		this.members = new ArrayList();
		this.applyBackground();
	}
}
