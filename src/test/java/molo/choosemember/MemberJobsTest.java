/*
 * Signs up Bob, then Carol, then Alice on the StandInServer, so Alice ends up signed in with two
 * confirmed friends. The tests then drive ChooseMemberActivity, EditMemberActivity and
 * SettingsBlockFriendActivity through Robolectric and check the results in the shared
 * FriendManager. Replies arrive asynchronously, so waitFor polls the model for each outcome. The
 * server is stopped after every test.
 */
package molo.choosemember;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gs.molo.moloapp.model.FriendManager;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.setting.SettingsBlockFriendActivity;
import server.StandInServer;

import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking friends for a chat, and hiding, blocking and unblocking them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
	private StandInServer server;
	private FriendManager friends;
	private long bob;
	private long carol;

	@Before
	public void aliceWithFriendsBobAndCarol() throws Exception {
		server = StandInSession.connect();
		signUp(server, 912100111L, "Bob");
		// Read straight after Bob's own sign-up, while selfManager still holds Bob; a later read
		// would return whoever signed up last.
		bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100112L, "Carol");
		carol = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100113L, "Alice");
		friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		friends.dismissNotice(carol);
		// Each friend must be a real friend and have a non-empty MoloKey, so no test starts with a
		// half-filled friend record.
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && friends.isRealFriend(friends.findPlayer(carol))
				&& !TextUtils.isEmpty(friends.findPlayer(carol).getMoloKey()) && !TextUtils.isEmpty(friends.findPlayer(bob).getMoloKey()));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void twoPickedFriendsStartAGroupChat() throws Exception {
		ActivityController<ChooseMemberActivity> screen = Robolectric.buildActivity(ChooseMemberActivity.class,
				new Intent().putExtra("mode", 0)).setup();
		ChooseMemberActivity choose = screen.get();
		// Alice has exactly the two friends from setup, so the picker lists two rows.
		assertEquals(2, choose.memberAdapter.getCount());
		// getView with a null convertView builds a fresh row, and clicking it picks that friend.
		choose.memberAdapter.getView(0, null, choose.memberList).performClick();
		choose.memberAdapter.getView(1, null, choose.memberList).performClick();
		choose.findViewById(R.id.btn_SendChoice).performClick();
		Intent chat = nextStarted(choose);
		assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
		// Picking two friends must open the chat with type 4 and carry the new room id.
		assertEquals(4, chat.getIntExtra("type", 0));
		String room = chat.getStringExtra("roomid");
		// The room must also appear in groupManager, not only in the Intent.
		waitFor(() -> OfflineService.dataModel.groupManager.getGroup(room) != null);
		assertTrue(choose.isFinishing());
		// finished, it closes: it no longer listens to the rooms of the next test
		screen.pause().stop().destroy();
	}

	@Test
	public void aFriendIsHiddenAndOneBlockedFromTheEditScreenThenUnblocked() throws Exception {
		EditMemberActivity edit = Robolectric.buildActivity(EditMemberActivity.class).setup().get();
		// The list fills asynchronously, so the test waits for both friends before typing the
		// filter.
		waitFor(() -> edit.memberAdapter.getCount() == 2);
		// "Bo" matches only Bob, which leaves one row to click.
		edit.searchInput.setText("Bo");
		waitFor(() -> edit.memberAdapter.getCount() == 1);
		edit.memberAdapter.getView(0, null, edit.memberList).performClick();
		edit.hideButton.performClick();
		waitFor(edit::isFinishing);
		// Hiding Bob is expected to set his class id to 1000.
		assertEquals(1000, friends.findPlayer(bob).getClassID());

		// A new screen is built because the first one has finished.
		EditMemberActivity again = Robolectric.buildActivity(EditMemberActivity.class).setup().get();
		again.searchInput.setText("Car");
		waitFor(() -> again.memberAdapter.getCount() == 1);
		again.memberAdapter.getView(0, null, again.memberList).performClick();
		again.lockButton.performClick();
		waitFor(again::isFinishing);
		assertFalse(friends.isRealFriend(friends.findPlayer(carol)));

		SettingsBlockFriendActivity blocked = Robolectric.buildActivity(SettingsBlockFriendActivity.class).setup().get();
		ListView list = (ListView) blocked.findViewById(R.id.lv_FriendList_HideLockList);
		// Exactly one row is expected. Its lift-lock button restores Carol, so that row is
		// Carol's.
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_LiftLock).performClick();
		waitFor(() -> friends.isRealFriend(friends.findPlayer(carol)));
	}
}
