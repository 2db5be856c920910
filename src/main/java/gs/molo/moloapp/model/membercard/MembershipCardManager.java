package gs.molo.moloapp.model.membercard;

import android.text.TextUtils;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataCallback;
import gs.molo.moloapp.dispatch.membercard.listener.CardStateListener;
import gs.molo.moloapp.model.FileManagerHub;

import molo.Data.Extra.AppHelper;
import molo.Data.MembershipCard.MyMembershipCardInfo;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;

/**
 * My own store card: its profile (kept as JSON in the preference "MyMembershipCardInfo") and the
 * times up to which my card list and my members are synced. Requests: (80,2) byte active
 * switches the card's activity, (80,4) issues my card, (80,6) long lastMyInfoDataST fetches the
 * profile.
 */
public final class MembershipCardManager {
	final FileManagerHub model;
	public MyMembershipCardInfo cardInfo;
	/**
	 * The profile time the last (80,6) request asked from; the reply stores it.
	 */
	public long localMyInfoTime;
	/**
	 * The server time at which a sync last brought nothing new, so it is not asked again until
	 * the server time moves.
	 */
	private long cardStalledAt = -1L;
	private long memberStalledAt = -1L;

	public MembershipCardManager(FileManagerHub model) {
		this.model = model;
		String json = (String) AppHelper.getPreference("MyMembershipCardInfo", "", String.class);
		if (!TextUtils.isEmpty(json)) {
			this.cardInfo = AppHelper.gson.fromJson(json, MyMembershipCardInfo.class);
		}
	}

	public final void ensureCardInfo() {
		if (this.cardInfo == null) {
			this.cardInfo = new MyMembershipCardInfo();
		}
	}

	public final MyMembershipCardInfo getCardInfo() {
		ensureCardInfo();
		return this.cardInfo;
	}

	/**
	 * 1 while my card is offline (activity 0), as the card screen reads it; 0 while it is online.
	 */
	public final int getCardStatus() {
		Integer activity = this.cardInfo == null ? null : this.cardInfo.getActivity();
		return activity == null || activity.intValue() == 0 ? 1 : 0;
	}

	public final boolean isLoaded() {
		return this.cardInfo != null && this.cardInfo.isMyCardCreate;
	}

	/**
	 * A created card without a store name still needs its category set.
	 */
	public final Boolean needSetCategory() {
		return Boolean.valueOf(isLoaded() && TextUtils.isEmpty(this.cardInfo.getStoreName()));
	}

	public final int getSendCardCount() {
		return this.cardInfo == null ? 0 : this.cardInfo.sendCardCount;
	}

	public final void saveInfo() {
		ensureCardInfo();
		AppHelper.setPreference("MyMembershipCardInfo", AppHelper.gson.toJson(this.cardInfo), String.class);
	}

	public final long getLastCardDataTime() {
		return ((Long) AppHelper.getPreference("LastCardDataTime", Long.valueOf(0L), Long.class)).longValue();
	}

	public final void saveLastCardDataTime(long time) {
		if (time <= getLastCardDataTime()) {
			this.cardStalledAt = getServerSyncCardTime();
		}
		AppHelper.setPreference("LastCardDataTime", Long.valueOf(time), Long.class);
	}

	public final long getLastMemberDataTime() {
		return ((Long) AppHelper.getPreference("LastMemberDataTime", Long.valueOf(0L), Long.class)).longValue();
	}

	public final void saveLastMemberDataTime(long time) {
		if (time <= getLastMemberDataTime()) {
			this.memberStalledAt = getServerSyncCardTime();
		}
		AppHelper.setPreference("LastMemberDataTime", Long.valueOf(time), Long.class);
	}

	/**
	 * The server's time of its latest data (8,20 lastDataST): cards and members changed up to it.
	 */
	public final long getServerSyncCardTime() {
		return OfflineService.dataModel.selfManager.getUserInfo().lastDataST;
	}

	public final boolean needSyncCard() {
		long server = getServerSyncCardTime();
		return server != this.cardStalledAt && getLastCardDataTime() < server;
	}

	public final boolean needSyncMember() {
		long server = getServerSyncCardTime();
		return server != this.memberStalledAt && getLastMemberDataTime() < server;
	}

	/**
	 * Tells the listener whether my card is known here; an unknown one is asked from the server.
	 */
	public final void initMembershipCard(CardStateListener listener) {
		if (isLoaded()) {
			listener.onInitDone();
		} else {
			listener.onDataNoExist();
			requestCardInfo(null);
		}
	}

	public final void requestCardInfo(CardDataCallback listener) {
		ensureCardInfo();
		this.localMyInfoTime = this.cardInfo.lastMyInfoDataST;
		Packet packet = new Packet();
		packet.writeByte(80);
		packet.writeByte(6);
		packet.writeLong(this.localMyInfoTime);
		PacketSender.send(packet, new MyCardInfoCallback(this, listener), 10000);
	}

	public final void requestCardOrder(boolean active, DataCallback callback) {
		ensureCardInfo();
		Packet packet = new Packet();
		packet.writeByte(80);
		packet.writeByte(2);
		packet.writeByte(active ? 1 : 0);
		PacketSender.send(packet, new ActivityUpdateCallback(this, callback, active), 10000);
	}

	public final void requestMemberData(DataCallback callback) {
		ensureCardInfo();
		Packet packet = new Packet();
		packet.writeByte(80);
		packet.writeByte(4);
		PacketSender.send(packet, new CardCountCallback(this, callback), 10000);
	}
}
