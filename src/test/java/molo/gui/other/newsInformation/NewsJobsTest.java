/*
 * Drives the news screen against a server from StandInSession.connect. Two items are added before
 * the activity is built, so the first load is expected to show both, with the newest on top and a
 * yyyy/mm/dd date. A third item is then added and a pull-down refresh is started by hand, and the
 * test expects it on top and the header offset back at zero. A final pull-up finds nothing older,
 * so the test checks the toast text and that the count is still three.
 */
package molo.gui.other.newsInformation;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news list against the stand-in's news service. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		// Each test gets a fresh server, and stop() in @After shuts it down even when an assertion
		// fails.
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void newsListsTheNewestFirstAndPullsNewerAndOlder() throws Exception {
		signUp(server, 912100214L, "Kim");
		server.addNews("Old", "first");
		server.addNews("Middle", "second");
		NewInformationActivity news = Robolectric.buildActivity(NewInformationActivity.class).setup().get();
		waitFor(() -> news.adapter.getCount() == 2);
		assertEquals("Middle", news.adapter.items.get(0).getAvatar());
		TextView date = (TextView) news.adapter.getView(0, null, news.newsList).findViewById(R.id.tv_NewsTime);
		assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4}/\\d{2}/\\d{2}"));

		// pulled down, the header held open at its threshold: the newer one comes on top, the header closes
		server.addNews("New", "third");
		news.refreshLayout.headerOffset = news.refreshLayout.headerThreshold;
		news.refreshListener.onRefreshStart();
		waitFor(() -> news.adapter.getCount() == 3);
		assertEquals("New", news.adapter.items.get(0).getAvatar());
		waitFor(() -> news.refreshLayout.headerOffset == 0);

		// pulled up: nothing older
		news.refreshListener.onRefreshStop();
		waitFor(() -> news.getString(R.string.string_noOldNews).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, news.adapter.getCount());
	}
}
