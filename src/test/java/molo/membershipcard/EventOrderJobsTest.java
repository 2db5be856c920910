/*
 * Drives the event-order cart adapter inside a bare Robolectric activity, with a server session
 * that is opened before each test and stopped after it. cartRow fills the adapter with one store
 * holding two events parsed from JSON. It then renders the store's row and opens its detail panel,
 * and both tests start from that row. eventOrderCart changes quantities, deletes an event, opens
 * the order QR screen and deletes the store. eventOrderExport opens the export list, raises one
 * product's count and removes that product.
 */
package molo.membershipcard;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;

/**
 * The event-order cart and its export list. No screen of the program hosts the cart's adapter
 * (MembershipCardAdapter), so a plain screen does here; the cart is read as MembershipCartStore
 * reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventOrderJobsTest {
	/**
	 * Reassigned by connect before each test and stopped by stop after it, so no session carries
	 * over between tests.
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

	/** A cart of one store with two events (50 and 30), one row shown and opened. */
	private View cartRow(Activity host, MembershipCardAdapter cart, String store) {
		// The parsed shops list is appended to the adapter's cards, so index 0 is the given store
		// with event 11 priced 50 and event 12 priced 30.
		cart.cards.addAll(OfflineService.serviceLocator.getPlatformHub().getAudioModule().findCard("{\"shops\":[{\"key\":\""
				+ store + "\",\"serviceNo\":\"22\",\"shopName\":\"Shop\",\"activities\":[{\"number\":\"11\",\"name\":\"Tour\","
				+ "\"price\":50},{\"number\":\"12\",\"name\":\"Show\",\"price\":30}]}]}").shops);
		ListView list = new ListView(host);
		list.setAdapter(cart);
		// getView is called directly with no recycled view; the ListView only serves as the parent
		// for inflation, and the row is never attached to a window.
		View row = cart.getView(0, null, list);
		row.findViewById(R.id.btn_open).performClick();
		// The detail panel must be visible before the detail list is reached, so a row that fails
		// to open stops the calling test here.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_detail).getVisibility());
		return row;
	}

	/** Job 36: quantities and total, removing an event, the order and its QR, removing the store. */
	@Test
	public void eventOrderCart() throws Exception {
		String store = signUp(server, 912100719L, "User912100719");
		signUp(server, 912100720L, "User912100720");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MembershipCardAdapter cart = new MembershipCardAdapter(host);
		View row = cartRow(host, cart, store);
		ListView detail = (ListView) row.findViewById(R.id.lv_detail);
		// Row 0 of the detail list is Tour, priced 50.
		View tour = detail.getAdapter().getView(0, null, detail);
		tour.findViewById(R.id.btn_add).performClick();
		// One press of add takes Tour to 2, so its line sum is 2 × 50 = $100, and the row total
		// adds Show's 30 for $130.
		assertEquals("$100", ((TextView) tour.findViewById(R.id.tv_sum)).getText().toString());
		assertEquals("$130", ((TextView) row.findViewById(R.id.tv_total)).getText().toString());
		tour.findViewById(R.id.btn_minus).performClick();
		tour.findViewById(R.id.btn_minus).performClick();
		// Two presses of minus from 2 leave 1, not 0, so the count does not drop below one.
		assertEquals("1", ((TextView) tour.findViewById(R.id.tv_count)).getText().toString());
		detail.getAdapter().getView(1, null, detail).findViewById(R.id.btn_del).performClick();
		// Deleting Show asks first, and the confirm button in that dialog has the id btn_open;
		// afterwards only Tour remains.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
		assertEquals(1, detail.getAdapter().getCount());

		row.findViewById(R.id.btn_QRCode).performClick();
		Activity qr = open(host);
		assertEquals(MembershipcardEventOrderQRActivity.class, qr.getClass());
		// A missing orderID extra would read as the default 0 and fail, so the QR screen must have
		// been started with a real order.
		assertTrue(qr.getIntent().getLongExtra("orderID", 0) > 0);
		qr.findViewById(R.id.btn_back).performClick();
		// Back finishes the QR screen with result code 2.
		assertEquals(2, shadowOf(qr).getResultCode());

		row.findViewById(R.id.btn_del).performClick();
		// Deleting the only store in the cart leaves the host activity finishing.
		assertTrue(host.isFinishing());
	}

	/** Job 37: the export list: counts and removing a product after asking. */
	@Test
	public void eventOrderExport() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// No account is signed up in this test; the store key is the literal K.
		View row = cartRow(host, new MembershipCardAdapter(host), "K");
		row.findViewById(R.id.btn_Talk).performClick();
		Activity export = open(host);
		ListView list = (ListView) export.findViewById(R.id.lv_goods);
		// The product count is taken before any change so the removal can be checked as exactly
		// one fewer.
		int products = list.getAdapter().getCount();
		View first = list.getAdapter().getView(0, null, list);
		TextView count = (TextView) first.findViewById(R.id.tv_count);
		// The starting count is read from the row, so the add is checked as that value plus one,
		// whatever it starts at.
		int before = Integer.parseInt(count.getText().toString());
		first.findViewById(R.id.btn_add).performClick();
		assertEquals(String.valueOf(before + 1), count.getText().toString());
		first.findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
		// Confirming through the dialog's btn_open button must shrink the list by exactly one.
		assertEquals(products - 1, list.getAdapter().getCount());
	}
}
