package molo.voice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.call.CallState;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call screen's states, and the service that keeps a call in front, with nobody answering. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

	private static DataManager friends() {
		OfflineService.instance.initServices();
		DataManager data = OfflineService.getDataModel();
		for (int id = 9; id <= 10; id++) {
			ChatUser user = new ChatUser(id);
			user.setMoloKey("K" + id);
			user.setName(id == 9 ? "Bob" : "Carol");
			user.setRelationType(ChatUser.RELATION_TYPE_FRIEND);
			data.friendManager.updatePlayers(user);
		}
		return data;
	}

	/** Places a call as the chat screens do and opens the call screen it asks for. */
	private static ActivityController<VoiceCallActivity> call(String key) {
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		CallHelper.startCall(chat, key);
		Intent dialed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<VoiceCallActivity> screen = Robolectric.buildActivity(VoiceCallActivity.class, dialed).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The device's back key. */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.lbl_msg)).getText().toString();
	}

	/**
	 * Job 38: back asks before the call is dropped; a call nobody answers asks to call again, and
	 * "yes" dials anew. Calling someone else meanwhile is refused (job 37).
	 */
	@Test
	public void backConfirmsHangingUpAndAnUnansweredCallOffersToCallAgain() throws Exception {
		DataManager data = friends();
		VoiceCallActivity screen = call("K9").get();
		assertEquals(CallState.STATUS_DIALING, data.callState.status.intValue());

		CallHelper.startCall(screen, "K10");
		assertEquals(screen.getString(R.string.string_callflag), message(ShadowDialog.getLatestDialog()));
		ShadowDialog.getLatestDialog().dismiss();

		back(screen);
		assertEquals(screen.getString(R.string.string_cancelcall), message(screen.dialog));
		screen.dialog.findViewById(R.id.btn_close).performClick();
		assertEquals(CallState.STATUS_DIALING, data.callState.status.intValue());
		back(screen);
		screen.dialog.findViewById(R.id.btn_open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CallState.STATUS_IDLE, data.callState.status.intValue());
		assertEquals(screen.getString(R.string.string_endcall), ((TextView) screen.findViewById(R.id.voice_dialing)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.isFinishing());

		VoiceCallActivity again = call("K9").get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(again.dialog.isShowing());
		assertTrue(message(again.dialog).contains(again.getString(R.string.string_callagain)));
		again.dialog.findViewById(R.id.btn_open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent redial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("K9", redial.getStringExtra("accept"));
		assertTrue(again.isFinishing());
	}

	/**
	 * Job 39: while the call screen is up, an ongoing notification names the callee and leads back
	 * to it; when the screen is gone, so are the notification and the call.
	 */
	@Test
	public void anOngoingNotificationKeepsTheCallInFront() throws Exception {
		DataManager data = friends();
		// the device starts the service the call screen binds
		ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), VoiceService.class), service.get().onBind(null));
		ActivityController<VoiceCallActivity> screen = call("K9");
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification ongoing = shadowOf(notifications).getNotification(10);
		assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertTrue(shadowOf(ongoing).getContentTitle().toString().contains("Bob"));
		assertEquals(VoiceCallActivity.class.getName(), shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());

		screen.pause().stop().destroy();
		// and ends it once nothing is bound to it
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(10));
		assertEquals(CallState.STATUS_IDLE, data.callState.status.intValue());
		assertFalse(data.audioSession.isBusy());
	}
}
