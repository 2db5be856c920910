package gs.molo.moloapp.group;

/**
 * A member of a chat room as the read receipts see it: the last time the member read the room,
 * and the range of that reading already counted into the messages' read counts.
 */
public interface GroupMember {
	long getLastReadTime();

	void setLastReadTime(long lastReadTime);

	Long getReadStartTime();

	void setReadStartTime(long readStartTime);

	Long getReadEndTime();

	void setReadEndTime(long readEndTime);

	String getMoloKey();
}
