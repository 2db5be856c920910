/*
 * Shows the joined members of a group the user belongs to, in the same way as
 * GroupMembersListener.
 */
package molo.main.friendlist;

//群組成員 (已加入的群組)
final class ShowMembersListener extends GroupMembersListener {

	ShowMembersListener(FriendPanel friendPanel) {
		super(friendPanel);
	}
}
