/*
 * Every method locks the instance itself, so no caller sees setAll halfway through. Readers take a
 * snapshot from getAll rather than the live list.
 */
package gs.molo.moloapp.model.relation;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.FriendManager;

import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

/**
 * The players who are friends (relation 1), each once. getAll hands out a copy.
 */
public final class RealFriendList {
	final FriendManager owner;
	private final List<ChatUser> players = new ArrayList<ChatUser>();

	public RealFriendList(FriendManager owner) {
		this.owner = owner;
	}

	public final synchronized void add(ChatUser player) {
		// Duplicates are found with ChatUser equals, and a null player is ignored.
		if (player != null && !this.players.contains(player)) {
			this.players.add(player);
		}
	}

	public final synchronized void remove(ChatUser player) {
		this.players.remove(player);
	}

	public final synchronized boolean contains(ChatRoom room) {
		return this.players.contains(room);
	}

	public final synchronized List<ChatUser> getAll() {
		return new ArrayList<ChatUser>(this.players);
	}

	/**
	 * Unlike add, setAll copies the given list as it is, so its duplicates or nulls are kept.
	 */
	public final synchronized void setAll(List<ChatUser> friends) {
		this.players.clear();
		this.players.addAll(friends);
	}
}
