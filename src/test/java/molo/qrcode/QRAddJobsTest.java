/*
 * Tests two QR code flows in Robolectric against a StandInServer that is started before each test
 * and stopped after it. In the first test, two accounts sign up on one device, and a scan of the
 * first account's code is fed through the add-friend hub, the capture screen, the lookup screen
 * and the introduction screen. Each screen is built by hand from the intent its predecessor
 * started, and each result is handed back explicitly. In the second test, a fresh account's own
 * code is shown as an image and renewed through a confirmation dialog.
 */
package molo.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.FriendManager;
import molo.addfriend.AddFriendActivity;
import molo.addfriend.AddFriendBySelfIntroductionActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.membershipcard.mymembershipcard.StoreJobsTest.decode;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR codes against the stand-in server: Bob's code scanned from the add-friend hub makes him a
 * friend, and he gets Alice's introduction; Alice's own code renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class QRAddJobsTest {
	/**
	 * A fresh server per test, so accounts and friendships never carry over between tests.
	 */
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void bobsScannedCodeMakesHimAFriend() throws Exception {
		// The first account's id and code are read right away, because the next signUp replaces
		// the signed-in account in the shared selfManager.
		signUp(server, 912100131L, "Bob");
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		String bobCode = OfflineService.dataModel.selfManager.getQrCodeText();
		signUp(server, 912100132L, "Alice");
		long alice = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		// Alice, on Bob's device, has her own code
		assertNotEquals(bobCode, OfflineService.dataModel.selfManager.getQrCodeText());

		AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		hub.findViewById(R.id.btn_AddFriendByQRCode).performClick();
		Intent scan = nextStarted(hub);
		QRCodeCaptureActivity capture = Robolectric.buildActivity(QRCodeCaptureActivity.class, scan).setup().get();
		// Feeds the scanned text straight into the decode callback, as the camera would after a
		// read.
		capture.handleDecode(new Result(bobCode, null, null, BarcodeFormat.QR_CODE), null, 1f);
		assertEquals(2, shadowOf(capture).getResultCode());
		// Robolectric does not route activity results, so the capture screen's result code 2 and
		// its intent are passed back to the hub by hand, which makes the hub start the lookup.
		shadowOf(hub).receiveResult(scan, 2, shadowOf(capture).getResultIntent());

		Intent lookup = nextStarted(hub);
		AddFriendByQRCodeActivity found = Robolectric.buildActivity(AddFriendByQRCodeActivity.class, lookup).setup().get();
		TextView name = (TextView) found.findViewById(R.id.tv_Auto_Name);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the lookup starts after 1.5 s
		// The server answers on another thread, so this polls until the looked-up id is the first
		// account's.
		waitFor(() -> found.friendId == bob);
		assertEquals("Bob", name.getText().toString());
		found.findViewById(R.id.btn_comfirm).performClick();

		Intent ask = nextStarted(found);
		Activity intro = Robolectric.buildActivity(AddFriendBySelfIntroductionActivity.class, ask).setup().get();
		((EditText) intro.findViewById(R.id.et_Input)).setText("Alice from the club");
		intro.findViewById(R.id.btn_Send).performClick();
		FriendManager friends = OfflineService.dataModel.friendManager;
		// The friendship must be recorded before the introduction screen finishes.
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)));
		waitFor(intro::isFinishing);
		// Forwards the introduction screen's result, and the lookup screen then sets result 1 for
		// itself.
		shadowOf(found).receiveResult(ask, shadowOf(intro).getResultCode(), null);
		assertEquals(1, shadowOf(found).getResultCode());

		// Back on the first account, the friend list must still hold the sender, with the
		// introduction text delivered by the server.
		signInAgain(server, 912100131L, bob);
		waitFor(() -> friends.findPlayer(alice) != null && "Alice from the club".equals(friends.findPlayer(alice).getIntro()));
	}

	@Test
	public void myCodeIsShownAndRenewed() throws Exception {
		signUp(server, 912100133L, "Carol");
		// the code from the login, no refresh, shown in an image that reads back
		String before = OfflineService.dataModel.selfManager.getQrCodeText();
		MyQRCodeActivity mine = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
		// The code text taken from the login is 16 characters long.
		assertEquals(16, before.length());
		// decode reads the QR image back, so the picture must encode exactly the current text.
		assertEquals(before, decode(mine.qrImage));
		// The update time stays hidden until a refresh has succeeded.
		assertEquals(View.INVISIBLE, mine.updateTimeView.getVisibility());
		mine.refreshButton.performClick();
		// The refresh is confirmed in the dialog's panel, and only then is a new code requested.
		mine.dialogHelper.getPanel().findViewById(R.id.btn_open).performClick();
		waitFor(() -> mine.updateTimeView.getVisibility() == View.VISIBLE);
		assertNotEquals(before, OfflineService.dataModel.selfManager.getQrCodeText());
	}
}
