package molo.Data.MembershipCard;

import gs.molo.moloapp.database.BaseVipCard;

/**
 * The profile of my own store card (80/6 reply), with the download and issue state kept beside it.
 */
public class MyMembershipCardInfo extends BaseVipCard {
	public boolean isMyCardCreate = false;
	public long lastMyInfoDataST = 0;
	/** The cards left to issue today: a new card has the day's three, each 80/4 reply tells the rest. */
	public int sendCardCount = 3;
	public boolean isCardListDownloaded = false;
	public boolean isMemberListDownloaded = false;
}
