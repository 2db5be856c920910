package molo.membershipcard;

import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.membershipcard.CardHolderSession.loadPage;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * The card holder's card tab against the stand-in server: the card state, the news page with its
 * web key verification, and subscribing by category.
 */
@RunWith(RobolectricTestRunner.class)
public class CardHolderJobsTest {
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
	public void cardTabNewsAndCategory() throws Exception {
		CardHolderSession holder = new CardHolderSession(server);
		String store = holder.store(912100502L);
		String me = signUp(server, 912100501L, "User912100501");
		holder.openCardTab();
		// My card is asked from the server; until then the category page is offered.
		assertEquals(MembershipCardCategroyActivity.class.getName(), nextStarted(holder.main).getComponent().getClassName());
		waitFor(() -> MembershipCardFacade.hasMyCard() && me.equals(MembershipCardFacade.getMyCardInfo().getMoloKey()));

		// The news page of my key: the stand-in first wants the web key verified, then shows it.
		holder.tab.rootView.findViewById(R.id.btn_ActivityNews).performClick();
		WebView news = (WebView) holder.tab.rootView.findViewById(R.id.wv_ActivityNews);
		String address = shadowOf(news).getLastLoadedUrl();
		assertTrue(address, address.startsWith("http://127.0.0.1:" + server.getHttpPort() + "/news?molokey=" + me));
		loadPage(news);
		MembershipCardWebVerifyActivity verify = (MembershipCardWebVerifyActivity) open(holder.main);
		loadPage(verify.webView);
		assertTrue(verify.isFinishing());
		assertEquals(address, shadowOf(news).getLastLoadedUrl());
		assertTrue(loadPage(news).contains("<h1>news</h1>"));
		assertEquals(View.VISIBLE, news.getVisibility());

		// Subscribing by category: the page lists the store; its link applies for the card and ends
		// the page. My card list, once loaded, learns of the card.
		holder.tab.rootView.findViewById(R.id.btn_MembershipCardList).performClick();
		waitFor(() -> holder.cards.isCardListLoaded());
		holder.tab.rootView.findViewById(R.id.btn_ActivityNews).performClick();
		holder.main.findViewById(R.id.btn_title_membershipcardcategory_right).performClick();
		MembershipCardCategroyActivity category = (MembershipCardCategroyActivity) open(holder.main);
		Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(loadPage(category.webView));
		assertTrue(link.find());
		category.webView.loadUrl(category.url.substring(0, category.url.indexOf("category")) + link.group(1).replace("&amp;", "&"));
		loadPage(category.webView);
		assertTrue(category.isFinishing());
		waitFor(() -> holder.cards.findCardByMoloKey(store) != null && holder.cards.reviewedCards.contains(holder.cards.findCardByMoloKey(store)));
	}
}
