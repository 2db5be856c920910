package molo.membershipcard.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.dispatch.membercard.listener.MemberSyncListener;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.model.membercard.CardListManager;
import molo.main.MainActivity;
import molo.membershipcard.MyMembershipCardQRCodeActivity;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.membershipcard.mymembershipcard.StoreJobsTest.decode;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * The card holder's member QR code and card management (pending, disqualified, blocked) against
 * the stand-in server, from the main screen's card tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManagementJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opens a scanned card link as the account logged in, up to the end of its screen. */
	static void link(String uri) throws Exception {
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
	}

	@Test
	public void memberQrAndCardManagement() throws Exception {
		String key = signUp(server, 912100610L, "User912100610");
		long me = self().getMoloid();
		// 14: my member QR code, the account's own code from its login: the link a store scans to
		// invite me.
		String code = self().qrcode;
		assertEquals(16, code.length());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_memberqrcode).performClick();
		MyMembershipCardQRCodeActivity qr = (MyMembershipCardQRCodeActivity) open(main);
		assertEquals("http://launch.cards.example/lh/mocardmember?qr=" + code,
				decode((ImageView) qr.findViewById(R.id.imyQRCode)));

		// Three stores scan that link: each invites me (80,34).
		String[] stores = new String[3];
		long[] storeIds = new long[3];
		for (int i = 0; i < 3; i++) {
			stores[i] = signUp(server, 912100611L + i, "Cafe" + i);
			storeIds[i] = self().getMoloid();
			link("molo://mocardmember?qr=" + code);
		}
		signInAgain(server, 912100610L, me);
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		CardListManager cards = OfflineService.dataModel.fileManagerHub.getOperationsHelper();
		cards.loadCardList(new ActionCallback() {
			public void onDone() {
			}

			public void onText(String text) {
			}

			public void onIndex(int code) {
			}
		});
		waitFor(() -> cards.rejectedCards.size() == 3);

		// 13, pending: the invitations, all selected and agreed (80,15 action 1).
		main.findViewById(R.id.btn_title_membershipcard_right).performClick();
		MembershipCardManagementActivity manage = (MembershipCardManagementActivity) open(main);
		manage.findViewById(R.id.btn_showinviteList).performClick();
		ListView pending = (ListView) manage.findViewById(R.id.lstData);
		assertEquals(3, pending.getAdapter().getCount());
		rowShowsOnly(pending, R.id.ll_pendint_Invite);
		manage.findViewById(R.id.btn_pendint_selectall).performClick();
		manage.findViewById(R.id.btn_pendint_Agree).performClick();
		waitFor(() -> cards.newCards.size() == 3 && pending.getAdapter().getCount() == 0);
		assertFalse(loading());

		// I block the first store; the second removes me (80,7 state 7).
		cards.sendCardRequest(Arrays.asList(cards.findCardByMoloKey(stores[0])), 3);
		waitFor(() -> cards.approvedCards.size() == 1);
		signInAgain(server, 912100612L, storeIds[1]);
		BaseVipCardMember mine = new BaseVipCardMember();
		mine.setMoloKey(key);
		mine.setServiceID(0);
		boolean[] removed = new boolean[1];
		OfflineService.serviceLocator.getPlatformHub().getChatModule().addListener(new MemberSyncListener() {
			public void onUpdateMemberStateDone() {
				removed[0] = true;
			}

			public void onUpdateMemberStateError() {
			}

			public void onUpdateMemberStateFailed() {
			}
		});
		OfflineService.dataModel.fileManagerHub.getDeleter().sendMemberList(Arrays.asList(mine), 7);
		waitFor(() -> removed[0]);
		long storeTime = self().lastDataST;
		signInAgain(server, 912100610L, me);
		// What changed while I was away comes with the next data push (8,21,15): asked here once my
		// data time (8,20) is in.
		waitFor(() -> self().lastDataST != storeTime);
		cards.syncChangedCards();
		waitFor(() -> cards.pendingCards.size() == 1);

		// 13, blocked: unblocked (80,15 action 5); disqualified: applied again (80,38 flag 1).
		main.findViewById(R.id.btn_title_membershipcard_right).performClick();
		manage = (MembershipCardManagementActivity) open(main);
		manage.findViewById(R.id.btn_BlockList).performClick();
		ListView blocked = (ListView) manage.findViewById(R.id.lv_block);
		assertEquals(1, blocked.getAdapter().getCount());
		rowShowsOnly(blocked, R.id.btn_block_unBlock);
		manage.findViewById(R.id.btn_block_selectall).performClick();
		manage.findViewById(R.id.btn_block_reApply).performClick();
		// A reply's own card sync (80,27) can run before the data push (8,21,15) sent ahead of it is
		// handled (pushes go through another thread); then the push's sync brings the change and
		// the open list is not told. So: wait for the change, then pull the list as a user would.
		waitFor(() -> cards.approvedCards.isEmpty() && !loading());
		pull(manage.blockController.refreshListener);
		assertEquals(0, blocked.getAdapter().getCount());
		manage.findViewById(R.id.btn_DisqualifiedList).performClick();
		ListView disqualified = (ListView) manage.findViewById(R.id.lv_disqualified);
		assertEquals(1, disqualified.getAdapter().getCount());
		rowShowsOnly(disqualified, R.id.btn_disqualified_reApply);
		manage.findViewById(R.id.btn_disqualified_selectall).performClick();
		manage.findViewById(R.id.btn_disqualified_reApply).performClick();
		waitFor(() -> cards.pendingCards.isEmpty() && !loading());
		pull(manage.disqualifiedController.refreshListener);
		assertEquals(0, disqualified.getAdapter().getCount());
		assertEquals(9, cards.findCardByMoloKey(stores[1]).getState().intValue());
	}

	/** Of the row's state buttons and hints, the list's first row shows only the one given. */
	private static void rowShowsOnly(ListView list, int shown) {
		View row = list.getAdapter().getView(0, null, list);
		for (int id : new int[] { R.id.btn_block_unBlock, R.id.btn_disqualified_reApply, R.id.ll_pendint_Invite,
				R.id.ll_pendint_NotResponse, R.id.tv_pendint_notAgree, R.id.tv_pendint_suspensionRight, R.id.tv_pendint_Applying }) {
			assertEquals(list.getResources().getResourceEntryName(id), id == shown ? View.VISIBLE : View.GONE,
					row.findViewById(id).getVisibility());
		}
	}

	/** Pulls a list down to reload it, and lets the reload (1 s later) run. */
	private static void pull(SwipeRefreshLayout.OnRefreshListener refresh) {
		refresh.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Whether a loading spinner shows. */
	private static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static MyUserInfo self() {
		return OfflineService.dataModel.selfManager.getUserInfo();
	}
}
