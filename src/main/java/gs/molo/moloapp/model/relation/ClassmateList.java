package gs.molo.moloapp.model.relation;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;

import molo.ser.model.ChatUser;

/**
 * The players of category 1000, each once.
 */
public final class ClassmateList {
	final FriendManager owner;
	public List players = new ArrayList();

	public ClassmateList(FriendManager owner) {
		this.owner = owner;
	}

	public final void add(ChatUser player) {
		synchronized (this.players) {
			if (player != null && !this.players.contains(player)) {
				this.players.add(player);
			}
		}
	}

	public final void append(List added) {
		for (Object player : added) {
			add((ChatUser) player);
		}
	}

	/**
	 * 10004: the players with these moloids move to category 1000; the stored rows are updated and
	 * the list goes back as 10008, then 10019 and 10018.
	 */
	public final void save(List moloids) {
		for (Object id : moloids) {
			ChatUser player = this.owner.findPlayer(((Long) id).longValue());
			if (player == null) {
				continue;
			}
			player.setClassID(1000);
			this.owner.updatePlayers(player);
			add(player);
		}
		this.owner.notifyRelationChanged();
		DataManager.dispatchToService(MessageFactory.create(10008, this.players));
		// the hide went through, as 10016 and 10015 tell of a block (friend list, EditMemberPresenter)
		DataManager.dispatchToService(MessageFactory.create(10019));
		DataManager.dispatchToService(MessageFactory.create(10018));
	}
}
