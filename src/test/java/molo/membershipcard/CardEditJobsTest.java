package molo.membershipcard;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.ser.model.MembershipCard;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static molo.membershipcard.CardHolderSession.link;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.waitFor;

/**
 * Card links and editing my subscribed cards against the stand-in server: stores invite the
 * holder through the holder's member link (in CardHolderSession.holderOf) and confirm a point
 * exchange through the holder's exchange link; the holder deletes one card and blocks the other.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditJobsTest {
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
	public void linksThenDeleteAndBlockCards() throws Exception {
		CardHolderSession holder = new CardHolderSession(server);
		String[] stores = holder.holderOf(912100521L, 912100522L, 912100523L);
		String me = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
		// The second store scans my exchange link.
		holder.logIn(912100523L, stores[1]);
		link("molo://pointexchange?qr=" + me);
		assertEquals(OfflineService.instance.getString(R.string.mocard_exchange_ok), ShadowToast.getTextOfLatestToast());
		holder.logIn(912100521L, me);

		// Edit: the first card is deleted, the second blocked, each after its confirmation (80,15).
		holder.main.findViewById(R.id.btn_title_membershipcard_left).performClick();
		EditOrderedMembershipCardActivity edit = (EditOrderedMembershipCardActivity) open(holder.main);
		ListView list = (ListView) edit.findViewById(R.id.lv_cards);
		for (int i = 0; i < 2; i++) {
			int left = 1 - i;
			assertEquals(left + 1, list.getAdapter().getCount());
			MembershipCard card = (MembershipCard) holder.cards.newCards.get(0);
			list.getAdapter().getView(0, null, list).performClick();
			edit.findViewById(i == 0 ? R.id.btn_Delete : R.id.btn_Lock).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
			waitFor(() -> list.getAdapter().getCount() == left);
			// Deleted (6) cards leave every list; blocked (5) ones wait among the blocked.
			assertEquals(i == 0 ? 6 : 5, OfflineService.vipCardDatabase.getCard(card.getMoloKey()).getState().intValue());
			assertEquals(i == 1, holder.cards.approvedCards.contains(holder.cards.findCardByMoloKey(card.getMoloKey())));
		}
	}
}
