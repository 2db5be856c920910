package molo.addfriend;

import molo.ser.model.ChatUser;

/**
 * The last search by id: who was found, the message the server sent with it, the kind of relation
 * (friendType) and whether the search succeeded.
 */
public final class AddFriendInfo {

	public ChatUser user;
	public String message;
	public int friendType;
	public boolean success;
}
