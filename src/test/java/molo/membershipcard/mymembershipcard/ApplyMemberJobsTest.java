/*
 * Checks that agreeing to an applicant makes them a normal member even while the packet thread is
 * held busy. A store and an applicant sign up, the applicant applies through the store's card
 * link, and the store signs back in and opens its applicants list. A task posted to
 * OfflineService.instance.procHandler blocks that thread on a latch until a
 * PacketListener$Delivery is queued behind it. The latch is then released, and the test checks
 * that the list empties and that one normal member exists.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.membercard.MemberManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static molo.membershipcard.mymembershipcard.StoreJobsTest.link;
import static molo.membershipcard.mymembershipcard.StoreJobsTest.openMyCard;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * The store's applicants screen against the stand-in server (StoreJobsTest keeps the cards of
 * one run in its process, so this is a class of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyMemberJobsTest {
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
	 * 24: an applicant agreed to is listed as a member, also when the store's data-time push
	 * (8,21,15), which comes just before the reply, waits on the busy packet thread.
	 */
	@Test
	public void anAgreedApplicantIsListedAsAMember() throws Exception {
		String store = signUp(server, 912100612L, "Cafe912100612");
		// Read straight after sign-up, while the store is still logged in, so that signInAgain can
		// return to this account.
		long storeId = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100613L, "Ann");
		link("molo://mocardstore?qr=" + store);
		signInAgain(server, 912100612L, storeId);
		MyMembershipCardActivity my = openMyCard();
		MemberManager members = OfflineService.dataModel.fileManagerHub.getDeleter();
		// Exactly one applicant, Ann, must be waiting before the screen is opened.
		waitFor(() -> members.waitingInvitedMembers != null && members.waitingInvitedMembers.size() == 1);
		my.findViewById(R.id.btn_InvestigateMembers).performClick();
		ApplyMemberListActivity applicants = (ApplyMemberListActivity) open(my);
		waitFor(() -> applicants.adapter.getCount() == 1);
		// The posted task holds procHandler's thread until busy.countDown(), so later work on that
		// thread queues up behind it.
		CountDownLatch busy = new CountDownLatch(1);
		OfflineService.instance.procHandler.post(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		applicants.findViewById(R.id.btn_selectall).performClick();
		applicants.findViewById(R.id.btn_Agree).performClick();
		StringBuilder queued = new StringBuilder();
		// Each poll dumps procHandler's queue into the buffer. The wait ends once a Delivery is
		// queued behind the blocked task, or if the result already came back without one.
		waitFor(() -> {
			OfflineService.instance.procHandler.getLooper().dump(queued::append, "");
			return shadowOf(applicants).getResultCode() == Activity.RESULT_OK || queued.toString().contains("PacketListener$Delivery");
		});
		// Releasing the thread lets the queued work run in order.
		busy.countDown();
		waitFor(() -> shadowOf(applicants).getResultCode() == Activity.RESULT_OK);
		// Runs the main-thread work posted after the result so that the adapter count is up to
		// date before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, applicants.adapter.getCount());
		assertEquals(1, members.normalMembers.size());
	}
}
