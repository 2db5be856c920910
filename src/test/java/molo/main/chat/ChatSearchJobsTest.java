/*
 * Makes two accounts friends as in the chat list test, sends three texts of which two contain
 * moon, and follows the search through three screens. The chat tab's search is expected to put the
 * room in its last group with two hits. That group's child row starts ChatSearchActivity, whose
 * second hit starts ChatHistoryActivity with the room id and the hit's msgId. The test ends when
 * that room's searchTargetId equals the extra and its search field holds the key.
 */
package molo.main.chat;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.DataManager;
import molo.chathistory.ChatHistoryActivity;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list's search against the stand-in server: Alice's sent texts are found by the title
 * search, a room with several hits opens its hit list, and a hit opens the room at that message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchJobsTest {
	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void searchOpensHitListThenRoomAtTheHit() throws Exception {
		OfflineService.screenWidth = 480;
		OfflineService.screenHeight = 800;
		server = StandInSession.connect();
		DataManager data = OfflineService.dataModel;
		signUp(server, 912100301L, "Bob");
		long bob = data.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100302L, "Alice");
		data.friendManager.dismissNotice(bob);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(bob))
				&& !TextUtils.isEmpty(data.friendManager.findPlayer(bob).getChatroomKey()));
		String room = data.friendManager.findPlayer(bob).getChatroomKey();
		ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", room)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Only two of the three texts contain moon, so the room is expected to count two hits, not
		// three.
		for (String text : new String[] {"see the moon", "no", "moon again"}) {
			chat.inputEdit.setText(text);
			chat.sendButtonLayout.performClick();
		}
		// The sends are awaited at the server before the main screen is built, so the search sees
		// all three texts.
		waitFor(() -> server.getMessages(room).size() == 3);

		// job 4: the title search finds the room by its messages
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		ChatFragment list = (ChatFragment) main.findFragmentByClass(ChatFragment.class);
		// The search button is clicked before the key is typed, and the looper is idled afterwards
		// so the results come from that key.
		main.findViewById(R.id.btn_title_chat_search).performClick();
		list.searchInput.setText("moon");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.contactList.getVisibility());
		// The message hits are read from the last group of groupAdapter, which this test expects
		// to hold one room.
		ChatGroup messages = (ChatGroup) list.groupAdapter.getGroup(list.groupAdapter.getGroupCount() - 1);
		assertEquals(1, messages.getRooms().size());
		assertEquals(2, messages.getSearchResults(0).size());

		// job 5: two hits in one room open its hit list
		View row = list.groupAdapter.getChildView(list.groupAdapter.getGroupCount() - 1, 0, true, null, list.contactList);
		row.findViewById(R.id.ll_list_item).performClick();
		Intent hits = nextStarted(main);
		assertEquals(ChatSearchActivity.class.getName(), hits.getComponent().getClassName());

		// job 6: the hit list shows both messages; one opens the room at it
		ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class, hits).setup().get();
		ExpandableListView hitList = (ExpandableListView) search.findViewById(R.id.elv_ContactList);
		assertEquals(2, hitList.getExpandableListAdapter().getChildrenCount(0));
		// Child 1 is the second hit; its holder carries both the shown text and the message whose
		// msgId the started intent must carry.
		View hit = hitList.getExpandableListAdapter().getChildView(0, 1, true, null, hitList);
		assertTrue(((ChatSearchChildHolder) hit.getTag()).lastMsgView.getText().toString().contains("moon"));
		hit.findViewById(R.id.ll_list_item).performClick();
		Intent open = nextStarted(search);
		assertEquals(ChatHistoryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(room, open.getStringExtra("roomid"));
		assertEquals(((ChatSearchChildHolder) hit.getTag()).message.msgId, open.getLongExtra("searchMsgID", 0));
		ChatHistoryActivity at = Robolectric.buildActivity(ChatHistoryActivity.class, open).setup().get();
		// the room searches the key itself and aims at the hit
		waitFor(() -> at.searchTargetId == open.getLongExtra("searchMsgID", 0));
		assertEquals("moon", at.searchInput.getText().toString());
	}
}
