package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.model.GroupManager;
import gs.molo.moloapp.model.SelfManager;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import molo.addfriend.AddFriendBySelfIntroductionActivity;
import molo.choosemember.ChooseMemberActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.passlock.InputPassActivtiy;
import molo.shortcut.ShortcutLauncherActivity;

import static molo.chathistory.RoomPair.row;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat room's search, menu and bars against the stand-in server (jobs 18-22, 24, 25). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMenuJobsTest {
	private RoomPair pair;

	@After
	public void stop() {
		pair.close();
	}

	private static void send(ChatHistoryActivity chat, String... texts) {
		for (String text : texts) {
			chat.inputEdit.setText(text);
			chat.sendButtonLayout.performClick();
		}
	}

	/** The room menu's cell i, as the menu grid draws it, tapped. */
	private static void menu(ChatHistoryActivity chat, int i) {
		chat.otherButton.performClick();
		chat.chatSubmenuPanel.gridView.getAdapter().getView(i, null, chat.chatSubmenuPanel.gridView).performClick();
	}

	/** Job 18: the room's search finds both hits and steps to the second one. */
	@Test
	public void searchStepsThroughTheHits() throws Exception {
		pair = new RoomPair(912100391L, 912100392L);
		ChatHistoryActivity chat = pair.open();
		send(chat, "moon one", "sun", "moon two");
		// sent: the server's ids, which give the room's order, replace the local ones
		waitFor(() -> chat.chatAdapter.getCount() == 3
				&& pair.data.chatManager.getAllMessages(pair.room).stream().allMatch(m -> m.getStatus() == 2));
		chat.searchButton.performClick();
		chat.searchInput.setText("moon");
		chat.searchIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> chat.messageList != null && chat.nextSearchButton.getVisibility() == View.VISIBLE);
		assertEquals(2, chat.messageList.size());
		chat.nextSearchButton.performClick();
		// the hit is marked a moment after the list has moved to it
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "2/2".equals(chat.searchPositionText.getText().toString());
		});
		assertEquals(2, chat.chatAdapter.highlightIndex);
	}

	/**
	 * Job 19 (and the blocked bar of 22): the room menu turns notices off and on, then blocks Bob, which
	 * locks the input behind the blocked hint; unblocking opens it again.
	 */
	@Test
	public void menuTurnsNoticesOffAndBlocksAndUnblocks() throws Exception {
		pair = new RoomPair(912100393L, 912100394L);
		ChatHistoryActivity chat = pair.open();
		menu(chat, 1);
		waitFor(() -> chat.remindIcon.getVisibility() == View.VISIBLE);
		assertFalse(pair.data.chatManager.getChatRoom(pair.room).getNeedNotifyMsg());
		menu(chat, 1);
		waitFor(() -> chat.remindIcon.getVisibility() == View.GONE);
		assertTrue(pair.data.chatManager.getChatRoom(pair.room).getNeedNotifyMsg());

		long synced = pair.data.friendManager.findPlayer(pair.bob).getSyncTime();
		menu(chat, 2);
		waitFor(() -> pair.data.friendManager.isPendingPlayer(chat.currentRoom.roomData));
		// as a user would, Bob is unblocked once the block's own friend sync has come in
		waitFor(() -> pair.data.friendManager.findPlayer(pair.bob).getSyncTime() > synced);
		waitFor(() -> chat.textPanel.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, chat.chatPanel.findViewById(R.id.hint_block_text).getVisibility());
		assertEquals(R.drawable.icon_openlock, ((SubmenuItem) chat.chatSubmenuPanel.items.get(1)).tag);

		menu(chat, 1);
		// the model lets Bob go a moment before the room redraws its input
		waitFor(() -> !pair.data.friendManager.isPendingPlayer(chat.currentRoom.roomData) && chat.inputEdit.isEnabled()
				&& chat.textPanel.getVisibility() == View.VISIBLE);
	}

	/**
	 * Jobs 19-21: inviting Carol to Alice's room with Bob makes a group; its title shows the
	 * member heads, a head opens that member's popup, whose chat button opens his room.
	 */
	@Test
	public void inviteMakesAGroupWhoseHeadOpensTheMemberPopup() throws Exception {
		pair = new RoomPair(912100395L, 912100396L, 912100397L);
		ChatHistoryActivity chat = pair.open();
		menu(chat, 0);
		Intent invite = nextStarted(chat);
		ChooseMemberActivity chooser = pair.screen(ChooseMemberActivity.class, invite);
		ListView friends = (ListView) chooser.findViewById(R.id.lv_SendChoice_FriendList);
		assertEquals(1, friends.getAdapter().getCount());
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.ll_list_item).performClick();
		chooser.findViewById(R.id.btn_SendChoice).performClick();
		Intent groupRoom = nextStarted(chooser);
		assertEquals(4, groupRoom.getIntExtra("type", 0));
		// the room shows the members its group holds on the device when it opens
		waitFor(() -> pair.data.groupManager.getGroupMembers(groupRoom.getStringExtra("roomid")).size() == 3);

		ChatHistoryActivity group = pair.screen(ChatHistoryActivity.class, groupRoom);
		waitFor(() -> group.currentRoom != null && group.memberAdapter.getCount() == 3);
		// a room made by Invite is a chat room, titled with its members' names
		waitFor(() -> group.titleText.getText().toString().split(",").length == 3);
		group.titleLayout.performClick();
		assertEquals(View.VISIBLE, group.memberHeadScroll.getVisibility());
		String bobsKey = pair.data.friendManager.findPlayer(pair.bob).getMoloKey();
		int bobs = 0;
		while (!((GroupMemberWrapper) group.memberAdapter.members.get(bobs)).getMoloKey().equals(bobsKey)) {
			bobs++;
		}
		group.memberGrid.performItemClick(null, bobs, bobs);
		waitFor(() -> group.chatAdapter.dialog.isShowing());
		FriendDetailPopup popup = group.chatAdapter.menuPanel;
		assertEquals("Bob", popup.nicknameLabel.getText().toString());
		popup.messageButton.performClick();
		waitFor(() -> group.currentRoom != null && pair.room.equals(group.currentRoom.getChatRoomID()));
	}

	/** The chooser's rows that show these names, tapped once its list is in, and its OK. */
	private static void pick(ChooseMemberActivity chooser, String... names) throws Exception {
		ListView friends = (ListView) chooser.findViewById(R.id.lv_SendChoice_FriendList);
		waitFor(() -> friends.getAdapter().getCount() > 0);
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			View row = friends.getAdapter().getView(i, null, friends);
			if (Arrays.asList(names).contains(((TextView) row.findViewById(R.id.lbl_list_nickname)).getText().toString())) {
				row.findViewById(R.id.ll_list_item).performClick();
			}
		}
		chooser.findViewById(R.id.btn_SendChoice).performClick();
	}

	/**
	 * Dario, invited into Alice's chat room with Bob and Carol from its menu, is in it at once: his
	 * text reaches the room, and he leaves it from its menu.
	 */
	@Test
	public void aFriendInvitedIntoAChatRoomWritesInItAndLeaves() throws Exception {
		pair = new RoomPair(912101605L, 912101606L, 912101607L);
		signUp(pair.server, 912101608L, "Dario");
		long dario = pair.data.selfManager.getUserInfo().getMoloid();
		pair.data.friendManager.dismissNotice(pair.alice);
		waitFor(() -> pair.data.friendManager.isRealFriend(pair.data.friendManager.findPlayer(pair.alice)));
		signInAgain(pair.server, pair.alicePhone, pair.alice);
		pair.data.friendManager.dismissNotice(dario);
		// her friends come again with her fresh sign-in: the chooser sends the keys they have
		for (long friend : new long[] {pair.bob, pair.carol, dario}) {
			waitFor(() -> pair.data.friendManager.isRealFriend(pair.data.friendManager.findPlayer(friend))
					&& !TextUtils.isEmpty(pair.data.friendManager.findPlayer(friend).getMoloKey()));
		}
		ChooseMemberActivity choose = pair.screen(ChooseMemberActivity.class, new Intent().putExtra("mode", 0));
		pick(choose, "Bob", "Carol");
		Intent made = nextStarted(choose);
		waitFor(() -> pair.data.groupManager.getGroupMembers(made.getStringExtra("roomid")).size() == 3);
		ChatHistoryActivity room = pair.screen(ChatHistoryActivity.class, made);
		waitFor(() -> room.currentRoom != null && room.memberAdapter.getCount() == 3);
		menu(room, 1);
		pick(pair.screen(ChooseMemberActivity.class, nextStarted(room)), "Dario");
		String gid = made.getStringExtra("roomid");
		GroupManager groups = pair.data.groupManager;
		waitFor(() -> groups.getGroup(gid).getMembers().size() == 4);
		pair.closeScreens();
		signInAgain(pair.server, 912101608L, dario);
		// his room opens once his group and friend syncs are in and told
		waitFor(() -> groups.getGroup(gid).getMembers().size() == 4);
		pair.awaitFriend(pair.alice);
		shadowOf(Looper.getMainLooper()).idle();
		ChatHistoryActivity darios = pair.screen(ChatHistoryActivity.class, made);
		waitFor(() -> darios.currentRoom != null && darios.inputEdit.isEnabled());
		send(darios, "Hello all, Dario here");
		waitFor(() -> pair.server.getMessages(gid).size() == 1);
		menu(darios, 4);
		darios.chatSubmenuPanel.dialog.findViewById(R.id.btn_open).performClick();
		// the friend list shows a group only while his own state in it is 0 or 1
		String darioKey = pair.data.selfManager.getUserInfo().getMoloKey();
		waitFor(() -> groups.getGroupMember(gid, darioKey).getState() == 2);
	}

	/**
	 * Job 22: Bob, not yet Alice's friend, gets her text in a stranger room: its bar offers adding
	 * her and blocking her; blocking leaves the blocked hint.
	 */
	@Test
	public void strangerRoomOffersAddAndBlock() throws Exception {
		pair = new RoomPair(912100398L, 912100399L);
		ChatHistoryActivity chat = pair.open();
		send(chat, "hi Bob");
		waitFor(() -> pair.server.getMessages(pair.room).size() == 1);
		pair.login(pair.bob, 1);
		ChatHistoryActivity bobs = pair.open();
		waitFor(() -> bobs.currentRoom != null);
		assertEquals(View.VISIBLE, bobs.addFriendPanel.getVisibility());
		assertEquals(View.GONE, bobs.textPanel.getVisibility());
		bobs.addFriendModeButton.performClick();
		Intent add = nextStarted(bobs);
		assertEquals(AddFriendBySelfIntroductionActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(pair.alice, add.getLongExtra("moloID", 0));
		bobs.lockFriendButton.performClick();
		waitFor(() -> pair.data.friendManager.isPendingPlayer(bobs.currentRoom.roomData)
				&& bobs.chatPanel.findViewById(R.id.hint_block_text).getVisibility() == View.VISIBLE);
	}

	/** Job 24: thirty seconds without the server bring up the no-network bar; its close hides it. */
	@Test
	public void noNetworkBarAfterThirtySecondsOffline() throws Exception {
		pair = new RoomPair(912100383L, 912100384L);
		ChatHistoryActivity chat = pair.open();
		pair.server.stop();
		waitFor(() -> !OfflineService.connection.isConnected());
		chat.updateNetworkBar(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(View.VISIBLE, chat.noInternetBar.getVisibility());
		chat.noInternetBar.performClick();
		assertEquals(chat.getString(R.string.hint_NoInterNet), ShadowToast.getTextOfLatestToast());
		chat.noInternetCloseButton.performClick();
		assertEquals(View.GONE, chat.noInternetBar.getVisibility());
	}

	/** Renaming Bob from the room menu saves his name and closes the name screen. */
	@Test
	public void renameFromTheMenuClosesTheNameScreen() throws Exception {
		pair = new RoomPair(912101601L, 912101602L);
		ChatHistoryActivity chat = pair.open();
		menu(chat, 3);
		Activity name = open(chat);
		((EditText) name.findViewById(R.id.et_Name_Input)).setText("Bobby");
		name.findViewById(R.id.btn_SaveName).performClick();
		waitFor(name::isFinishing);
		assertEquals("Bobby", pair.data.friendManager.findPlayer(pair.bob).getShowName());
	}

	/** Bob's popup, opened from the head of his text, marks him favorite: its box comes back checked. */
	@Test
	public void friendPopupMarksAFavorite() throws Exception {
		pair = new RoomPair(912101603L, 912101604L);
		pair.server.write(pair.data.friendManager.findPlayer(pair.bob).getMoloKey(), pair.room, "hi");
		waitFor(() -> pair.data.chatManager.getAllMessages(pair.room).size() == 1);
		ChatHistoryActivity chat = pair.open();
		waitFor(() -> chat.chatAdapter.getCount() == 1);
		row(chat, 0).senderAvatar.performClick();
		waitFor(() -> chat.chatAdapter.dialog.isShowing());
		chat.chatAdapter.menuPanel.favoriteCheckBox.performClick();
		waitFor(() -> chat.chatAdapter.menuPanel.favoriteCheckBox.isChecked());
		assertTrue(pair.data.friendManager.findPlayer(pair.bob).getIsFavorite());
	}

	/**
	 * Job 25: with a pass code set, the room opened from its shortcut asks for it first; the right
	 * code lets the room stay.
	 */
	@Test
	public void lockedRoomAsksForThePassCode() throws Exception {
		pair = new RoomPair(912100385L, 912100386L);
		SelfManager.setScreenLockPassword("2468");
		ShortcutLauncherActivity shortcut = Robolectric.buildActivity(ShortcutLauncherActivity.class,
				new Intent().putExtra("openType", 1).putExtra("roomid", pair.room)).setup().get();
		Intent open = nextStarted(shortcut);
		ChatHistoryActivity chat = pair.screen(ChatHistoryActivity.class, open);
		Intent lock = nextStarted(chat);
		assertEquals(InputPassActivtiy.class.getName(), lock.getComponent().getClassName());
		InputPassActivtiy pass = Robolectric.buildActivity(InputPassActivtiy.class, lock).setup().get();
		((EditText) pass.findViewById(R.id.et_pass_input)).setText("2468");
		pass.findViewById(R.id.btn_pass_ok).performClick();
		shadowOf(chat).receiveResult(lock, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
		assertTrue(chat.passPassed);
		assertFalse(chat.isFinishing());
	}
}
