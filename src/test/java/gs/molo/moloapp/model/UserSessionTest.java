package gs.molo.moloapp.model;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registration of a new number through the messages the registration screens post (15007, 15011)
 * against the stand-in server, and a wrong SMS code that must not log in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
	private StandInServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void connect() throws Exception {
		server = new StandInServer(0).start();
		stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		startServices(server);
	}

	/**
	 * Points the stored server list at server and starts the services afresh (their flag is
	 * static and outlives an earlier test in this JVM), until the hello has come.
	 */
	public static void startServices(StandInServer server) throws Exception {
		String list = AppHelper.gson.toJson(new IpAddress[] {new IpAddress("127.0.0.1", server.getPort())});
		AppHelper.setPreference("SETTING_NEW_IP_LIST",
				Base64.encodeToString(AppHelper.encodeMessage(list, AppConfig.byteValues), Base64.DEFAULT), String.class);
		OfflineService.closeConnection();
		Field initialized = OfflineService.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		OfflineService.instance.initServices();
		await(() -> OfflineService.getSessionKey() != null);
	}

	@After
	public void stop() {
		System.setOut(stdout);
		server.stop();
	}

	@Test
	public void newNumberRegistersAndLogsIn() throws Exception {
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, 912345678L));
		String code = poll(() -> smsCode());

		data.postMessage(MessageFactory.create(15011, "0000", "Tester", "secret1"));
		Thread.sleep(300);
		assertNotEquals(20, data.userSession.loginState);

		data.postMessage(MessageFactory.create(15011, code, "Tester", "secret1"));
		await(() -> data.userSession.loginState == 20);
		assertTrue(data.selfManager.getUserInfo().getMoloid() != 0L);
		assertTrue(data.selfManager.getUserInfo().getMoloKey().length() > 0);
		assertTrue(data.selfManager.getUserInfo().APPID.length() > 0);
	}

	private String smsCode() {
		Matcher m = Pattern.compile("Verification number (\\d+)").matcher(printed.toString());
		return m.find() ? m.group(1) : null;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		poll(() -> done.call() ? Boolean.TRUE : null);
	}

	/** Idles the main looper until value gives non-null (also used by server.FriendNotifySyncTest). */
	public static <T> T poll(Callable<T> value) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.call();
			if (result != null) {
				return result;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
