/*
 * Runs group flows end to end against a StandInServer started before each test and stopped after
 * it. Accounts are signed up through StandInSession, and the last one signed up becomes the
 * account in session, so each test reads an earlier account's moloid right after its signUp. The
 * tests then drive CreateGroupActivity, the main screen's friend tab and ChatRoomManager. Model
 * replies arrive asynchronously, so every step that depends on one waits through waitFor on a
 * condition over FriendManager or GroupManager rather than asserting at once.
 */
package gs.molo.moloapp.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.model.FriendManager;
import gs.molo.moloapp.model.GroupManager;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.ser.model.ChatGroup;
import molo.ser.model.GroupChatRoom;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** A group created with a friend, renamed and left, from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aGroupWithAFriendIsCreatedRenamedAndLeft() throws Exception {
		signUp(server, 912000701L, "Bob");
		// Read while Bob is still the account in session; Alice's signUp then takes his place.
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912000702L, "Alice");
		// Bob as a friend, as adding him by ID does (SocialJobsTest takes that path)
		FriendManager friends = OfflineService.dataModel.friendManager;
		// The wait covers both the friend relation and a non-empty key, because later steps pick
		// Bob out by this id.
		friends.dismissNotice(bob);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && !TextUtils.isEmpty(friends.findPlayer(bob).getMoloKey()));

		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_GroupName)).setText("Trip");
		// startFriendIntent opens the picker, and receiveResult answers it as the picker would,
		// with the chosen ids in the Friends extra (comma-separated when several, as in the third
		// test).
		create.startFriendIntent();
		shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, new Intent().putExtra("Friends", "" + bob));
		create.findViewById(R.id.btn_Submit).performClick();
		// The screen finishing only shows the submit was handled; the group list is awaited
		// separately, because the group arrives from the server later.
		waitFor(create::isFinishing);
		GroupManager groups = OfflineService.dataModel.groupManager;
		waitFor(() -> groups.getGroupList().size() == 1);
		String gid = ((GroupChatRoom) groups.getGroupList().get(0)).getGid();
		assertEquals("Trip", groups.getGroup(gid).getRoomName());

		// The same activity opened in MODE_EDIT with a group id edits that group, so Submit here
		// renames it instead of creating a new one.
		Intent edit = new Intent(OfflineService.instance, CreateGroupActivity.class).putExtra("type", CreateGroupActivity.MODE_EDIT).putExtra("groupid", gid);
		CreateGroupActivity editor = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.et_GroupName)).setText("Holiday");
		editor.findViewById(R.id.btn_Submit).performClick();
		waitFor(() -> "Holiday".equals(groups.getGroup(gid).getRoomName()));

		// Leaving goes through ChatRoomManager and not a screen, and it is complete once the group
		// list is empty.
		ChatRoomManager.exitRoom(gid);
		waitFor(() -> groups.getGroupList().isEmpty());
	}

	/** Bob, not the group's manager, taps the badge on Alice's tile in its edit screen: she stays. */
	@Test
	public void theManagersBadgeDoesNotRemoveHer() throws Exception {
		signUp(server, 912000706L, "Bob");
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		String alice = signUp(server, 912000707L, "Alice");
		FriendManager friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && !TextUtils.isEmpty(friends.findPlayer(bob).getMoloKey()));
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_GroupName)).setText("Crew");
		create.startFriendIntent();
		shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, new Intent().putExtra("Friends", "" + bob));
		create.findViewById(R.id.btn_Submit).performClick();
		GroupManager groups = OfflineService.dataModel.groupManager;
		waitFor(() -> groups.getGroupList().size() == 1);
		String gid = ((GroupChatRoom) groups.getGroupList().get(0)).getGid();
		// Bob signs in again, so the edit screen below runs as Bob; the wait also needs Alice's
		// member row with permission 1 before the tile is tapped.
		signInAgain(server, 912000706L, bob);
		waitFor(() -> groups.getGroupList().size() == 1 && groups.getGroupMember(gid, alice).getPermission() == 1);

		Intent edit = new Intent(OfflineService.instance, CreateGroupActivity.class).putExtra("type", CreateGroupActivity.MODE_EDIT).putExtra("groupid", gid);
		CreateGroupActivity editor = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
		// The first row of the member grid is built without a recycled view, and the delete badge
		// is tapped inside the tile with id member_3.
		editor.memberAdapter.getView(0, null, editor.memberList).findViewById(R.id.member_3).findViewById(R.id.btn_del_member).performClick();
		// The member list still has three entries, and Alice's key is still at index 2, so the tap
		// removed nobody.
		assertEquals(3, editor.memberAdapter.members.size());
		assertEquals(alice, ((BaseGroupMember) editor.memberAdapter.members.get(2)).getMoloKey());
	}

	/**
	 * A named group's invitation reaches Carol, who signs in on the device after Alice's groups
	 * and their members were read there: the friend tab lists it, and Join makes her a member.
	 */
	@Test
	public void anInvitationAfterAnotherAccountIsJoinedFromTheFriendTab() throws Exception {
		signUp(server, 912000703L, "Bob");
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		String carolKey = signUp(server, 912000704L, "Carol");
		long carol = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912000705L, "Alice");
		FriendManager friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		friends.dismissNotice(carol);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && !TextUtils.isEmpty(friends.findPlayer(bob).getMoloKey())
				&& friends.isRealFriend(friends.findPlayer(carol)));
		GroupManager groups = OfflineService.dataModel.groupManager;
		// An unnamed room with Bob's and Carol's keys is created first, and its three members are
		// awaited, so the device has read Alice's groups and members before Carol signs in.
		OfflineService.serviceLocator.getChatRoomManager().createRoom(new String[] {friends.findPlayer(bob).getMoloKey(), carolKey});
		waitFor(() -> groups.getGroupList().size() == 1
				&& groups.getGroupMembers(((GroupChatRoom) groups.getGroupList().get(0)).getGid()).size() == 3);

		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_GroupName)).setText("Summit Team");
		create.startFriendIntent();
		// Both ids go in one Friends extra, separated by a comma, so the named group invites Bob
		// and Carol together.
		shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, new Intent().putExtra("Friends", bob + "," + carol));
		create.findViewById(R.id.btn_Submit).performClick();
		waitFor(() -> groups.getGroupList().size() == 2);
		// Carol signs in again, so the screens built next show her invitations.
		signInAgain(server, 912000704L, carol);

		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.elv_FriendList);
		String invitations = main.getString(R.string.wait_join_group);
		// The one-element array lets the lambda record an index; the loop keeps the last section
		// whose title equals the wait_join_group text, and -1 means not found yet.
		int[] section = {-1};
		waitFor(() -> {
			for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
				if (invitations.equals(((ChatGroup) list.getExpandableListAdapter().getGroup(i)).name)) {
					section[0] = i;
				}
			}
			return section[0] >= 0;
		});
		// The first child of that section is taken, and the later name check confirms it is the
		// named group.
		String gid = ((GroupChatRoom) list.getExpandableListAdapter().getChild(section[0], 0)).getGid();
		list.getExpandableListAdapter().getChildView(section[0], 0, false, null, list).findViewById(R.id.ll_list_item).performClick();
		// Tapping the row opens a dialog, and the newest dialog's Join button sends the join.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_JoinGroup).performClick();
		waitFor(() -> groups.getGroupMember(gid, carolKey).getState() == 1);
		assertEquals("Summit Team", groups.getGroup(gid).getRoomName());
		// the tab closes: no late list reload reaches the next test
		screen.pause().stop().destroy();
	}
}
