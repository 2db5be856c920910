package gs.molo.moloapp.model.relation;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.FriendManager;

import molo.ser.model.ChatUser;

/**
 * The players who asked to be friends (relation 2) and are not blocked. Callers refill players
 * under its own monitor.
 */
public final class InvitedFriendList {
	final FriendManager owner;
	public List players = new ArrayList();

	public InvitedFriendList(FriendManager owner) {
		this.owner = owner;
	}

	public final boolean contains(ChatUser player) {
		synchronized (this.players) {
			return this.players.contains(player);
		}
	}

	public final void remove(ChatUser player) {
		synchronized (this.players) {
			this.players.remove(player);
		}
	}
}
