/*
 * Tests the push dialogs against a StandInServer, with Alice logged in and Bob as her friend.
 * Bob's first message arrives while the screen is on. A second, sent after the shadow PowerManager
 * reports the phone as not interactive, makes the application start PushDialogSleepActivity, whose
 * reply button opens the chat room. With the screen on again, PushDialogActivity sends Alice's
 * answer, which the server stores as the room's third entry.
 */
package molo.pushdialog;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A message pushed while the phone sleeps, shown by the push dialogs and answered from there. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		// Each test gets a freshly started server and services.
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aMessageToASleepingPhoneIsShownAndAnswered() throws Exception {
		long[] bobId = new long[1];
		String room = StandInSession.friendsRoom(server, 912100221L, 912100222L, bobId);
		// Bob writes from his phone while Alice's sleeps: the first is what her phone syncs at
		// once, the second comes to it as news
		String bobKey = OfflineService.dataModel.friendManager.findPlayer(bobId[0]).getMoloKey();
		server.write(bobKey, room, "Hi Alice");
		// Waits for the first message to sync before the phone goes to sleep.
		waitFor(() -> OfflineService.dataModel.chatManager.getAllMessages(room).size() == 1);
		PowerManager power = (PowerManager) OfflineService.instance.getSystemService(Context.POWER_SERVICE);
		shadowOf(power).setIsInteractive(false);
		server.write(bobKey, room, "Are you up?");
		Intent[] woken = new Intent[1];
		// getNextStartedActivity takes one intent per call, so the loop passes over any other
		// started screen until the sleep dialog appears.
		waitFor(() -> (woken[0] = shadowOf(OfflineService.instance).getNextStartedActivity()) != null
				&& woken[0].getComponent().getClassName().equals(PushDialogSleepActivity.class.getName()));
		PushDialogSleepActivity sleep = Robolectric.buildActivity(PushDialogSleepActivity.class, woken[0]).setup().get();
		// The dialog's list fills from ChatManager.pushMessages, which holds only the second
		// message.
		waitFor(() -> sleep.adapter.getCount() == 1);
		assertEquals("Are you up?", ((ChatMessage) ChatManager.pushMessages.get(0)).content);
		sleep.expressButton.performClick();
		// The button starts ChatHistoryActivity with the room's id under "roomid".
		Intent chat = shadowOf(sleep).getNextStartedActivity();
		assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(room, chat.getStringExtra("roomid"));

		// with the screen on, answered from the push dialog
		shadowOf(power).setIsInteractive(true);
		PushDialogActivity dialog = Robolectric.buildActivity(PushDialogActivity.class).setup().get();
		((EditText) dialog.findViewById(R.id.et_Input)).setText("Yes");
		dialog.findViewById(R.id.btn_Send).performClick();
		// The room then holds three entries: Bob's two messages, followed by Alice's "Yes".
		waitFor(() -> server.getMessages(room).size() == 3 && server.getMessages(room).get(2).endsWith("Yes"));
	}
}
