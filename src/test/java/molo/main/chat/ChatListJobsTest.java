/*
 * Runs a two-account chat through the server. aliceSendsBobHello signs up two accounts that become
 * friends and sends one text from the second account's room. It then switches the device back to
 * the first account by posting registration messages to the DataManager. The tests wait for that
 * account's chat manager to hold the room with one message, then either check the chat list row or
 * long-press it and delete the room. The main screen controller is kept in a field so @After can
 * destroy it before the server stops.
 */
package molo.main.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import molo.DataStructure.ChatRoomItem;
import molo.chathistory.ChatHistoryActivity;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat list against the stand-in server: Alice's text reaches Bob's list; a room is deleted from it. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobsTest {
	private StandInServer server;
	private ActivityController<MainActivity> main;

	@After
	public void stop() {
		// the main screen closes, so the next account's sync does not redraw it
		if (main != null) {
			main.pause().stop().destroy();
		}
		server.stop();
	}

	/** Alice sends Bob "hello" from their room, then Bob signs in again; returns the room. */
	private String aliceSendsBobHello() throws Exception {
		OfflineService.screenWidth = 480;
		OfflineService.screenHeight = 800;
		server = StandInSession.connect();
		DataManager data = OfflineService.dataModel;
		signUp(server, 912000701L, "Bob");
		long bob = data.selfManager.getUserInfo().getMoloid();
		signUp(server, 912000702L, "Alice");
		// The notice about the other account is dismissed, and the wait holds until that player is
		// a real friend with a chat room key, which the room intent needs.
		data.friendManager.dismissNotice(bob);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(bob))
				&& !TextUtils.isEmpty(data.friendManager.findPlayer(bob).getChatroomKey()));
		String room = data.friendManager.findPlayer(bob).getChatroomKey();
		ActivityController<ChatHistoryActivity> screen = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", room)).setup();
		ChatHistoryActivity chat = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		chat.inputEdit.setText("hello");
		chat.sendButtonLayout.performClick();
		// The account switch starts only after the server holds the one message.
		waitFor(() -> server.getMessages(room).size() == 1);
		// Alice leaves her room before the device changes account
		screen.pause().stop().destroy();
		// Bob's number exists: the registration screens ask his password, then the SMS code (8,2,1)
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, 912000701L));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		// The SMS code is read back from the server once it exists and is posted as the next
		// registration message.
		waitFor(() -> server.getSmsCode(886, 912000701L) != null);
		data.postMessage(MessageFactory.create(15012, server.getSmsCode(886, 912000701L)));
		// The switch counts as done when loginState reaches 20 and the signed-in moloid is the
		// first account's again.
		waitFor(() -> data.userSession.loginState == 20 && data.selfManager.getUserInfo().getMoloid() == bob);
		return room;
	}

	private ChatFragment chatList() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The fragment is found as a ChatFragment after switching to tab 1, and the looper is
		// idled so that it exists before findFragmentByClass runs.
		main.get().tabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		return (ChatFragment) main.get().findFragmentByClass(ChatFragment.class);
	}

	@Test
	public void aliceTextReachesBobsRoomAndChatList() throws Exception {
		String room = aliceSendsBobHello();
		DataManager data = OfflineService.dataModel;
		// the message, then the room's place in the list (its sort time)
		waitFor(() -> data.chatManager.containsRoom(room) && data.chatManager.getAllMessages(room).size() == 1
				&& data.chatManager.getSortedRoomList().size() == 1);
		assertEquals("hello", data.chatManager.getAllMessages(room).get(0).getContent());

		ChatFragment list = chatList();
		assertEquals(1, list.roomAdapter.getCount());
		View row = list.roomAdapter.getView(0, null, list.roomList);
		// The row's tag is its ChatListHolder, which carries the room data and the view for the
		// last message.
		assertEquals(room, ((ChatListHolder) row.getTag()).data.getChatRoomID());
		assertTrue(((ChatListHolder) row.getTag()).lastMsgView.getText().toString().contains("hello"));
	}

	@Test
	public void deletingARoomTakesItOffTheChatList() throws Exception {
		String room = aliceSendsBobHello();
		DataManager data = OfflineService.dataModel;
		waitFor(() -> data.chatManager.containsRoom(room) && data.chatManager.getAllMessages(room).size() == 1
				&& data.chatManager.getSortedRoomList().size() == 1);
		ChatFragment list = chatList();
		View row = list.roomAdapter.getView(0, null, list.roomList);
		row.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the long-press menu leads to the popup whose btn_open deletes the room; after
		// the looper idles, both the room's messages and its row must be gone.
		shadowOf(menu).clickOnItem(1);
		list.popup.getPanel().findViewById(R.id.btn_open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, data.chatManager.getAllMessages(room).size());
		assertEquals(0, list.roomAdapter.getCount());
	}
}
