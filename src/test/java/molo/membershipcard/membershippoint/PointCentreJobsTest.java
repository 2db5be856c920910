/*
 * Exercises the store side of the point centre with Robolectric: sending points to chosen members,
 * to all members and by a scanned member QR, and rejecting a foreign code. It also covers adding,
 * editing and deleting point items, and showing a member's exchange on a goods detail screen.
 * storeWithMember builds the shared state. It signs up a store and a member, applies the member to
 * the store through a scheme link, logs back in as the store and admits the member, leaving the
 * member manager in members. pointCentre walks card tab → my card → point centre, and the send
 * tests poll memberPoints until the member's balance matches.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.membercard.MemberManager;
import molo.main.MainActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.membershipcard.mymembershipcard.MyMembershipCardActivity;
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
 * The store's point centre (my card → point centre) against the stand-in server: sending points
 * and keeping point items. Each test: a store with one member.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCentreJobsTest {
	/**
	 * Reassigned by connect before each test and stopped after it.
	 */
	private StandInServer server;
	/**
	 * store and member hold the account keys returned by signUp in storeWithMember; tests that
	 * skip that method leave them unset.
	 */
	private String store;
	private String member;
	/**
	 * Read while the member is still the logged-in account, before the session switches back to
	 * the store.
	 */
	private String memberQr;
	/**
	 * The store's MemberManager, kept here so memberPoints and goodsDetailShowsExchange can look
	 * the member up.
	 */
	private MemberManager members;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A store and a member it took in; the store is logged in on the card tab at the end. */
	private MainActivity storeWithMember(long storePhone, long memberPhone) throws Exception {
		store = signUp(server, storePhone, "User" + storePhone);
		member = signUp(server, memberPhone, "User" + memberPhone);
		// The member's own QR code, from its login.
		memberQr = OfflineService.dataModel.selfManager.getUserInfo().qrcode;
		// The scheme link carries the store key and is opened as the member, which applies the
		// member to the store.
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("molo://mocardstore?qr=" + store))).setup().get();
		// Idling the main looper for 100 ms lets the link screen start the apply screen, which is
		// then built and run until it finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		// The login messages are posted in order, and the SMS step waits until the server has
		// recorded a code for the store's phone before using it.
		data.postMessage(MessageFactory.create(15007, 886, storePhone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		waitFor(() -> server.getSmsCode(886, storePhone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, storePhone), "User" + storePhone, "secret1"));
		// Both conditions are needed: login state 20 alone could still belong to the member's
		// session, so the self key must also equal the store key.
		waitFor(() -> data.userSession.loginState == 20 && store.equals(data.selfManager.getUserInfo().getMoloKey()));
		MainActivity main = cardTab();
		members = data.fileManagerHub.getDeleter();
		// The member list is requested and polled until the applying member appears in it.
		members.requestMemberList();
		waitFor(() -> members.getMember(member) != null);
		List<BaseVipCardMember> chosen = new ArrayList<BaseVipCardMember>();
		chosen.add(members.getMember(member));
		// The member is sent with state 1.
		members.sendMemberList(chosen, 1);
		// Waits until the member reports state 1 and normalMembers holds exactly one entry, so
		// each test starts with one admitted member.
		waitFor(() -> members.getMember(member).getState() == 1 && members.normalMembers != null && members.normalMembers.size() == 1);
		return main;
	}

	/** The card tab of the account logged in. */
	private MainActivity cardTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab index 2 is the card tab; the screen is held until the facade reports the account's
		// own card.
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		return main;
	}

	/** The screen of the given class the card tab started (a new user is sent to the category page too). */
	private static Activity openStarted(Activity from, Class<? extends Activity> cls) throws Exception {
		Intent[] next = new Intent[1];
		// Started intents are consumed in order until one names the wanted class, and earlier ones
		// such as the category page are dropped. The one-element array carries the match out of
		// the lambda.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, next[0]).setup().get();
	}

	/** The card tab → my card → point centre. */
	private MoCardPointActivity pointCentre(MainActivity main) throws Exception {
		// Reached through the fragment's static instance, so the caller's main screen must have
		// opened the card tab first, as cardTab and storeWithMember do.
		MembershipCardFragment.instance.rootView.findViewById(R.id.btn_MyMembershipCard).performClick();
		Activity myCard = openStarted(main, MyMembershipCardActivity.class);
		myCard.findViewById(R.id.btn_PointCenter).performClick();
		return (MoCardPointActivity) open(myCard);
	}

	/** The member's points on my card, after a member sync (80,28). */
	private int memberPoints() throws Exception {
		// The sync callback only sets a flag in onValue; the balance is then read from the
		// manager's copy of the member after that sync.
		boolean[] synced = new boolean[1];
		members.startSync(new DataCallback() {
			public void onValue(Object count) {
				synced[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int index) {
			}
		});
		waitFor(() -> synced[0]);
		// Callers wrap this in waitFor, so each poll runs a fresh sync until the server has
		// applied the send.
		return members.getMember(member).getPoint();
	}

	/** Job 26: the chosen members get the amount typed in. */
	@Test
	public void sendToChosenMembers() throws Exception {
		MoCardPointActivity centre = pointCentre(storeWithMember(912100701L, 912100702L));
		// The send page is the first fragment in the point centre's fragment manager.
		PointSendFragment send = (PointSendFragment) centre.getSupportFragmentManager().getFragments().get(0);
		((EditText) send.getView().findViewById(R.id.et_point)).setText("25");
		send.getView().findViewById(R.id.btn_send).performClick();
		// With 25 typed, the send button opens a confirm dialog whose trimmed message echoes the
		// amount.
		assertEquals("Send 25 points to", ((TextView) send.confirmDialog.findViewById(R.id.tv_msg)).getText().toString().trim());
		ListView picker = (ListView) send.confirmDialog.findViewById(R.id.list);
		// The picker's first row is the store's only member, and it is selected before confirming.
		picker.getAdapter().getView(0, null, picker).findViewById(R.id.img_selector).performClick();
		send.confirmDialog.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> !send.confirmDialog.isShowing());
		// Once the dialog has closed, the balance is polled until it reaches 25.
		waitFor(() -> memberPoints() == 25);
	}

	/** Job 27: every member gets the amount. */
	@Test
	public void sendToAllMembers() throws Exception {
		MoCardPointActivity centre = pointCentre(storeWithMember(912100703L, 912100704L));
		PointSendFragment send = (PointSendFragment) centre.getSupportFragmentManager().getFragments().get(0);
		// An amount pasted past the int range is over the maximum.
		((EditText) send.getView().findViewById(R.id.et_point)).setText("99999999999999999999");
		// Checked right after setText with nothing sent; the field is then reset to a valid 40
		// before sending.
		assertTrue(send.exceedsMaximum());
		((EditText) send.getView().findViewById(R.id.et_point)).setText("40");
		send.getView().findViewById(R.id.btn_sendAll).performClick();
		// Send-all asks in a dialog of its own, and confirming it sends 40 to the one member.
		send.sendAllDialog.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> !send.sendAllDialog.isShowing());
		waitFor(() -> memberPoints() == 40);
	}

	/** Job 28: scanning the member's QR sends the amount to that member. */
	@Test
	public void sendByMemberQr() throws Exception {
		MoCardPointActivity centre = pointCentre(storeWithMember(912100705L, 912100706L));
		PointSendFragment send = (PointSendFragment) centre.getSupportFragmentManager().getFragments().get(0);
		((EditText) send.getView().findViewById(R.id.et_point)).setText("15");
		send.getView().findViewById(R.id.btn_QR).performClick();
		MoCardPointQRCodeCaptureActivity scanner = (MoCardPointQRCodeCaptureActivity) open(centre);
		// handleDecode is called directly with a decoded Result, so no camera runs; the member
		// link with the member's QR sends the typed 15 to that member.
		scanner.handleDecode(new Result("http://launch.cards.example/lh/mocardmember?qr=" + memberQr, null, null,
				BarcodeFormat.QR_CODE), null, 1f);
		// The result dialog must show before the balance is polled.
		waitFor(() -> scanner.resultDialog.isShowing());
		waitFor(() -> memberPoints() == 15);
		// The member's exchange QR, scanned, has the exchange confirmed.
		send.getView().findViewById(R.id.btn_QR).performClick();
		MoCardPointQRCodeCaptureActivity confirm = (MoCardPointQRCodeCaptureActivity) open(centre);
		// A second scanner, opened from the same button, gets an exchange link built on the same
		// member QR.
		confirm.handleDecode(new Result("http://launch.pointapp.example/lh/pointexchange?qr=" + memberQr, null, null,
				BarcodeFormat.QR_CODE), null, 1f);
		// Success is detected when the latest dialog's message equals mocard_exchange_ok; the null
		// checks let the wait retry while no message dialog exists yet.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
				&& confirm.getString(R.string.mocard_exchange_ok).equals(
						((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString()));
	}

	/** A code of another kind (Wi-Fi), scanned, is told unreadable. */
	@Test
	public void scanOtherQr() throws Exception {
		// The scanner is built alone, with no intent and no login.
		MoCardPointQRCodeCaptureActivity scanner = Robolectric.buildActivity(MoCardPointQRCodeCaptureActivity.class).setup().get();
		scanner.handleDecode(new Result("WIFI:S:Home;T:WPA;P:secret1;;", null, null, BarcodeFormat.QR_CODE), null, 1f);
		// Content that is not a card link must raise errorDialog.
		waitFor(() -> scanner.errorDialog.isShowing());
	}

	/** The items page of the point centre, its list loaded. */
	private PointDeductionFragment itemsPage(MoCardPointActivity centre) throws Exception {
		// Page 1 of the pager is the items page. The fragment is then found by type among the
		// manager's fragments, and an AssertionError fails the test if none matches.
		centre.viewPager.setCurrentItem(1);
		for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
			if (f instanceof PointDeductionFragment) {
				return (PointDeductionFragment) f;
			}
		}
		throw new AssertionError("no items page");
	}

	/** The edit screen saves and closes as its success dialog is dismissed. */
	private void save(Activity editor, String name, String point) throws Exception {
		((EditText) editor.findViewById(R.id.et_name)).setText(name);
		((EditText) editor.findViewById(R.id.et_point)).setText(point);
		// The wait skips progress dialogs and stops at the first other dialog, the success
		// message.
		editor.findViewById(R.id.btn_Success).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		// Confirming the success dialog must leave the editor finishing, which shows the save
		// completed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertTrue(editor.isFinishing());
	}

	/** save, then the list gets the edit screen's result and reloads. */
	private void saveAndReturn(MoCardPointActivity centre, Activity editor, String name, String point) throws Exception {
		save(editor, name, point);
		// The editor's result code is delivered to the centre through the shadow, matched to the
		// intent that started the editor, and the list reloads from it.
		shadowOf(centre).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
	}

	/** Job 29: an item is added from the list and deleted again. */
	@Test
	public void addAndDeletePointItem() throws Exception {
		// One account is enough here: it owns the card and its items, and no member is needed.
		signUp(server, 912100707L, "User912100707");
		MoCardPointActivity centre = pointCentre(cardTab());
		PointDeductionFragment page = itemsPage(centre);
		page.getView().findViewById(R.id.fl_AddMoPointItems).performClick();
		// The add tile starts the editor, which is built from the very intent the centre started.
		Intent add = nextStarted(centre);
		Activity editor = Robolectric.buildActivity(MoCardPointEditNewActivity.class, add).setup().get();
		saveAndReturn(centre, editor, "Cake", "20");
		// After the result is delivered, the list is polled until the new item is its only row.
		waitFor(() -> page.adapter.getCount() == 1);
		ListView list = (ListView) page.getView().findViewById(R.id.lv_membermanagement);
		View row = page.adapter.getView(0, null, list);
		assertEquals("Cake", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// Checking the row reveals the delete bar.
		row.findViewById(R.id.fl_check).performClick();
		waitFor(() -> page.deleteLayout.getVisibility() == View.VISIBLE);
		page.deleteButton.performClick();
		// Deleting must both empty the list and hide the bar again.
		waitFor(() -> page.adapter.getCount() == 0 && page.deleteLayout.getVisibility() == View.GONE);
	}

	/** Job 30: an item opened from the list is edited; the list shows the change. */
	@Test
	public void editPointItem() throws Exception {
		signUp(server, 912100708L, "User912100708");
		MainActivity main = cardTab();
		// The item is created with ItemID 9 before the centre opens, so the list finds it on its
		// first load.
		Activity creator = Robolectric.buildActivity(MoCardPointEditNewActivity.class,
				new Intent().putExtra("ItemID", 9L)).setup().get();
		save(creator, "Tea", "10");
		MoCardPointActivity centre = pointCentre(main);
		PointDeductionFragment page = itemsPage(centre);
		waitFor(() -> page.adapter.getCount() == 1);
		ListView list = (ListView) page.getView().findViewById(R.id.lv_membermanagement);
		page.adapter.getView(0, null, list).findViewById(R.id.fl_point_deduction).performClick();
		Intent edit = nextStarted(centre);
		// Opening an existing row starts the editor with ItemID -1, not the 9 used at creation.
		assertEquals(-1L, edit.getLongExtra("ItemID", 0));
		Activity editor = Robolectric.buildActivity(MoCardPointEditNewActivity.class, edit).setup().get();
		// The editor is prefilled with the opened item's name.
		assertEquals("Tea", ((EditText) editor.findViewById(R.id.et_name)).getText().toString());
		// A picture from the album is uploaded with the change.
		editor.findViewById(R.id.iv_imageview).performClick();
		File picture = File.createTempFile("tea", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		// An 8×8 PNG is written to a temp file, and the stream is closed before the result is
		// delivered so the file is complete.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The image tap starts a picker, whose result is delivered by hand as RESULT_OK with the
		// file's URI.
		shadowOf(editor).receiveResult(nextStarted(editor), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		saveAndReturn(centre, editor, "Green tea", "12");
		// The first row is re-rendered on each poll until its name changes, after which its points
		// must read 12.
		waitFor(() -> "Green tea".equals(((TextView) page.adapter.getView(0, null, list).findViewById(R.id.tv_name)).getText().toString()));
		assertEquals("12", ((TextView) page.adapter.getView(0, null, list).findViewById(R.id.tv_deduction_point)).getText().toString());
	}

	/** Job 35: my goods, one opened with its QR; a member's exchange is shown as it arrives. */
	@Test
	public void goodsDetailShowsExchange() throws Exception {
		MainActivity main = storeWithMember(912100709L, 912100710L);
		// The store, still logged in after storeWithMember, creates item 5 named Cookie worth 5
		// points.
		save(Robolectric.buildActivity(MoCardPointEditNewActivity.class, new Intent().putExtra("ItemID", 5L)).setup().get(),
				"Cookie", "5");
		MembershipCardFragment.instance.rootView.findViewById(R.id.btn_MyMembershipCard).performClick();
		Activity myCard = openStarted(main, MyMembershipCardActivity.class);
		// btn_point on my card opens the goods list, not the point centre.
		myCard.findViewById(R.id.btn_point).performClick();
		Activity goods = open(myCard);
		ListView list = (ListView) goods.findViewById(R.id.lv_goods);
		// The first row is rendered on each poll until it has a name view, meaning the list has
		// loaded; it is then clicked to open the detail screen.
		waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name) != null);
		list.getAdapter().getView(0, null, list).performClick();
		MoCardPointShowGoodsDetailActivity detail = (MoCardPointShowGoodsDetailActivity) open(goods);
		assertEquals("Cookie", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		// Waits until the goods QR is drawn before the exchange starts.
		waitFor(() -> detail.qrImage.getDrawable() != null);
		// The member, on another phone, exchanges the item: the store is told (80,84).
		List<BaseVipCardMember> chosen = new ArrayList<BaseVipCardMember>();
		chosen.add(members.getMember(member));
		boolean[] sent = new boolean[1];
		// The store first gives the member 5 points, matching the item's price of 5.
		OfflineService.dataModel.fileManagerHub.getShare().submitMemberPoints(chosen, 5, new ActionCallback() {
			public void onDone() {
				sent[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int index) {
			}
		});
		waitFor(() -> sent[0]);
		// The server carries out the member's exchange of item 5 at the store and must report
		// success.
		assertTrue(server.exchange(member, store, 5L));
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
		// The detail screen must show the result format filled with the member's display name and
		// the price 5.
		assertEquals(String.format(detail.getString(R.string.mocard_exchange_once_result), "User912100710", "5"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
	}
}
