/*
 * Applies the reply to SelfManager.syncData's 8,10 request, and wakes the waiting sync thread on
 * an error or after any parsed reply. A result of 1 is followed by a generation and a flag byte.
 * Each set bit from 0 to 7 means one more field follows, so the reads must stay in bit order.
 * Fields that syncData also reads are written under the MyUserInfo lock.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.sync.SyncWaiter;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class UserInfoSyncCallback extends PacketListener {
	final SelfManager owner;
	final SyncWaiter dataHolder;

	UserInfoSyncCallback(final SelfManager selfManager,
						 final SyncWaiter c) {
		this.owner = selfManager;
		this.dataHolder = c;
	}

	@Override
	public final void onError(final int errorCode) {
		// The sync thread's await returns on this signal as well, so a failed request does not
		// leave the worker waiting.
		this.dataHolder.signal();
	}

	@Override
	public final void onResponse(final Packet packet) {
		// The result byte is at offset 2 here, one earlier than in the 8,5,x head photo and QR
		// code replies.
		packet.seek(2);
		switch (packet.readByte()) {
			case 1:
				final long generation = packet.readLong();
				final byte checked = packet.readByte();
				// Example: flags 0x05 carry a country string and then a head timestamp. The region
				// and the remaining fields are absent and keep their old values.
				if (AppHelper.isBitSet(checked, 0)) {
					final String country = packet.readString();
					synchronized (this.owner.getUserData().getInfo()) {
						this.owner.getUserData().setCountry(country);
					}
				}
				if (AppHelper.isBitSet(checked, 1)) {
					final String region = packet.readString();
					synchronized (this.owner.getUserData().getInfo()) {
						this.owner.getUserData().setRegion(region);
					}
				}
				if (AppHelper.isBitSet(checked, 2)) {
					final long changeHead = packet.readLong();
					// A head timestamp is taken when it is 0 (head removed) or newer than the
					// stored one. State 0 steers updateHeadPhoto to its delete-and-download path,
					// and resetHead is cleared in memory without being saved.
					if (changeHead == 0L || changeHead > this.owner.getUserData().getHeadCT()) {
						this.owner.getUserData().setHeadCT(changeHead);
						this.owner.updateHeadPhoto(0, this.owner
								.getUserData().getMoloid(), changeHead);
						this.owner.resetHead = false;
					}
				}
				if (AppHelper.isBitSet(checked, 3)) {
					final String webAdd = packet.readString();
					final long webtimeStamp = packet.readLong();
					// The web time only ever moves forward, but the address is replaced whatever
					// the timestamp.
					if (this.owner.getUserData().getWebTime() < webtimeStamp) {
						this.owner.getUserData().setWebTime(webtimeStamp);
					}
					this.owner.getUserData().setWebAddress(webAdd);
				}
				if (AppHelper.isBitSet(checked, 4)) {
					final String carrierName = packet.readString();
					this.owner.getUserData().setCarrierName(carrierName);
				}
				if (AppHelper.isBitSet(checked, 5)) {
					final String status = packet.readString();
					synchronized (this.owner.getUserData().getInfo()) {
						this.owner.getUserData().setStatus(status);
					}
					// State 0 stores the status a second time without raising personalInfoChanged.
					this.owner.setPersonalInfo(0, status);
				}
				if (AppHelper.isBitSet(checked, 6)) {
					final String email = packet.readString();
					synchronized (this.owner.getUserData().getInfo()) {
						this.owner.getUserData().getInfo().email = email;
					}
				}
				if (AppHelper.isBitSet(checked, 7)) {
					final byte activeGroup = packet.readByte();
					final String groupAddress = packet.readString();
					final long groupPeriodTime = packet.readLong();
					// The one active value is written to both FRIEND and REMIND; the settings
					// screens read these preferences when they open.
					AppHelper.setPreference("SETTINGGROUP_FRIEND", Integer.valueOf(activeGroup), Integer.class);
					AppHelper.setPreference("SETTINGGROUP_REMIND", Integer.valueOf(activeGroup), Integer.class);
					AppHelper.setPreference("SETTINGGROUP_RING", groupAddress, String.class);
					AppHelper.setPreference("SETTINGGROUP_PAUSE", Long.valueOf(groupPeriodTime), Long.class);
				}
				break;

			default:
				break;
		}
		// Reached for every result byte, including ones not handled above, so syncData is always
		// released after a reply.
		this.dataHolder.signal();
	}
}
