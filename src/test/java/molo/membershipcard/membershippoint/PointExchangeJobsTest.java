/*
 * Exercises the card holder's point screens with Robolectric: searching the exchange centre,
 * checking out one item, exchanging several items at the store and watching the checkout QR
 * screen. memberWithPoints builds each test's state. It signs up a store and a member and applies
 * the member through a scheme link. It then logs in as the store to add two items and admit the
 * member with 100 points, and finally logs back in as the member. points syncs cards and reads the
 * balance from the card database, and tests poll it to see exchanges land. store and storeName are
 * set by the builder and read by the tests' assertions.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.main.MainActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.membershipcard.MembershipCardInfoActivity;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * The holder's side of points against the stand-in server: the exchange centre, checking out one
 * item, exchanging at a store and the checkout QR. Each test: a store "User..." with the items
 * Coffee (30) and Tea (20), and a member holding 100 points on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class PointExchangeJobsTest {
	/**
	 * Reassigned by connect before each test and stopped after it.
	 */
	private StandInServer server;
	/**
	 * store and storeName are set in memberWithPoints; the name is the display name "User" plus
	 * the store's phone.
	 */
	private String store;
	private String storeName;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Posts the login messages and uses the SMS code the server recorded for the phone.
	 */
	private static void logIn(StandInServer server, long phone, String key) throws Exception {
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, phone), "User" + phone, "secret1"));
		// Both conditions are needed: login state 20 alone could still belong to the previous
		// account, so the self key must also equal the expected key.
		waitFor(() -> data.userSession.loginState == 20 && key.equals(data.selfManager.getUserInfo().getMoloKey()));
	}

	private static MainActivity cardTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab index 2 is the card tab; the wait holds until the facade reports the account's own
		// card.
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		// an account whose card was not known yet got the category screen: left unopened
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return main;
	}

	/**
	 * Only onDone sets the flag, so a call answered through onText or onIndex leaves it false.
	 */
	private static ActionCallback done(boolean[] flag) {
		return new ActionCallback() {
			public void onDone() {
				flag[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int index) {
			}
		};
	}

	/** The store's items and its member with 100 points; the member is on the card tab at the end. */
	private MainActivity memberWithPoints(long storePhone, long memberPhone) throws Exception {
		storeName = "User" + storePhone;
		store = signUp(server, storePhone, storeName);
		String member = signUp(server, memberPhone, "User" + memberPhone);
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("molo://mocardstore?qr=" + store))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
		logIn(server, storePhone, store);
		// Used only to wait until the store's card exists; the returned screen is discarded.
		cardTab();
		MembershipCardApi api = OfflineService.dataModel.fileManagerHub.getShare();
		boolean[] saved = new boolean[2];
		String[] names = { "Coffee", "Tea" };
		for (int i = 0; i < 2; i++) {
			MoCardPointItem item = new MoCardPointItem();
			// Item ids 1 and 2 get 30 − 10 × 0 = 30 points for Coffee and 30 − 10 × 1 = 20 for
			// Tea.
			item.setItemID(i + 1L);
			item.setName(names[i]);
			item.setPoint(30 - 10 * i);
			boolean[] one = new boolean[1];
			api.addPointItem(item, done(one));
			// Each add is awaited before the next is sent.
			waitFor(() -> one[0]);
		}
		MemberManager members = OfflineService.dataModel.fileManagerHub.getDeleter();
		members.requestMemberList();
		waitFor(() -> members.getMember(member) != null);
		List<BaseVipCardMember> chosen = new ArrayList<BaseVipCardMember>();
		chosen.add(members.getMember(member));
		// The member is admitted with state 1.
		members.sendMemberList(chosen, 1);
		waitFor(() -> members.getMember(member).getState() == 1);
		// The list entry is replaced with a fresh lookup after admission before the points are
		// submitted.
		chosen.set(0, members.getMember(member));
		api.submitMemberPoints(chosen, 100, done(saved));
		waitFor(() -> saved[0]);
		logIn(server, memberPhone, member);
		MainActivity main = cardTab();
		// A fresh card tab is opened as the member and held until a card sync shows the 100
		// points.
		waitFor(() -> points() == 100);
		return main;
	}

	/** My points on the store's card, after a card sync (80,27). */
	private int points() throws Exception {
		boolean[] synced = new boolean[1];
		// The sync callback only sets a flag in onValue; the balance is read after that from the
		// local card database.
		OfflineService.dataModel.fileManagerHub.getOperationsHelper().startSyncCards(new DataCallback() {
			public void onValue(Object count) {
				synced[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int index) {
			}
		});
		waitFor(() -> synced[0]);
		// -1 stands for a card not yet stored, which no balance a test expects can equal.
		return OfflineService.vipCardDatabase.getCard(store) == null ? -1 : OfflineService.vipCardDatabase.getCard(store).getPoint();
	}

	/** The card tab → exchange centre, the store's card listed. */
	private MoCardPointExchangeActivity exchangeCentre(MainActivity main) throws Exception {
		MembershipCardFragment.instance.rootView.findViewById(R.id.btn_ExchangeCenter).performClick();
		Intent next;
		// Started intents are skipped until one names the exchange centre.
		while (!(next = nextStarted(main)).getComponent().getClassName().equals(MoCardPointExchangeActivity.class.getName())) {
		}
		MoCardPointExchangeActivity centre = Robolectric.buildActivity(MoCardPointExchangeActivity.class, next).setup().get();
		// The centre is held until its card adapter lists the one store card.
		waitFor(() -> centre.cardAdapter.cards.size() == 1);
		return centre;
	}

	/** The centre's card opened: its item adapter with both items. */
	private PointItemAdapter openCard(MoCardPointExchangeActivity centre) throws Exception {
		// The view from a(0, null) is clicked, after which subAdapters holds a PointItemAdapter
		// under the key "0".
		centre.cardAdapter.a(0, null).performClick();
		PointItemAdapter items = (PointItemAdapter) centre.cardAdapter.subAdapters.get("0");
		// Waits until both items are listed.
		waitFor(() -> items.filteredItems.size() == 2);
		return items;
	}

	/** The text of the message dialog shown last. */
	private static String dialogText() {
		String text = null;
		// Every shown dialog is scanned, and the text of the last one still showing with a message
		// view wins; null means none does.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.tv_msg) != null) {
				text = ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
			}
		}
		return text;
	}

	/** Job 31: cards and then items are searched by name; the item found opens its checkout. */
	@Test
	public void exchangeCentreSearches() throws Exception {
		MoCardPointExchangeActivity centre = exchangeCentre(memberWithPoints(912100711L, 912100712L));
		// Text that matches no card empties the card list.
		centre.searchInput.setText("nothing like it");
		assertEquals(0, centre.cardAdapter.cards.size());
		// The store name without its first four characters, lowercased, still matches: for example
		// User912100711 gives 912100711.
		centre.searchInput.setText(storeName.substring(4).toLowerCase());
		assertEquals(1, centre.cardAdapter.cards.size());
		PointItemAdapter items = openCard(centre);
		// With a card open, the same box filters items, and TEA in capitals keeps only Tea.
		centre.searchInput.setText("TEA");
		assertEquals(1, items.filteredItems.size());
		items.getView(0, null, null).performClick();
		// Clicking the single filtered row opens checkout for Tea.
		Activity checkout = open(centre);
		assertEquals("Tea", ((TextView) checkout.findViewById(R.id.tv_name)).getText().toString());
	}

	/** Job 32: the item is exchanged; my QR appears and the result with my remaining points. */
	@Test
	public void checkoutOneItem() throws Exception {
		MoCardPointExchangeActivity centre = exchangeCentre(memberWithPoints(912100713L, 912100714L));
		// With no search, row 0 is Coffee.
		openCard(centre).getView(0, null, null).performClick();
		Activity checkout = open(centre);
		checkout.findViewById(R.id.btn_exchange).performClick();
		waitFor(() -> checkout.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE && dialogText() != null);
		assertEquals("Coffee", ((TextView) checkout.findViewById(R.id.tv_name)).getText().toString());
		// 100 − 30 = 70 points left appears in the result message.
		assertEquals("30 points exchanged at " + storeName + ", 70 points left.", dialogText());
	}

	/** The store's card info → exchange at the store. */
	private MoCardPointExchangeOnceActivity exchangeOnce() throws Exception {
		Activity info = Robolectric.buildActivity(MembershipCardInfoActivity.class,
				new Intent().putExtra("moloKey", store)).setup().get();
		info.findViewById(R.id.btn_exchange).performClick();
		MoCardPointExchangeOnceActivity once = (MoCardPointExchangeOnceActivity) open(info);
		// Waits until both items are listed.
		waitFor(() -> once.adapter.getCount() == 2);
		return once;
	}

	/** Job 33: two items chosen at the store are exchanged; the checkout QR screen follows. */
	@Test
	public void exchangeAtStore() throws Exception {
		memberWithPoints(912100715L, 912100716L);
		MoCardPointExchangeOnceActivity once = exchangeOnce();
		ListView list = (ListView) once.findViewById(R.id.lv_items);
		once.adapter.getView(0, null, list).findViewById(R.id.img_selector).performClick();
		// Both items are selected, for 30 + 20 = 50 points.
		once.adapter.getView(1, null, list).findViewById(R.id.img_selector).performClick();
		once.confirmButton.performClick();
		assertEquals(MoCardPointExchangeCheckoutActivity.class.getName(), nextStarted(once).getComponent().getClassName());
		// Confirming starts the checkout screen and clears the selection.
		assertEquals(0, once.adapter.selectedItems.size());
		// The balance ends at 100 − 50 = 50.
		waitFor(() -> points() == 50);
	}

	/** Job 34: the checkout QR screen shows my QR, then each exchange with my remaining points. */
	@Test
	public void checkoutQrShowsExchange() throws Exception {
		memberWithPoints(912100717L, 912100718L);
		// The checkout screen is built first with no intent, and it stays open while the exchange
		// happens.
		MoCardPointExchangeCheckoutActivity checkout = Robolectric.buildActivity(MoCardPointExchangeCheckoutActivity.class)
				.setup().get();
		waitFor(() -> checkout.qrImageView.getDrawable() != null);
		MoCardPointExchangeOnceActivity once = exchangeOnce();
		ListView list = (ListView) once.findViewById(R.id.lv_items);
		// Only Coffee, worth 30, is chosen.
		once.adapter.getView(0, null, list).findViewById(R.id.img_selector).performClick();
		once.confirmButton.performClick();
		// Coffee (30) is exchanged: the result dialog and 70 points left.
		waitFor(() -> "70".equals(checkout.remainingPointView.getText().toString()));
		// The dialog names the store and has its format placeholders filled, so no % remains.
		assertTrue(dialogText().contains(storeName) && !dialogText().contains("%"));
	}
}
