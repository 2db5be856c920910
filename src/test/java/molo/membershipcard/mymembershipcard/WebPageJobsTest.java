/*
 * Checks the titled web page that opens from another store's card, and the full-screen event image
 * that the page's script opens. A store saves its intro, phone and address through its card edit
 * URL, and a second account applies to the store's card through its link. The card info screen
 * then opens the store page, whose title, URL and fetched HTML must all carry the store's data.
 * openImg opens an EventImageActivity, which a tap closes.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.membershipcard.MembershipCardInfoActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/** The titled web page (a store's page from its card) and the full-screen event image. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Sends a down event and an up event 50 ms apart that have moved only 1 pixel, so the view
	 * reads them as a tap rather than a drag.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 11, 10, 0));
	}

	/**
	 * Job 38: the store page opens titled with the store's name and shows its card's data; its
	 * script opens an image a tap closes.
	 */
	@Test
	public void titledPageAndEventImage() throws Exception {
		String store = signUp(server, 912100721L, "User912100721");
		// the store's own card page saves its intro, phone and address
		String edit = OfflineService.dataModel.fileManagerHub.getRenamer().getCardEditUrl();
		// Requesting the edit URL with the fields appended saves them straight away, without
		// opening the edit screen.
		HttpClientProvider.getClient().newCall(new Request.Builder().url(edit + "&intro=Fresh+coffee&phone=0212345678&addr=1+Main+St")
				.build()).execute();
		signUp(server, 912100722L, "User912100722");
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("molo://mocardstore?qr=" + store))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
		Activity info = Robolectric.buildActivity(MembershipCardInfoActivity.class, new Intent().putExtra("moloKey", store))
				.setup().get();
		// The store button only gets its listener once the card info has loaded, so it is clicked
		// after that.
		waitFor(() -> info.findViewById(R.id.btn_store).hasOnClickListeners());
		info.findViewById(R.id.btn_store).performClick();
		SimgleWebViewActivity page = (SimgleWebViewActivity) open(info);
		assertEquals("User912100721", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		String url = shadowOf(page.wv_Explorer).getLastLoadedUrl();
		assertTrue(url, url.contains("store?molokey=" + store));
		assertTrue(StoreJobsTest.loadPage(page.wv_Explorer)
				.contains("<p>User912100721</p><p>Fresh coffee</p><p>0212345678</p><p>1 Main St</p>"));
		assertEquals(View.VISIBLE, page.wv_Explorer.getVisibility());

		page.openImg("http://mocard.example/event/1.png");
		EventImageActivity image = (EventImageActivity) open(page);
		assertEquals("http://mocard.example/event/1.png", shadowOf(image.wv_Explorer).getLastLoadedUrl());
		// The image screen hides its title bar, so the image fills the screen.
		assertEquals(View.GONE, image.findViewById(R.id.lay_title_bar).getVisibility());
		tap(image.wv_Explorer);
		assertTrue(image.isFinishing());
	}
}
