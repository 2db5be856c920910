package gs.molo.moloapp.friendsync;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.sync.BaseMission;

import molo.friend.FriendManager;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

/**
 * Asks the server which friends changed since sinceTime (9,42, as CategoryNotifySyncMission asks
 * 9,43 for categories), at most batchSize per round. Each changed friend takes its notify time
 * and joins the manager's friends; once no round is left, notifyUpdates syncs each of them (10,0).
 */
public final class FriendNotifySyncMission extends BaseMission {
	private final String logTag = "FriendNotifySyncMission";
	private final short batchSize = 50;
	private final long targetTime;
	private long sinceTime;
	private final FriendManager playerList;
	Packet response;

	public FriendNotifySyncMission(long sinceTime, long targetTime, FriendManager playerList) {
		this.sinceTime = sinceTime;
		this.targetTime = targetTime;
		this.playerList = playerList;
	}

	@Override
	public final int getPriority() {
		return 10;
	}

	@Override
	public final void run() {
		if (targetTime > sinceTime) {
			Packet packet = new Packet();
			packet.writeByte(9);
			packet.writeByte(42);
			packet.writeLong(sinceTime);
			packet.writeByte(1);
			packet.writeShort(batchSize);
			response = null;
			PacketSender.send(packet, new PacketListener() {
				@Override
				protected void onError(int error) {
					notifyResponse();
				}

				@Override
				protected void onResponse(Packet reply) {
					response = reply;
					notifyResponse();
				}
			});
			waitForResponse();
			// No reply: the round is queued again.
			if (response == null) {
				playerList.executor.execute(this);
				return;
			}
			// Reply: 9, 42, byte result, then on success the friend-data time, a short count and
			// per friend a long moloid, a byte relation type and a long update time, oldest first.
			response.skip(2);
			if (response.readByte() == 1) {
				response.readLong();
				int num = response.readShort();
				for (int i = 0; i < num; i++) {
					long moloid = response.readLong();
					byte relationType = response.readByte();
					long updateTime = response.readLong();
					ChatUser player = OfflineService.getDataModel().friendManager.findPlayer(moloid);
					synchronized (player) {
						// A user not stored yet is known to the server by its moloid.
						if (player.getPlayerID() == 0L) {
							player.setPlayerID(moloid);
							player.setRelationType(relationType);
						}
						if (player.getNotifyUpdateTime() < updateTime) {
							player.setNotifyUpdateTime(updateTime);
						}
					}
					synchronized (playerList.friends) {
						if (!playerList.friends.contains(player)) {
							playerList.friends.add(player);
						}
					}
					sinceTime = Math.max(sinceTime, updateTime);
				}
				Log.i(logTag, "changed friends: " + num + " up to " + sinceTime);
				// A full batch means more changes may remain: the next round starts after it.
				if (num >= batchSize) {
					playerList.executor.execute(this);
					return;
				}
			}
		}
		playerList.notifyUpdates();
	}
}
