/*
 * Exercises the holder's subscribed-card screens and card sync with the server connected before
 * each test and stopped after it. The first test has CardHolderSession.holderOf make one store
 * invite the holder. It then checks the card list's new marker and search, opens the card's info
 * screen and the guestbook with its verification page, and uploads a photo through the guestbook's
 * JavaScript bridge, first from the camera and then from the album. MediaScanner, registered under
 * the MediaStore authority, answers the app's media store call with a fixed content address. The
 * second test stops the server and starts a card sync that must report an error code.
 */
package molo.membershipcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gs.molo.moloapp.model.membercard.MembershipCardManager;
import molo.Data.Extra.AppConfig;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.membershipcard.CardHolderSession.loadPage;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.waitFor;

/**
 * My subscribed cards against the stand-in server: the list, a store's card info and its
 * guestbook with the guestbook's web key verification.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The device's media store: it hands out a content address for the camera's file. */
	public static final class MediaScanner extends ContentProvider {
		/**
		 * Answers every call, whatever its method or arguments, with the same content address
		 * under EXTRA_STREAM; the other operations return empty results.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void subscribedCardsInfoAndGuestbook() throws Exception {
		CardHolderSession holder = new CardHolderSession(server);
		// With a single store, the list holds exactly one card, titled "Cafe" plus the store's
		// phone number.
		holder.holderOf(912100511L, 912100512L);
		View tab = holder.tab.rootView;
		// The card came by a sync: it is new until its row is shown.
		tab.findViewById(R.id.btn_MembershipCardList).performClick();
		ListView list = (ListView) tab.findViewById(R.id.lv_MembershipCardList);
		// Until the list is loaded, the first row is a plain notice without tv_title, so the test
		// polls for that view.
		waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title) != null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_MembershipCardList_New).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cafe912100512", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		tab.findViewById(R.id.btn_MembershipCardList).performClick();
		// The row has just been built through getView above, so the card is no longer new and the
		// marker hides.
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.btn_MembershipCardList_New).getVisibility());
		// The search matches store names in any case.
		EditText search = (EditText) tab.findViewById(R.id.et_search);
		search.setText("tea");
		// No store name contains "tea", so the only row is a TextView carrying the not_found text.
		assertEquals(holder.main.getString(R.string.not_found), ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		search.setText("CAFE");
		// "CAFE" still matches "Cafe912100512", because the search ignores case.
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title) != null);

		// The row opens the store's card info (80,31).
		row.performClick();
		Activity info = open(holder.main);
		// The info screen fills in its fields asynchronously; an empty store name means they have
		// not arrived yet.
		waitFor(() -> ((TextView) info.findViewById(R.id.tv_storename)).getText().length() > 0);
		assertEquals("Cafe912100512", ((TextView) info.findViewById(R.id.tv_storename)).getText().toString());
		// A freshly accepted card has collected no points.
		assertEquals("0", ((TextView) info.findViewById(R.id.tv_point)).getText().toString());

		// The guestbook asks for the web key, its verification screen checks it, then the page shows.
		info.findViewById(R.id.btn_entrance_guestbook).performClick();
		MembershipGuestbookActivity guestbook = (MembershipGuestbookActivity) open(info);
		// The guestbook starts its verification screen itself; open returns that started activity.
		MembershipGuestbookVerifyActivity verify = (MembershipGuestbookVerifyActivity) open(guestbook);
		// Serving the verification page and reporting it finished is what lets the verification
		// screen close.
		loadPage(verify.webView);
		assertTrue(verify.isFinishing());
		assertTrue(loadPage(guestbook.webView).contains("Cafe912100512"));
		assertEquals(View.VISIBLE, guestbook.webView.getVisibility());

		// The page asks for a photo: the camera's shot is uploaded to the stand-in, the page gets its address.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		// The bridge the page's script would call; calling it directly has the same effect as a
		// page request for a photo.
		MembershipGuestbookActivity$MoloWebJsInterface page = (MembershipGuestbookActivity$MoloWebJsInterface)
				shadowOf(guestbook.webView).getJavascriptInterface("MoloAppInterface");
		page.openFileChooser(1);
		// Item 0 of the chooser dialog starts the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(guestbook).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Stands in for the camera's shot: the app is handed no data with the result, so the bytes
		// must already be in the temp file.
		FileOutputStream photo = new FileOutputStream(AppConfig.tempImageFile);
		photo.write(new byte[] {1, 2, 3});
		photo.close();
		shadowOf(guestbook).receiveResult(camera, Activity.RESULT_OK, null);
		// String.valueOf turns a null URL into "null", so polling is safe before anything is
		// loaded.
		waitFor(() -> String.valueOf(shadowOf(guestbook.webView).getLastLoadedUrl()).startsWith("javascript:SetImageSuccess"));

		// Asked again from the bridge's own thread, the photo is picked in the album: that photo is uploaded.
		String shot = shadowOf(guestbook.webView).getLastLoadedUrl();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Deleting the shot leaves the album pick as the only possible source of the next upload.
		new File(AppConfig.tempImageFile).delete();
		Thread bridge = new Thread(() -> page.openFileChooser(1));
		bridge.start();
		// join makes sure the call has returned before the main looper is idled to run whatever it
		// posted there.
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		// A new dialog proves the call from the other thread opened its own chooser.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = shadowOf(guestbook).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		Uri picked = Uri.parse("content://photos.example/7");
		// The resolver hands these two bytes to whoever opens the picked address.
		shadowOf(guestbook.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {4, 5}));
		shadowOf(guestbook).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(() -> !shot.equals(shadowOf(guestbook.webView).getLastLoadedUrl()));
		assertTrue(shadowOf(guestbook.webView).getLastLoadedUrl().startsWith("javascript:SetImageSuccess"));
	}

	/** The server's card data moved, but the card sync can't reach it: the caller hears the error. */
	@Test
	public void aCardSyncWithoutTheServerReportsItsError() throws Exception {
		StandInSession.signUp(server, 912100531L, "Ann");
		// Stopped before the sync, so the sync's requests cannot reach the server.
		server.stop();
		MembershipCardManager sync = OfflineService.dataModel.fileManagerHub.getTransferHelper();
		// One past the last card data time, so the sync sees newer data on the server and has to
		// fetch it.
		OfflineService.dataModel.selfManager.getUserInfo().lastDataST = sync.getLastCardDataTime() + 1;
		int[] error = new int[1];
		OfflineService.dataModel.fileManagerHub.getOperationsHelper().startSyncCards(new DataCallback() {
			public void onValue(Object count) {
			}

			public void onText(String text) {
			}

			public void onIndex(int code) {
				error[0] = code;
			}
		});
		// Only onIndex stores a value, and it must be a nonzero code for the wait to end.
		waitFor(() -> error[0] != 0);
	}
}
