/*
 * Tests OfflineService against a plain ServerSocket on loopback. Both sides exchange frames made
 * of a four-byte length followed by a Packet's bytes. storedList builds the server-list preference
 * in the encoded form the app reads, and freshServices closes the connection and clears the static
 * initialized flag before and after each test, so initServices connects again. A second test posts
 * events on the service's event bus and checks the text that VoipActivity shows.
 */
package molo.molo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.communication.Connection;
import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.communication.Packet;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.ui.AuthConfig;

/**
 * The application connects to the address its server setting holds, registers its service, keeps
 * the address list the server announces, and handles what the server pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineServiceTest {

	private static String storedList(IpAddress address) {
		// One address, turned into gson JSON, encoded with AppConfig.byteValues, then Base64 with
		// flags 0. This is the same form decoded again further down.
		ArrayList<IpAddress> list = new ArrayList<IpAddress>();
		list.add(address);
		return Base64.encodeToString(AppHelper.encodeMessage(AppHelper.gson.toJson(list), AppConfig.byteValues), 0);
	}

	private static Packet readFrame(DataInputStream in) throws Exception {
		// readInt takes a big-endian length, and readFully blocks until the whole frame has
		// arrived.
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return new Packet(frame);
	}

	private static void writeFrame(DataOutputStream out, Packet frame) throws Exception {
		byte[] bytes = frame.toByteArray();
		// The same framing as readFrame. The flush makes the app's reader see the frame at once.
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	/** Each test starts the services afresh: the flag is static and would outlive the test. */
	@Before
	@After
	public void freshServices() throws Exception {
		OfflineService.closeConnection();
		Field initialized = OfflineService.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
	}

	@Test
	public void startConnectsToTheStoredServerAndTakesItsPushes() throws Exception {
		// Port 0 picks a free port. The ten-second accept timeout makes the test fail instead of
		// hang if the app never connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
		AppHelper.setPreference("SETTING_NEW_IP_LIST", storedList(new IpAddress("127.0.0.1", server.getLocalPort())), String.class);
		OfflineService.instance.initServices();

		Socket socket = server.accept();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		Packet hello = new Packet();
		hello.writeByte(Connection.FRAME_HELLO);
		hello.writeInt(1);
		hello.writeBytes(new byte[] { 5, 6, 7, 8 });
		hello.writeInt(1);
		hello.writeString("127.0.0.2");
		hello.writeInt(4000);
		writeFrame(out, hello);

		// The first frame the app answers with must be a registration carrying
		// AuthConfig.serviceId.
		Packet register = readFrame(in);
		assertEquals(Connection.FRAME_REGISTER, register.readByte());
		assertEquals(AuthConfig.serviceId, register.readInt());
		String stored = "";
		// The preference is written on another thread, so it is polled up to 100 times every 20
		// ms, about two seconds in all.
		for (int i = 0; i < 100 && !stored.contains("127.0.0.2"); i++) {
			Thread.sleep(20);
			stored = AppHelper.decodeMessage(Base64.decode((String) AppHelper.getPreference("SETTING_NEW_IP_LIST", "", String.class), 0), AppConfig.byteValues);
		}
		assertEquals("[{\"host\":\"127.0.0.2\",\"port\":4000}]", stored);

		Packet push = new Packet();
		push.writeByte(Connection.FRAME_PACKET);
		push.writeInt(0);
		push.writeByte(14);
		push.writeByte(2);
		push.writeLong(7L);
		push.writeLong(99L);
		writeFrame(out, push);
		// The push is handled off the test thread, so the token is polled in the same way as the
		// list above.
		for (int i = 0; i < 100 && !"99".equals(AuthConfig.authToken); i++) {
			Thread.sleep(20);
		}
		assertEquals("99", AuthConfig.authToken);
		server.close();
	}

	@Test
	public void serviceEventsReachTheScreenInFront() {
		// Built first, so that this screen is the one in front when the events are handled.
		VoipActivity call = Robolectric.buildActivity(VoipActivity.class).setup().get();
		OfflineService.instance.getEventBus().updateCountdown(5);
		// a group sync finishing meanwhile (GroupSyncMission) drops no screen update
		OfflineService.instance.getEventBus().stopSubThread();
		OfflineService.instance.getEventBus().stopProcThread();
		shadowOf(Looper.getMainLooper()).idle();
		// A countdown of 5 shows as the waiting text followed by "05", padded to two digits.
		assertEquals(call.getString(R.string.waiting) + "05", ((TextView) call.findViewById(R.id.lbl_msg_talk_hint)).getText().toString());
	}
}
