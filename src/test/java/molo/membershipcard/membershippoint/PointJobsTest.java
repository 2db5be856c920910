/*
 * Runs one points round trip through the app's screens against the server from
 * StandInSession.connect(). A store and a member sign up, and the member applies to the store's
 * card through a card link. The store logs back in, takes the member in, makes a 30-point item and
 * sends the member 30 points. The member logs back in, waits for a card sync to show 30, and
 * exchanges the item until the balance is 0. Both helpers post to or read the shared
 * OfflineService state and block in waitFor, so each step's effect is visible before the next step
 * starts.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import molo.main.MainActivity;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * Points against the stand-in server: a store sends points to its member, who spends them on one
 * of the store's point items.
 */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest {
	/**
	 * Assigned in connect() before each test and stopped in stop() after it, so each test talks to
	 * its own server instance.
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

	/** Logs in again as a known number, as the phone and password screens do. */
	private void logIn(long phone, String key) throws Exception {
		// Posts the login messages in order, reads the SMS code the server issued for the number,
		// sends it back with a name and password, and then blocks until the session is logged in.
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		// The code is read from the server, so this wait makes sure the request carrying the
		// number has reached the server before the code is used.
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, phone), "User" + phone, "secret1"));
		// Checking the key as well as the state keeps the previous account's session from ending
		// the wait.
		waitFor(() -> data.userSession.loginState == 20 && key.equals(data.selfManager.getUserInfo().getMoloKey()));
	}

	/** The member's points on the store's card, after a card sync (80,27). */
	private int points(String store) throws Exception {
		// A one-element array lets the anonymous callback set a flag that the lambda below can
		// read, because captured locals must be effectively final.
		boolean[] synced = new boolean[1];
		// Only onValue marks the sync as done; the text and index callbacks are ignored.
		OfflineService.dataModel.fileManagerHub.getOperationsHelper().startSyncCards(new DataCallback() {
			public void onValue(Object count) {
				synced[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int index) {
			}
		});
		// Returns -1 when the card is absent, which never equals a balance being waited for. A
		// caller's waitFor therefore keeps polling, and each poll runs another sync.
		waitFor(() -> synced[0]);
		// Right after a login the card may not be here yet: the next sync brings it.
		return OfflineService.vipCardDatabase.getCard(store) == null ? -1 : OfflineService.vipCardDatabase.getCard(store).getPoint();
	}

	@Test
	public void sendAndExchangePoints() throws Exception {
		// The store signs up first so that the member's link can carry the store's key as its qr
		// value.
		String store = signUp(server, 912000401L, "User912000401");
		String member = signUp(server, 912000402L, "User912000402");
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("molo://mocardstore?qr=" + store))).setup().get();
		// Lets the link screen's posted main-thread work run for 100 ms, so open(link) finds the
		// screen it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		// The apply screen finishing marks the application as sent.
		waitFor(apply::isFinishing);

		// The store takes the applicant in, then sends 30 points to the chosen member.
		logIn(912000401L, store);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 2 is the card tab; the wait ensures the store's own card has loaded before members
		// are read.
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		MemberManager members = OfflineService.dataModel.fileManagerHub.getDeleter();
		members.requestMemberList();
		// The list is fetched asynchronously, so the member is only read after it appears.
		waitFor(() -> members.getMember(member) != null);
		List<BaseVipCardMember> chosen = new ArrayList<BaseVipCardMember>();
		chosen.add(members.getMember(member));
		members.sendMemberList(chosen, 1);
		// Both conditions are needed: the member's state must become 1, and the store must have
		// exactly one normal member.
		waitFor(() -> members.getMember(member).getState() == 1 && members.normalMembers.size() == 1);
		// A point item worth 30 points.
		Activity editor = Robolectric.buildActivity(MoCardPointEditNewActivity.class,
				new Intent().putExtra("ItemID", 7L)).setup().get();
		((EditText) editor.findViewById(R.id.et_name)).setText("Coffee");
		((EditText) editor.findViewById(R.id.et_point)).setText("30");
		editor.findViewById(R.id.btn_Success).performClick();
		// A ProgressDialog means the item is still saving; only another dialog shows that the save
		// has ended.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		MoCardPointActivity screen = Robolectric.buildActivity(MoCardPointActivity.class).setup().get();
		// The point screen's first fragment must be the send fragment, or the cast fails.
		PointSendFragment send = (PointSendFragment) screen.getSupportFragmentManager().getFragments().get(0);
		((EditText) send.getView().findViewById(R.id.et_point)).setText("30");
		send.getView().findViewById(R.id.btn_send).performClick();
		ListView picker = (ListView) send.confirmDialog.findViewById(R.id.list);
		View row = picker.getAdapter().getView(0, null, picker);
		// Row 0 of the confirm dialog's list is the one member the store has, so its send button
		// sends the 30 points to that member.
		row.findViewById(R.id.btn_sendone).performClick();

		logIn(912000402L, member);
		// Worked example: 0 + 30 sent = 30. points() reports -1 until a sync brings the card.
		waitFor(() -> points(store) == 30);

		// In the exchange centre the member opens the store's card, picks its item and exchanges it.
		MoCardPointExchangeActivity centre = Robolectric.buildActivity(MoCardPointExchangeActivity.class).setup().get();
		// The member holds only this store's card, so exactly one card is listed.
		waitFor(() -> centre.cardAdapter.cards.size() == 1);
		centre.cardAdapter.a(0, null).performClick();
		// After the click, the items for the card at position 0 are under the key "0" in
		// subAdapters.
		PointItemAdapter items = (PointItemAdapter) centre.cardAdapter.subAdapters.get("0");
		waitFor(() -> items.filteredItems.size() == 1);
		items.getView(0, null, null).performClick();
		Activity checkout = open(centre);
		checkout.findViewById(R.id.btn_exchange).performClick();
		waitFor(() -> checkout.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE);
		// The QR code shows once the exchange is made, and the balance drops from 30 by the item's
		// 30 to 0.
		waitFor(() -> points(store) == 0);
	}
}
