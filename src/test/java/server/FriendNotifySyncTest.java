/*
 * Starts the client services against a StandInServer and signs up through the client's own message
 * flow, using the SMS code the server recorded. It waits until the session's loginState reaches
 * 20. The server then creates a second account that befriends the signed-in one, and the test
 * waits until the client's friend manager reports that account with relation type 2.
 */
package server;

import static org.junit.Assert.assertEquals;
import static gs.molo.moloapp.model.UserSessionTest.poll;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.UserSessionTest;
import molo.molo.OfflineService;

/**
 * A signed-in user whom another account adds is told 8,21,7 and learns which friend changed
 * (9,42), then syncs that friend (10,0): the adder is stored as a potential friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendNotifySyncTest {
	private final StandInServer server = new StandInServer(0);

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void addedUserLearnsTheNewFriend() throws Exception {
		UserSessionTest.startServices(server.start());
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, 912000003L));
		// Each poll lambda returns null for "not yet" and a value once the condition holds.
		String code = poll(() -> server.getSmsCode(886, 912000003L));
		data.postMessage(MessageFactory.create(15011, code, "Alice", "secret1"));
		poll(() -> data.userSession.loginState == 20 ? Boolean.TRUE : null);

		State.Account bob;
		// Creating Bob and befriending happen while holding the state's monitor, as one step
		// against other code locking the same object.
		synchronized (server.state) {
			bob = server.state.create(886, 912000004L, "Bob", "secret2");
			// The target account is looked up by the moloid the client's selfManager reports, so
			// the friendship reaches the account the client logged into.
			server.friends.befriend(bob, server.state.accounts.get(data.selfManager.getUserInfo().getMoloid()), "hi", (byte) 1);
		}
		assertEquals(Integer.valueOf(2), poll(() -> {
			int type = data.friendManager.findPlayer(bob.id).getRelationType();
			return type == 2 ? Integer.valueOf(type) : null;
		}));
	}
}
