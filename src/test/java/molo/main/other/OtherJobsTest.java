/*
 * Drives the main screen under Robolectric against a server that is connected before each test and
 * stopped after it. The first test signs up, switches to the tab holding the gv_Other grid and
 * clicks its first four items, checking that each starts the expected screen for a result. It then
 * clicks the fifth item, types into the dialog that opens, sends it, and waits for the success
 * toast. The second test waits for GamesFragment to list one game and confirms its download,
 * polling until an install intent arrives. It then reports the package as installed, after which
 * opening the game starts its Start activity with an "otp" extra.
 */
package molo.main.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import molo.addfriend.AddFriendActivity;
import molo.emotion.EmotionStoreActivity;
import molo.gui.other.newsInformation.NewInformationActivity;
import molo.Data.Extra.StickerItem;
import molo.main.MainActivity;
import molo.main.dialog.GamesFragment;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.setting.SetActivity;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's "Other" tab and what it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
	/**
	 * Connected anew before each test and stopped after it; every sign-up in a test goes to this
	 * instance.
	 */
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	/**
	 * JUnit runs this after each test, also when the test fails, so no server outlives its test.
	 */
	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theOtherGridOpensItsScreensAndSendsFeedback() throws Exception {
		signUp(server, 912100211L, "Ivy");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(3);
		// Switching tabs queues work on the main looper; without idling, the grid may not be on
		// screen yet for findViewById.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.gv_Other);
		// Ordered by grid position: a click on item i must start screens[i].
		Class<?>[] screens = {AddFriendActivity.class, SetActivity.class, EmotionStoreActivity.class, NewInformationActivity.class};
		int[] requests = {4, 999, 999, 17};
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, 0);
			// getNextStartedActivityForResult removes the intent it returns, so each pass reads
			// the screen that its own click started.
			Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}

		// Position 4 comes after the four screens and opens a dialog instead of a screen.
		grid.performItemClick(null, 4, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		((EditText) popup.findViewById(R.id.et)).setText("The game won't start");
		popup.findViewById(R.id.btn_Right).performClick();
		// The reply comes from the server asynchronously, so the test polls until the latest toast
		// shows the success text.
		waitFor(() -> main.getString(R.string.returns_Success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aGameFromTheListIsDownloadedForInstalling() throws Exception {
		signUp(server, 912100212L, "Jon");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GamesFragment games = (GamesFragment) main.findFragmentByClass(GamesFragment.class);
		// The game list is fetched from the server; the test expects exactly one game.
		waitFor(() -> games.adapter.getCount() == 1);
		StickerItem game = (StickerItem) games.games.get(0);
		assertEquals("Puzzle", game.name);
		// Not selected yet: selected only turns true after the package is reported as installed
		// below.
		assertFalse(game.selected);

		// Gives StatFs queries on external storage 100 blocks each of total, free and available
		// before the download starts.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		ListView list = (ListView) main.findViewById(R.id.lv_GameList);
		list.performItemClick(null, 0, 0);
		waitFor(() -> games.dialog.isShowing());
		games.dialog.findViewById(R.id.btn_open).performClick();
		Intent install = null;
		// A hand-written loop, not waitFor: each pass must idle the main looper so posted download
		// work runs, and each read removes the intent. If the 15000 ms deadline passes, install
		// stays null and the next line throws.
		long end = System.currentTimeMillis() + 15000;
		while (install == null && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			install = shadowOf(main.getApplication()).getNextStartedActivity();
			Thread.sleep(20);
		}
		// The standard MIME type for an Android package archive, which the installer is asked to
		// open.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path must point at the downloaded file on disk.
		assertTrue(new File(install.getData().getPath()).exists());

		// Installed, the game starts with a one-time pair from the server.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "example.games.puzzle";
		shadowOf(main.getPackageManager()).installPackage(installed);
		// The broadcast's data names the same package that was just registered with the package
		// manager.
		main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:example.games.puzzle")));
		waitFor(() -> games.adapter.getCount() == 1 && ((StickerItem) games.games.get(0)).selected);
		list.performItemClick(null, 0, 0);
		waitFor(() -> games.dialog.isShowing());
		games.dialog.findViewById(R.id.btn_open).performClick();
		// A one-element array lets the lambda below store the intent, since a lambda can only
		// capture effectively final locals.
		Intent[] started = new Intent[1];
		// The assignment inside the predicate keeps the intent that getNextStartedActivity removes
		// when it returns it.
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("example.games.puzzle.Start", started[0].getComponent().getClassName());
		assertTrue(started[0].hasExtra("otp"));
	}
}
