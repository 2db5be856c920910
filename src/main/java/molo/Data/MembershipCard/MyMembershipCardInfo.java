package molo.Data.MembershipCard;

import gs.molo.moloapp.database.BaseVipCard;

/**
 * The profile of my own store card (80/6 reply), with the download and issue state kept beside it.
 */
public class MyMembershipCardInfo extends BaseVipCard {
	public boolean isMyCardCreate = false;
	public long lastMyInfoDataST = 0;
	public int sendCardCount = 0;
	public boolean isCardListDownloaded = false;
	public boolean isMemberListDownloaded = false;
}
