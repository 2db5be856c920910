/*
 * Turns the ids in FriendManager.newFriendIds into players. refresh resolves them while holding
 * the id list's monitor, then swaps the result into notices under the notices monitor, so it never
 * holds both locks at once. The other methods read or edit notices under its monitor, and readers
 * get copies.
 */
package gs.molo.moloapp.model.relation;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.FriendManager;

import molo.ser.model.ChatUser;

/**
 * Notices of players who newly became friends (FriendManager.newFriendIds), rebuilt by refresh.
 */
public final class RelationNotifier {
	final FriendManager owner;
	private final List<ChatUser> notices = new ArrayList<ChatUser>();

	public RelationNotifier(FriendManager owner) {
		this.owner = owner;
	}

	public final void refresh() {
		List<ChatUser> found = new ArrayList<ChatUser>();
		synchronized (this.owner.newFriendIds) {
			// An id whose player is not found is left out, so notices can be shorter than
			// newFriendIds.
			for (Long moloid : this.owner.newFriendIds) {
				ChatUser player = this.owner.findPlayer(moloid.longValue());
				if (player != null) {
					found.add(player);
				}
			}
		}
		synchronized (this.notices) {
			this.notices.clear();
			this.notices.addAll(found);
		}
	}

	public final List<ChatUser> getNotices() {
		synchronized (this.notices) {
			return new ArrayList<ChatUser>(this.notices);
		}
	}

	/**
	 * The notices whose name contains the text.
	 */
	public final List<ChatUser> getNotice(String text) {
		List<ChatUser> found = new ArrayList<ChatUser>();
		synchronized (this.notices) {
			for (ChatUser player : this.notices) {
				// The match is case-sensitive, and a player with no name never matches.
				if (player.getShowName() != null && player.getShowName().contains(text)) {
					found.add(player);
				}
			}
		}
		return found;
	}

	public final void remove(long moloid) {
		synchronized (this.notices) {
			// Counting down keeps a removal from skipping the next element, so every notice with
			// that moloid goes.
			for (int i = this.notices.size() - 1; i >= 0; i--) {
				if (this.notices.get(i).getMoloid() == moloid) {
					this.notices.remove(i);
				}
			}
		}
	}
}
