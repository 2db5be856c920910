package molo.membershipcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.model.membercard.CardListManager;
import molo.main.MainActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.membershipcard.membershippoint.MoCardPointEditNewActivity;
import molo.membershipcard.membershippoint.MoCardPointShowGoodsActivity;
import molo.membershipcard.mymembershipcard.MyMembershipCardActivity;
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
 * Card jobs against the stand-in server, each from the screen the card tab leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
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
	 * One store and one member: statics of the service outlive a test, so the jobs share one run.
	 */
	@Test
	public void storeAndMemberJobs() throws Exception {
		// The store puts its card online from the card tab.
		String store = signUp(server, 912000301L, "User912000301");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		// A new user without cards is first sent to the category page.
		assertEquals(MembershipCardCategroyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		MembershipCardFragment.instance.rootView.findViewById(R.id.btn_MyMembershipCard).performClick();
		Activity myCard = open(main);
		assertEquals(MyMembershipCardActivity.class, myCard.getClass());
		myCard.findViewById(R.id.btn_OnlineorNot).performClick();
		waitFor(() -> myCard.getString(R.string.string_btn_enableSuccess).equals(ShadowToast.getTextOfLatestToast()));

		// A new point item is saved, then listed among the store's goods.
		Intent edit = new Intent(main, MoCardPointEditNewActivity.class).putExtra("ItemID", 7L);
		Activity editor = Robolectric.buildActivity(MoCardPointEditNewActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.et_name)).setText("Coffee");
		((EditText) editor.findViewById(R.id.et_point)).setText("30");
		editor.findViewById(R.id.btn_Success).performClick();
		// Saved: the success message replaces the loading dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		MoCardPointShowGoodsActivity goods = Robolectric.buildActivity(MoCardPointShowGoodsActivity.class).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.lv_goods);
		// An empty list shows one plain notice row, without tv_name.
		waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name) != null);
		assertEquals("Coffee", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

		// A member applies through the store's link: the card waits for the store's answer (3).
		signUp(server, 912000302L, "User912000302");
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("molo://mocardstore?qr=" + store))).setup().get();
		// The link screen opens the card after 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
		waitFor(() -> OfflineService.vipCardDatabase.getCard(store) != null);
		assertEquals(3, OfflineService.vipCardDatabase.getCard(store).getState().intValue());
		CardListManager cards = OfflineService.dataModel.fileManagerHub.getOperationsHelper();
		assertTrue(cards.reviewedCards.contains(cards.findCardByMoloKey(store)));
	}
}
