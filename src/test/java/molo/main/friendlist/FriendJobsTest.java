/*
 * Tests MainActivity's friends tab with three accounts. @Before signs up two friends and then the
 * viewing account, dismisses both notices, and waits until both are real friends shown under their
 * names. row finds a person by section type and moloid by walking the adapter's ChatGroup
 * sections. The tests search the list, hide one friend and delete the other, use a profile panel
 * to mark a favorite and start a chat, and leave a group made with one friend.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gs.molo.moloapp.model.FriendManager;
import molo.chathistory.ChatHistoryActivity;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.ser.model.ChatGroup;
import molo.ser.model.ChatRoom;
import server.StandInServer;

import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab against the stand-in server: Alice's list with her friends Bob and Carol, searched, hiding and deleting, and a profile panel. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
	private StandInServer server;
	private FriendManager friends;
	private long bob;
	private long carol;

	@Before
	public void aliceWithFriendBob() throws Exception {
		server = StandInSession.connect();
		signUp(server, 912100101L, "Bob");
		// Each moloid is read right after its own signUp, while that account is signed in, and the
		// last signUp leaves the viewing account signed in.
		bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100103L, "Carol");
		carol = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100102L, "Alice");
		friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		friends.dismissNotice(carol);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && "Bob".equals(friends.findPlayer(bob).getShowName())
				&& friends.isRealFriend(friends.findPlayer(carol)) && "Carol".equals(friends.findPlayer(carol).getShowName()));
	}

	@After
	public void stop() {
		server.stop();
	}

	private static FriendFragment friendTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (FriendFragment) main.findFragmentByClass(FriendFragment.class);
	}

	/** The row of the given person in the given section type, or null. */
	private static View row(FriendFragment tab, int type, long moloid) {
		FriendListAdapter adapter = tab.adapter;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			ChatGroup section = (ChatGroup) adapter.getGroup(i);
			// The type check sits in the inner loop condition, so sections of other types are
			// passed over. The first match in section order wins, and a new child view is built
			// for it.
			for (int j = 0; section.type == type && j < section.children.size(); j++) {
				if (((ChatRoom) section.children.get(j)).getRoomerMoloID() == moloid) {
					return adapter.getChildView(i, j, false, null, tab.friendList);
				}
			}
		}
		return null;
	}

	@Test
	public void theListIsSearchedAndHidingOrDeletingTakesAFriendOff() throws Exception {
		FriendFragment tab = friendTab();
		long me = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		// The friends are expected in type 4 sections and the viewer's own moloid in a type 0
		// section.
		waitFor(() -> row(tab, 4, bob) != null && row(tab, 4, carol) != null && row(tab, 0, me) != null);

		tab.searchInput.setText("Bo");
		// The key Bo must drop the viewer's own row and one friend's row while the other friend's
		// row stays.
		waitFor(() -> row(tab, 0, me) == null && row(tab, 4, carol) == null);
		assertTrue(row(tab, 4, bob) != null);
		tab.searchInput.setText("");
		waitFor(() -> row(tab, 0, me) != null);

		// Long press, "hide", OK: Bob leaves the list, a friend still.
		row(tab, 4, bob).findViewById(R.id.ll_list_item).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tab.confirmPopup.getPanel().findViewById(R.id.btn_open).performClick();
		waitFor(() -> row(tab, 4, bob) == null);
		assertTrue(friends.isRealFriend(friends.findPlayer(bob)));

		// Long press, "delete", OK: Carol is no friend any more and leaves the list.
		row(tab, 4, carol).findViewById(R.id.ll_list_item).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		tab.confirmPopup.getPanel().findViewById(R.id.btn_open).performClick();
		waitFor(() -> row(tab, 4, carol) == null);
		assertFalse(friends.isRealFriend(friends.findPlayer(carol)));
	}

	@Test
	public void bobsPanelOpensHisChatAndMarksHimFavorite() throws Exception {
		FriendFragment tab = friendTab();
		waitFor(() -> row(tab, 4, bob) != null);
		row(tab, 4, bob).findViewById(R.id.ll_list_item).performClick();
		assertTrue(tab.dialog.isShowing());
		assertEquals("Bob", tab.profileDialog.nicknameView.getText().toString());

		tab.profileDialog.favoriteCheck.performClick();
		// Marking the favorite must both set the flag and add a row in a type 2 section, while the
		// type 4 row stays for the next click.
		waitFor(() -> friends.findPlayer(bob).getIsFavorite() && row(tab, 2, bob) != null);

		row(tab, 4, bob).findViewById(R.id.ll_list_item).performClick();
		tab.profileDialog.msgButton.performClick();
		// The chat is started from tab.activity, so the started intent is read from that activity.
		Intent chat = nextStarted(tab.activity);
		assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(friends.findPlayer(bob).getChatroomKey(), chat.getStringExtra("roomid"));
	}

	/** A group with Bob, left from the tab (long press, leave, OK): its row goes. */
	@Test
	public void aGroupLeftFromTheTabGoes() throws Exception {
		// The group is created through the chat room manager with one friend's molo key, and the
		// wait is on the group list before the tab is built.
		OfflineService.serviceLocator.getChatRoomManager().createRoom(new String[] {friends.findPlayer(bob).getMoloKey()});
		waitFor(() -> OfflineService.dataModel.groupManager.getGroupList().size() == 1);
		FriendFragment tab = friendTab();
		// The group row is matched with moloid 0 in a type 3 section, the roomer id this test
		// expects for a group room.
		waitFor(() -> row(tab, 3, 0) != null);
		row(tab, 3, 0).findViewById(R.id.ll_list_item).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tab.confirmPopup.getPanel().findViewById(R.id.btn_open).performClick();
		waitFor(() -> row(tab, 3, 0) == null);
	}
}
