/*
 * Relays the server reply to ChatroomMsgNotifySync by storing any response in its response field
 * and always calling notifyResponse.
 */
package gs.molo.moloapp.sync;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

final class ChatroomMsgNotifyCallback extends PacketListener {
	final ChatroomMsgNotifySync mission;

	ChatroomMsgNotifyCallback(ChatroomMsgNotifySync friendMessageNotifySync) {
		
		super();
		this.mission = friendMessageNotifySync;
	}

	@Override
	protected final void onError(int error) {

		// The response field is left null here, which the mission treats as a failed request and
		// resubmits itself.
		Log.i("ChatroomMsgNotifySync", "onError");
		mission.notifyResponse();
	}

	@Override
	protected final void onResponse(Packet packet) {

		mission.response = packet;
		mission.notifyResponse();
	}
}
