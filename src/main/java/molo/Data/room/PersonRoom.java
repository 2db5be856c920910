/*
 * Chat room item for one-to-one rooms, laid out like group rooms under a person/ segment.
 */
package molo.Data.room;

import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.model.DataManager;

import molo.DataStructure.ChatRoomItem;
import molo.ser.model.ChatRoom;

public final class PersonRoom extends ChatRoomItem {
	public PersonRoom(BaseChatRoom chatroom,ChatRoom settings){
		super(chatroom,settings);
		// The token is joined directly to "person/": token "T" and key "k" give "Tperson/k" and
		// "Tperson/k/k".
		this.cacheDir = DataManager.sessionToken + "person/"+this.roomKey;
		this.backgroundFilePath = this.cacheDir + "/settings.ini";
		this.keepFilePath = this.cacheDir+"/"+this.roomKey;
		this.applyBackground();
	}
}
