package gs.molo.moloapp.model.self;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SelfManager;

/**
 * Holds this user's MyUserInfo for SelfManager. Country, region, web address and carrier come with
 * the user info sync and are kept for the session only.
 */
public final class UserData {
	final SelfManager owner;
	private MyUserInfo info;
	private String country = "";
	private String region = "";
	private String webAddress = "";
	private String carrierName = "";
	private long webTime;

	public UserData(SelfManager owner) {
		this.owner = owner;
		this.info = new MyUserInfo();
	}

	public final MyUserInfo getInfo() {
		return this.info;
	}

	public final void setInfo(MyUserInfo info) {
		this.info = info;
	}

	public final long getMoloid() {
		return this.info.getMoloid();
	}

	public final long getHeadCT() {
		return this.info.getHeadCT();
	}

	public final void setHeadCT(long headCT) {
		this.info.setHeadCT(headCT);
	}

	public final long getLastDataCT() {
		return this.info.lastDataCT;
	}

	public final int getFriendCT() {
		return (int) this.info.friendDataCT;
	}

	public final long getWebTime() {
		return this.webTime;
	}

	public final void setWebTime(long webTime) {
		this.webTime = webTime;
	}

	public final void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public final void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setStatus(String status) {
		this.info.setStatus(status);
	}

	/**
	 * Keeps the phone number a registration starts with.
	 */
	public final void updateEntry(int countryCode, long phoneNumber) {
		this.info.setCountryCode(countryCode);
		this.info.setPhoneNumber(phoneNumber);
		this.owner.saveUserInfo();
	}

	/**
	 * 12005: the current info goes back to the screens.
	 */
	public final void refresh() {
		DataManager.dispatchToService(MessageFactory.create(12005, this.info));
	}

	/**
	 * 12014: the info is saved and the name it holds goes back to the screens.
	 */
	public final void upload() {
		this.owner.saveUserInfo();
		DataManager.dispatchToService(MessageFactory.create(12014, this.info.getName()));
	}

	/**
	 * A new empty info keeps only the phone number, so the same number can log in again.
	 */
	public final void clear() {
		MyUserInfo cleared = new MyUserInfo();
		cleared.setCountryCode(this.info.getCountryCode());
		cleared.setPhoneNumber(this.info.getPhoneNumber());
		this.info = cleared;
		this.country = "";
		this.region = "";
		this.webAddress = "";
		this.carrierName = "";
		this.webTime = 0L;
	}
}
