/*
 * Exercises BDataBase through the instance OfflineService holds once the Robolectric application
 * exists. The tests cover message order and counts within a room, a locally sent message taking
 * its server id, room sorting and purging, group member lookup with user info, and the player
 * tables. setUp asks for the application before reading OfflineService.database, and every test
 * then works on that same instance.
 */
package gs.molo.moloapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

@RunWith(RobolectricTestRunner.class)
public class BDataBaseTest {
	private BDataBase db;

	@Before
	public void setUp() {
		RuntimeEnvironment.getApplication();
		db = OfflineService.database;
	}

	private static BaseMessage message(long id, String room, String sender) {
		// The id is used both as the message id and as the fifth constructor argument; the content
		// "text <id>" tells rows apart.
		return new BaseMessage(id, room, (byte) 1, (byte) 2, id, sender, "text " + id, 0);
	}

	@Test
	public void roomMessagesComeBackInIdOrder() {
		// Inserted out of order and with one row in room U2, so the U1 range must both filter by
		// room and sort: 30, 10, 40, 20 come back as 10, 20, 30, 40.
		db.insertMessageBatch(new ArrayList<BaseMessage>(Arrays.asList(message(30, "U1", "a"), message(10, "U1", "a"),
				message(40, "U1", "me"), message(20, "U1", "a"), message(15, "U2", "a"))));
		LazyList<BaseMessage> list = db.getSortMsgLazyListByRange("U1");
		assertEquals(4, list.size());
		assertEquals(10, list.get(0).getMsgID());
		assertEquals(40, list.get(3).getMsgID());
		// A LazyList keeps its cursor open until closed.
		list.close();
		// The position found for message 20 maps back to message 20 through getMessage, so the two
		// methods agree on positions.
		assertEquals(20, db.getMessage("U1", db.getMessagePossiblePosition("U1", 20)).getMsgID());
		// Of 10, 20, 30 and 40 in U1, three have ids up to 30, so the count includes 30 itself.
		assertEquals(3, db.getMessageCount("U1", 30));
		// read up to 20: messages 10 and 20, and my own 40
		assertEquals(3, db.getReadMessageCount("U1", "me", 20));
	}

	@Test
	public void sentMessageMovesToItsServerIdInTheRoom() {
		ChatManager chat = OfflineService.dataModel.chatManager;
		db.insertMessage(message(500, "U1", "a"));
		BaseMessage local = new BaseMessage(7, "U1", (byte) 1, (byte) 1, 7, "me", "hi", 0);
		// A local message with id 7 goes in through ChatManager; updateMessageServerTime then
		// gives it 900, which is above 500, so it becomes the room's last message with status 2.
		chat.insertMessage(local);
		chat.updateMessageServerTime(7, 900);
		BaseMessage last = db.getLastMessage("U1");
		assertEquals("hi", last.getContent());
		assertEquals(2, last.getStatus());
		// Two rows, not three: the local row with id 7 was moved to 900 rather than copied.
		assertEquals(2, db.getMessageCount("U1"));
	}

	@Test
	public void roomsSortByTimeAndUnplacedOnesArePurged() {
		BaseChatRoom early = new BaseChatRoom("U1");
		early.setSortTime(5);
		BaseChatRoom late = new BaseChatRoom("G1");
		late.setSortTime(9);
		// U1 has sort time 5, G1 has 9 and U2 has none; G1 is first because the list runs from the
		// latest sort time down.
		db.updateChatroom(early, late, new BaseChatRoom("U2"));
		assertEquals("G1", db.getChatRoomListBySortTime().get(0).getChatRoomID());
		assertEquals("G1", db.getLastChatroom().getChatRoomID());
		// Only U2, the room given no sort time, is removed, leaving two rooms.
		db.deleteTempChatroom();
		assertEquals(2, db.getChatRoomList().size());
		assertNull(db.getChatRoomByCRID("U2"));
	}

	@Test
	public void groupMemberReadsItsUserInfo() {
		db.upDateChatUserInfo(new BaseChatUserInfo("k1", "Ann", 5L, ""));
		db.upDateGroupMember(new BaseGroupMember(null, "G1", "k1", (byte) 1, 0, 0, 0L, 0L, (byte) 1));
		// the program reads members through wrappers copied from the stored row
		assertEquals("Ann", new GroupMemberWrapper(db.getGroupMember("G1", "k1")).getRoomName());
		// k1 is the only member stored for G1, and getGroupPermission returns that member.
		assertEquals("k1", db.getGroupPermission("G1").getMoloKey());
	}

	@Test
	public void friendsAreTheFriendRelationWithoutSelf() {
		ChatUser self = new ChatUser(1);
		self.setMoloKey("me");
		self.setRelationType(ChatUser.RELATION_TYPE_FRIEND);
		ChatUser friend = new ChatUser(2);
		friend.setMoloKey("f");
		friend.setRelationType(ChatUser.RELATION_TYPE_FRIEND);
		ChatUser blocked = new ChatUser(3);
		blocked.setRelationType(ChatUser.RELATION_TYPE_BLACKER);
		// Self and the friend both carry the friend relation; the friend list for key "me" still
		// returns only "f", so the owner's own row is filtered out by key.
		db.updatePlayer(Arrays.asList(self, friend, blocked));
		assertEquals("f", db.getFriendList("me").get(0).getMoloKey());
		assertEquals(3, db.getPlayerBlcakList().get(0).getMoloid());
		// After dropAllData even a player stored moments before is gone.
		db.dropAllData();
		assertNull(db.getPlayer(2));
	}
}
