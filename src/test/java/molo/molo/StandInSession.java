package molo.molo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import gs.molo.moloapp.message.MessageFactory;
import server.StandInServer;

/** The tests' way to the stand-in server: start it, point the app at it, sign up, wait for replies. */
public final class StandInSession {
	/**
	 * The friend syncs of the services connected last: left running, they take the next test's
	 * session for theirs.
	 */
	private static ExecutorService friendSyncs;

	/**
	 * Starts the stand-in server and points the app's two server settings at it (the socket list
	 * the connection reads, the HTTP server). The services start once per process (a static flag),
	 * so their connection is closed and the next screen starts them again against this server.
	 * The requests of the test before still wait for their replies (PacketSender's statics): left
	 * there, they time out in this test, and a card sync's retry takes this session for the old
	 * services, its cards going to the old database and its sync time to this one's preferences.
	 */
	public static StandInServer startStandIn() throws Exception {
		if (friendSyncs != null) {
			friendSyncs.shutdownNow();
		}
		OfflineService.closeConnection();
		Field waiting = PacketSender.class.getDeclaredField("waiting");
		waiting.setAccessible(true);
		((Map<?, ?>) waiting.get(null)).clear();
		Field initialized = OfflineService.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		StandInServer server = new StandInServer(0).start();
		ArrayList<IpAddress> addresses = new ArrayList<IpAddress>();
		addresses.add(new IpAddress("127.0.0.1", server.getPort()));
		AppHelper.setPreference("SETTING_NEW_IP_LIST", Base64.encodeToString(
				AppHelper.encodeMessage(AppHelper.gson.toJson(addresses), AppConfig.byteValues), 0), String.class);
		OfflineService.instance.getSharedPreferences(HttpClientProvider.SETTINGS_FILE, 0).edit()
				.putString(HttpClientProvider.SETTING_HTTP_SERVER, "http://127.0.0.1:" + server.getHttpPort()).commit();
		return server;
	}

	/** startStandIn, then the services, up to the server's hello. */
	public static StandInServer connect() throws Exception {
		StandInServer server = startStandIn();
		OfflineService.instance.initServices();
		friendSyncs = OfflineService.instance.messageSender.executor;
		waitFor(() -> OfflineService.getSessionKey() != null);
		return server;
	}

	/** Registers a new number as the registration screens do and logs in as it; returns its key. */
	public static String signUp(StandInServer server, long phone, String name) throws Exception {
		DataManager data = OfflineService.dataModel;
		String before = data.selfManager.getUserInfo().getMoloKey();
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, phone), name, "secret1"));
		waitFor(() -> data.userSession.loginState == 20 && !TextUtils.isEmpty(data.selfManager.getUserInfo().getMoloKey())
				&& !data.selfManager.getUserInfo().getMoloKey().equals(before));
		return data.selfManager.getUserInfo().getMoloKey();
	}

	/**
	 * Signs up Bob, then Alice, who takes his friend request; returns their room's id (Alice is
	 * logged in). Bob's account id is left in the given array's first slot.
	 */
	public static String friendsRoom(StandInServer server, long bobPhone, long alicePhone, long[] bobId) throws Exception {
		DataManager data = OfflineService.dataModel;
		signUp(server, bobPhone, "Bob");
		long bob = data.selfManager.getUserInfo().getMoloid();
		bobId[0] = bob;
		signUp(server, alicePhone, "Alice");
		data.friendManager.dismissNotice(bob);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(bob))
				&& !TextUtils.isEmpty(data.friendManager.findPlayer(bob).getChatroomKey()));
		return data.friendManager.findPlayer(bob).getChatroomKey();
	}

	/** Logs in again as a number signed up before (password "secret1", then the SMS code). */
	public static void signInAgain(StandInServer server, long phone, long moloid) throws Exception {
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15012, server.getSmsCode(886, phone)));
		waitFor(() -> data.userSession.loginState == 20 && data.selfManager.getUserInfo().getMoloid() == moloid);
	}

	/** The model's thread (DataManager's "dataThread") has handled what the screens posted to it. */
	public static void idleModel() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if ("dataThread".equals(looper.getThread().getName())) {
				shadowOf(looper).idle();
			}
		}
	}

	/** Runs the main looper until the condition holds: server replies come from other threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 40000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The screen the given one started next, waiting for it; null when the wait times out. */
	public static Intent nextStarted(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		try {
			waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		} catch (AssertionError e) {
			return null;
		}
		return next[0];
	}

	/** The screen the given one started, built as the device would. */
	public static Activity open(Activity from) throws Exception {
		Intent next = nextStarted(from);
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next).setup().get();
	}
}
