/*
 * Handles the server's reply to an agreement submission and marks the submitted version as
 * confirmed.
 */
package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class AgreementAckCallback extends PacketListener {
	final AgreementManager manager;
	
	AgreementAckCallback(AgreementManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onError(int mode) { }
	
	@Override
	public final void onResponse(Packet packet) {
		// The status byte sits at offset 3 and is read unsigned. Only status 1 counts:
		// checkedVersion is updated in memory and in preferences, and any other status or an error
		// changes nothing.
		packet.seek(3);
		switch(packet.readByte() & 0xff) {
		case 1:
			manager.checkedVersion = manager.submittedVersion;
			AppHelper.savePreference(
					OfflineService.instance, 
					"MoloApp", 
					1, 
					"CheckedAgreeVersionCode", 
					Integer.valueOf(manager.submittedVersion), 
					2);
			break;
		}
	}
}
