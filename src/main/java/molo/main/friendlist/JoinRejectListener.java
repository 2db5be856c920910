/*
 * Declines the panel's group invitation by posting answer "0" through JoinGroupListener.
 */
package molo.main.friendlist;

//拒絕加入群組
final class JoinRejectListener extends JoinGroupListener {

	JoinRejectListener(FriendPanel friendPanel) {
		super(friendPanel, "0");
	}
}
