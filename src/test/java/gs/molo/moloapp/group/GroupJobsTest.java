package gs.molo.moloapp.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.model.FriendManager;
import gs.molo.moloapp.model.GroupManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.ser.model.GroupChatRoom;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static molo.molo.StandInSession.nextStarted;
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
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912000702L, "Alice");
		// Bob as a friend, as adding him by ID does (SocialJobsTest takes that path)
		FriendManager friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)));

		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_GroupName)).setText("Trip");
		create.startFriendIntent();
		shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, new Intent().putExtra("Friends", "" + bob));
		create.findViewById(R.id.btn_Submit).performClick();
		waitFor(create::isFinishing);
		GroupManager groups = OfflineService.dataModel.groupManager;
		waitFor(() -> groups.getGroupList().size() == 1);
		String gid = ((GroupChatRoom) groups.getGroupList().get(0)).getGid();
		assertEquals("Trip", groups.getGroup(gid).getRoomName());

		Intent edit = new Intent(OfflineService.instance, CreateGroupActivity.class).putExtra("type", CreateGroupActivity.MODE_EDIT).putExtra("groupid", gid);
		CreateGroupActivity editor = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.et_GroupName)).setText("Holiday");
		editor.findViewById(R.id.btn_Submit).performClick();
		waitFor(() -> "Holiday".equals(groups.getGroup(gid).getRoomName()));

		ChatRoomManager.exitRoom(gid);
		waitFor(() -> groups.getGroupList().isEmpty());
	}
}
