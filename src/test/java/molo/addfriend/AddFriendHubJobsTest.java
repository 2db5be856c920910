/*
 * Robolectric tests drive the add-friend hub, the phone-book import from the friend settings and
 * the shake screen against a local StandInServer. Setup signs up Alice, then Bob, has Bob ask
 * Alice, then logs Alice back in until Bob sits in her invited friends; every test starts from
 * that state. The data model answers on other threads, so each step is followed by a waitFor poll,
 * and the server is stopped after each test.
 */
package molo.addfriend;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.database.BaseContact;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.setting.SettingsFriendsActivity;
import molo.shake.ShakeActivity;
import server.StandInServer;

import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-friend hub against the stand-in server: Bob asked to be Alice's friend, so he waits on
 * her hub and her shake screen; the phone book comes in from the friend settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendHubJobsTest {
	/**
	 * Started by StandInSession.connect in setup and stopped in stop, so each test gets its own
	 * server.
	 */
	private StandInServer server;
	/**
	 * Alice's friend manager, taken only after she has logged back in, so the tests read her view
	 * of friends.
	 */
	private FriendManager friends;
	/**
	 * The moloids are read from selfManager right after each signUp, because a signUp leaves that
	 * new account as the signed-in self.
	 */
	private long alice;
	private long bob;

	@Before
	public void bobAsksAlice() throws Exception {
		server = StandInSession.connect();
		DataManager data = OfflineService.dataModel;
		signUp(server, 912100141L, "Alice");
		alice = data.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100142L, "Bob");
		bob = data.selfManager.getUserInfo().getMoloid();
		// Still signed in as Bob: this is his side of the request, and the wait holds until his
		// friend manager counts Alice as a friend before the account is switched.
		data.friendManager.dismissNotice(alice);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(alice)));
		// Alice's number exists: password, then the SMS code (8,2,1)
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, 912100141L));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		// The code is fetched only after the server has issued it; the posts above are handled
		// asynchronously, so reading it at once could give null.
		waitFor(() -> server.getSmsCode(886, 912100141L) != null);
		data.postMessage(MessageFactory.create(15012, server.getSmsCode(886, 912100141L)));
		// Both conditions are needed: the moloid check proves the session now belongs to Alice,
		// not merely that some login reached state 20.
		waitFor(() -> data.userSession.loginState == 20 && data.selfManager.getUserInfo().getMoloid() == alice);
		friends = data.friendManager;
		// The precondition every test relies on: Bob's player is in Alice's invited friends.
		waitFor(() -> friends.getInvitedFriends().contains(friends.findPlayer(bob)));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void bobWaitingOnTheHubIsAddedBack() throws Exception {
		// setup runs the full create/start/resume cycle, so the waiting list is already filled
		// from the invitations when it returns.
		AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView waiting = (ListView) hub.findViewById(R.id.lv_WaitingFriend);
		assertEquals(1, waiting.getAdapter().getCount());
		View row = waiting.getAdapter().getView(0, null, waiting);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_Name)).getText().toString());
		// Accepting goes through the row's own Add button, the path a user would take.
		row.findViewById(R.id.btn_Add).performClick();
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)));
		waitFor(() -> hub.getString(R.string.add_Friend_Success).equals(ShadowToast.getTextOfLatestToast()));
		// Once Bob is a real friend, the waiting list drops him, taking the count from 1 to 0.
		assertEquals(0, waiting.getAdapter().getCount());
	}

	/** Carol asks Alice too: on her next sign-in both wait on her hub. */
	@Test
	public void bobAndCarolBothWaitOnTheHub() throws Exception {
		DataManager data = OfflineService.dataModel;
		// Carol's signUp makes her the self, and lines below repeat setup's request from her side.
		signUp(server, 912100143L, "Carol");
		long carol = data.selfManager.getUserInfo().getMoloid();
		data.friendManager.dismissNotice(alice);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(alice)));
		// signInAgain returns the session to Alice, so her invited list is rebuilt from the
		// server.
		signInAgain(server, 912100141L, alice);
		// The count alone could reach 2 before both players have their molo keys; waiting on the
		// keys too means the hub is built from complete player data.
		waitFor(() -> friends.getInvitedFriends().size() == 2 && !TextUtils.isEmpty(friends.findPlayer(bob).getMoloKey())
				&& !TextUtils.isEmpty(friends.findPlayer(carol).getMoloKey()));
		ActivityController<AddFriendActivity> hub = Robolectric.buildActivity(AddFriendActivity.class).setup();
		ListView waiting = (ListView) hub.get().findViewById(R.id.lv_WaitingFriend);
		assertEquals(2, waiting.getAdapter().getCount());
		// The controller is kept so the activity can be torn down in order rather than left
		// resumed.
		hub.pause().stop().destroy();
	}

	/** The device's phone book, as the contacts provider gives it. */
	public static final class PhoneBook extends ContentProvider {
		/**
		 * Only query does real work; the write methods do nothing and return null or 0.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, and each row supplies three values (id,
			// name, number), so the query must ask for exactly three columns in that order or
			// addRow rejects the row.
			MatrixCursor rows = new MatrixCursor(projection);
			// Numbers come in two shapes: international "+886 912 100 142" and local
			// "0912-100-149"; the test expects both to land under country code 886.
			rows.addRow(new Object[] { 7L, "Bob", "+886 912 100 142" });
			rows.addRow(new Object[] { 8L, "Dan", "0912-100-149" });
			return rows;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void thePhoneBookIsImportedFromTheFriendSettings() throws Exception {
		// Registering under the contacts authority routes the app's contacts query to PhoneBook
		// instead of the device's contacts.
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
		SettingsFriendsActivity settings = Robolectric.buildActivity(SettingsFriendsActivity.class).setup().get();
		// The by-hand button shows a dialog, and its open button starts the import.
		settings.findViewById(R.id.btn_AddFriend_ByHand).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
		// Both rows imported gives a size of 2; for example "0912-100-149" is stored as code 886
		// and number 912100149.
		waitFor(() -> OfflineService.database.size() == 2);
		BaseContact bobInBook = OfflineService.database.getContact(886, 912100142L);
		assertEquals("Bob", bobInBook.getName());
		assertEquals("Dan", OfflineService.database.getContact(886, 912100149L).getName());
	}

	@Test
	public void aShakeListsThePeopleWaiting() throws Exception {
		// Bob is put into Alice's contacts with his number, so the shake has someone to list.
		friends.insertContacts(new BaseContact(7L, "Bob", 886, 912100142L, false));
		SensorManager sensors = (SensorManager) OfflineService.instance.getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// Robolectric's SensorManager starts with no sensors, so an accelerometer must be added
		// before ShakeActivity registers its listener in setup.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		ListView list = (ListView) shake.findViewById(R.id.lv_Result);
		// Eleven readings at rest (x 0, gravity 9.8 on z) and then one with x at 25 give the
		// listener a sudden jump to treat as a shake.
		for (int i = 0; i < 12; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { i == 11 ? 25f : 0f, 0f, 9.8f }).build());
		}
		// Straight after the shake the list holds only a loading row, before any result has been
		// posted.
		assertEquals(shake.getString(R.string.string_loadingMSG),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_Name)).getText().toString());
		// Advancing the main looper by 1.5 s runs the delayed work that replaces the loading row
		// with the people found.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_Name)).getText().toString());
	}
}
