/*
 * Tracks which version of the user agreement was submitted and which the server confirmed, both
 * kept in MoloApp preferences with 0 meaning none. checkAgreement takes the server's current
 * version. If nothing was ever submitted, it submits at once; if the version is newer than the
 * submitted one, it asks the UI for the agreement screen. submitAgreement sends whatever
 * checkAgreement last recorded, so checkAgreement must run first. AgreementAckCallback then sets
 * checkedVersion.
 */
package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.UserSession;

import molo.Data.Extra.AppHelper;
import molo.dispatch.ForegroundActivityTracker;
import molo.molo.OfflineService;
import molo.registration.AgreementActivity;

public final class AgreementManager {
	UserSession owner;
	int submittedVersion;
	int checkedVersion;
	/**
	 * Set only by checkAgreement; before the first call it is 0, and that is what submitAgreement
	 * would send.
	 */
	private int pendingVersion;
	
	public AgreementManager(UserSession owner) {
		this.owner = owner;
		submittedVersion = (Integer)AppHelper.loadPreference(
				OfflineService.instance, 
				"MoloApp", 
				1, 
				"SubmitAgreeVersionCode", 
				Integer.valueOf(0), 
				2);
		checkedVersion = (Integer)AppHelper.loadPreference(
				OfflineService.instance, 
				"MoloApp", 
				1, 
				"CheckedAgreeVersionCode", 
				Integer.valueOf(0), 
				2);
	}
	
	public final void submitAgreement() {
		submittedVersion = pendingVersion;
		Packet packet = new Packet();
		packet.writeByte(14);
		packet.writeByte(1);
		packet.writeInt(submittedVersion);
		// The submitted version is saved before any acknowledgement arrives, so after a restart
		// the prompt is not shown again even if the ack never came.
		AppHelper.savePreference(
				OfflineService.instance, 
				"MoloApp", 
				1, 
				"SubmitAgreeVersionCode", 
				Integer.valueOf(submittedVersion), 
				2);
		PacketSender.send(packet, new AgreementAckCallback(this), 10000);
	}
	
	public final void checkAgreement(int version) {
		pendingVersion = version;
		
		// Example: with submitted version 3, checkAgreement(4) dispatches 15005, while
		// checkAgreement(3) or (2) does nothing.
		if(submittedVersion == 0) {
			submitAgreement();
		} else if(pendingVersion > submittedVersion) {
			OfflineService.instance.getEventBus();
			// Skips the dispatch while AgreementActivity is already running, so a second prompt is
			// not stacked.
			if (!ForegroundActivityTracker.isActivityRunning(AgreementActivity.class)) {
				UserSession session = OfflineService.dataModel.userSession;
				DataManager.dispatchToService(
						MessageFactory.create(
								15005));
			}
		}
	}
}
