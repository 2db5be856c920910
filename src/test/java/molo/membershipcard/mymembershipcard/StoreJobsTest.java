/*
 * Walks a store account through its own card screen in one long test: the name and QR code, going
 * online and offline, issuing, inviting by scan, taking in applicants, searching, removing and
 * re-inviting members, member info, the web edit form, the help, guestbook, detail and point
 * links, and news. The static helpers are package-visible, and ApplyMemberJobsTest and
 * WebPageJobsTest reuse them. loadPage fetches pages itself with the app's HTTP client because the
 * Robolectric web views only record the URL asked for. shown and shownDialogButton search
 * Robolectric's list of shown dialogs, and openMyCard and link drive real activities up to the
 * next screen.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.main.MainActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.membershipcard.MembershipGuestbookActivity;
import molo.membershipcard.membershippoint.MoCardPointActivity;
import molo.membershipcard.membershippoint.MoCardPointShowGoodsActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.qrcode.QRCodeCaptureActivity;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * The store's own card screen (MyMembershipCardActivity) against the stand-in server, opened from
 * the card tab's "my card" button.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The text of the QR code an image view shows. */
	public static String decode(ImageView view) throws Exception {
		// The drawable must be a BitmapDrawable, or the cast fails.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies the pixels row by row with a stride equal to the width, which is the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// ZXing's QRCodeReader throws instead of returning null when no code is found, so a
		// missing or unreadable code fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	/**
	 * Fetches the page the web view last asked for from the stand-in, as the device's web engine
	 * would, and tells the view's client where the page ended; returns the page.
	 */
	static String loadPage(WebView view) throws Exception {
		Response page = HttpClientProvider.getClient()
				.newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build()).execute();
		// page.request() is the request that finally answered, so the client is told the URL after
		// any redirect.
		shadowOf(view).getWebViewClient().onPageFinished(view, page.request().urlString());
		// Runs the work that onPageFinished posted to the main thread before the page is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return page.body().string();
	}

	/** Whether a dialog with this message shows. */
	static boolean shown(String message) {
		// Only a dialog that is still showing counts; dialogs that were shown earlier and later
		// dismissed stay in this list.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView text = (TextView) dialog.findViewById(R.id.tv_msg);
			if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the button of the dialog that shows. */
	static void shownDialogButton(int id) {
		List<Dialog> dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		// Newest first, so that when several open dialogs have the button, the top one is clicked.
		Collections.reverse(dialogs);
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				dialog.findViewById(id).performClick();
				return;
			}
		}
		throw new AssertionError("no dialog");
	}

	/** The card tab's "my card" screen of the account logged in. */
	static MyMembershipCardActivity openMyCard() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(2);
		waitFor(() -> MembershipCardFacade.hasMyCard());
		// Drains the activities that MainActivity has already started, so that open(main) gets the
		// screen the button starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		MembershipCardFragment.instance.rootView.findViewById(R.id.btn_MyMembershipCard).performClick();
		return (MyMembershipCardActivity) open(main);
	}

	/** Opens a scanned card link as the account logged in, up to the end of its screen. */
	static void link(String uri) throws Exception {
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
		// Gives the link screen 100 ms of main-thread time before the screen it started is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
	}

	@Test
	public void cardTab() throws Exception {
		// The store signs up first; Ann and Bob then each apply through its link. The last account
		// signs up without applying and is invited later.
		String store = signUp(server, 912100602L, "Cafe912100602");
		long storeId = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100603L, "Ann");
		link("molo://mocardstore?qr=" + store);
		signUp(server, 912100604L, "Bob");
		link("molo://mocardstore?qr=" + store);
		String member = signUp(server, 912100601L, "User912100601");
		// Switches back to the store with the id captured just after it signed up.
		signInAgain(server, 912100602L, storeId);
		MyMembershipCardActivity my = openMyCard();
		// 15: my card's name and the store's QR code (the link a holder scans to apply).
		assertEquals("Cafe912100602", ((TextView) my.findViewById(R.id.tv_mystorename)).getText().toString());
		ImageView qr = (ImageView) my.findViewById(R.id.iv_qrcode);
		waitFor(() -> qr.getDrawable() != null);
		String code = MembershipCardFacade.getMyCardInfo().getQrcode();
		// The card's QR value is 16 characters long, and the image encodes the launch link ending
		// in that value.
		assertEquals(16, code.length());
		assertEquals("http://launch.cardapp.example/lh/mocardstore?qr=" + code, decode(qr));

		// 16: a new card is offline; the button puts it online, then offline again.
		assertEquals(View.VISIBLE, my.findViewById(R.id.v_mask).getVisibility());
		my.findViewById(R.id.btn_OnlineorNot).performClick();
		waitFor(() -> my.getString(R.string.string_btn_enableSuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, my.findViewById(R.id.v_mask).getVisibility());
		my.findViewById(R.id.btn_OnlineorNot).performClick();
		waitFor(() -> my.getString(R.string.string_btn_disableSuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, my.findViewById(R.id.v_mask).getVisibility());
		// Three clicks toggle online, offline and online, leaving the card online for the steps
		// after.
		my.findViewById(R.id.btn_OnlineorNot).performClick();
		waitFor(() -> my.getString(R.string.string_btn_enableSuccess).equals(ShadowToast.getTextOfLatestToast()));

		// 17: issuing takes one of the day's cards; the label shows what is left.
		TextView left = (TextView) my.findViewById(R.id.tv_officialcount);
		assertEquals(my.getString(R.string.residue_degree, 3), left.getText().toString());
		my.findViewById(R.id.btn_Issuing).performClick();
		// Worked example: 3 cards left for the day minus the 1 issued leaves 2.
		waitFor(() -> my.getString(R.string.residue_degree, 2).equals(left.getText().toString()));

		// 19: the store scans the member's QR code: the member is invited (80,34).
		my.findViewById(R.id.btn_QR).performClick();
		// The button starts the scanner for a result, and that same intent builds the scanner
		// here.
		Intent scan = shadowOf(my).getNextStartedActivityForResult().intent;
		QRCodeCaptureActivity scanner = Robolectric.buildActivity(QRCodeCaptureActivity.class, scan).setup().get();
		// Feeds the scanner a decoded member link directly, so no camera frame is needed.
		scanner.handleDecode(new Result("http://launch.cards.example/lh/mocardmember?qr=" + member, null, null, BarcodeFormat.QR_CODE), null, 1f);
		waitFor(() -> shown(my.getString(R.string.hint_InviteMembership_Success)));
		shownDialogButton(R.id.btn_confirm);
		// Confirming the success dialog finishes the scanner.
		assertTrue(scanner.isFinishing());
		// The exchange link of one invited, not yet a member, is refused (80,72).
		link("molo://pointexchange?qr=" + member);
		assertEquals("not a member", ShadowToast.getTextOfLatestToast());

		// 24: the two applicants and the invited member wait; the store takes in the applicants.
		MemberManager members = OfflineService.dataModel.fileManagerHub.getDeleter();
		// Three are waiting: Ann and Bob, who applied, and the invited member.
		waitFor(() -> members.waitingInvitedMembers != null && members.waitingInvitedMembers.size() == 3);
		my.findViewById(R.id.btn_InvestigateMembers).performClick();
		ApplyMemberListActivity applicants = (ApplyMemberListActivity) open(my);
		waitFor(() -> applicants.adapter.getCount() == 3);
		ListView rows = (ListView) applicants.findViewById(R.id.lv_membermanagement);
		applicants.findViewById(R.id.btn_selectall).performClick();
		// After select all, clicking the row of the invited member, whose name starts with "User",
		// deselects it, so only Ann and Bob are agreed to.
		for (int i = 0; i < 3; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith("User")) {
				row.performClick();
			}
		}
		applicants.findViewById(R.id.btn_Agree).performClick();
		// Worked example: 3 waiting minus the 2 agreed leaves 1 row, and Ann and Bob become the 2
		// normal members.
		waitFor(() -> applicants.adapter.getCount() == 1 && members.normalMembers.size() == 2);

		// 23: all members, then the current ones: Bob is removed, then invited again.
		my.findViewById(R.id.btn_MemberManagement).performClick();
		ListView list = (ListView) my.findViewById(R.id.lv_membermanagement);
		assertEquals(2, list.getAdapter().getCount());
		my.findViewById(R.id.btn_shownowMembers).performClick();
		((EditText) my.findViewById(R.id.et_search)).setText("bob");
		// The search "bob" matches the member named "Bob", so the match ignores case.
		assertEquals(1, list.getAdapter().getCount());
		// select all takes only the members the search shows
		my.findViewById(R.id.btn_selectall).performClick();
		assertEquals(1, my.memberManagementPanel.selectedMembers.size());
		// The second click clears the selection again, so that only the row's own remove button
		// acts.
		my.findViewById(R.id.btn_selectall).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove).performClick();
		// The remove confirmation is answered with btn_open.
		shownDialogButton(R.id.btn_open);
		waitFor(() -> members.removedMembers.size() == 1);
		my.findViewById(R.id.btn_showremoveMembers).performClick();
		my.findViewById(R.id.btn_selectall).performClick();
		my.findViewById(R.id.btn_reInvite).performClick();
		// Bob moves from removed back to waiting, next to the still-invited member, which makes 2
		// waiting.
		waitFor(() -> members.removedMembers.size() == 0 && members.waitingInvitedMembers.size() == 2);

		// 25: a member's info.
		my.findViewById(R.id.btn_showallMembers).performClick();
		((EditText) my.findViewById(R.id.et_search)).setText("");
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_history).performClick();
		Activity info = open(my);
		assertEquals("Ann", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("+886 912100603", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

		// 18: the card edit page saves the intro; my card is fetched again (80,6), result 4.
		my.findViewById(R.id.btn_Edit).performClick();
		// Peeking leaves the intent queued for open(my), and it is kept so that the result can be
		// fed back to the same request.
		Intent editIntent = shadowOf(my).peekNextStartedActivityForResult().intent;
		MyMembershipCardEditActivity edit = (MyMembershipCardEditActivity) open(my);
		assertTrue(loadPage(edit.webView).contains("name=\"intro\""));
		// Loading the form's URL with an intro parameter is how the form is submitted here. The
		// edit screen then finishes with result code 4.
		edit.webView.loadUrl(shadowOf(edit.webView).getLastLoadedUrl() + "&intro=Fresh+coffee");
		loadPage(edit.webView);
		waitFor(edit::isFinishing);
		assertEquals(4, shadowOf(edit).getResultCode());
		assertEquals("Fresh coffee", MembershipCardFacade.getMyCardInfo().getIntro());
		// Hands result 4 back to the card screen, as the system would after the edit screen
		// closes.
		shadowOf(my).receiveResult(editIntent, 4, null);

		// 20: help page, own guestbook, own card detail, goods and point centre.
		my.findViewById(R.id.btn_MembershipCard).performClick();
		my.findViewById(R.id.btn_help).performClick();
		// The help page is only checked once loadPage has made the web view visible.
		SimgleWebViewActivity help = (SimgleWebViewActivity) open(my);
		assertTrue(loadPage(help.wv_Explorer).contains("<h1>official</h1>"));
		assertEquals(View.VISIBLE, help.wv_Explorer.getVisibility());
		my.findViewById(R.id.btn_entrance_guestbook).performClick();
		Intent board = nextStarted(my);
		assertEquals(MembershipGuestbookActivity.class.getName(), board.getComponent().getClassName());
		// The store is viewing its own guestbook, so its key is both the shop and the user.
		assertTrue(board.getStringExtra("URL").contains("shop=" + store + "&user=" + store));
		my.findViewById(R.id.lay_image).performClick();
		Activity detail = open(my);
		assertEquals("Fresh coffee", ((TextView) detail.findViewById(R.id.tv_intro)).getText().toString());
		my.findViewById(R.id.btn_point).performClick();
		assertEquals(MoCardPointShowGoodsActivity.class.getName(), nextStarted(my).getComponent().getClassName());
		my.findViewById(R.id.btn_PointCenter).performClick();
		assertEquals(MoCardPointActivity.class.getName(), nextStarted(my).getComponent().getClassName());

		// 21, 22: the news tab lists my news; a news item is added through its web form.
		my.findViewById(R.id.btn_ActivityNewsManagement).performClick();
		assertEquals(View.VISIBLE, my.findViewById(R.id.fl_ActivityNews).getVisibility());
		// The news panel's web view has to be loaded by hand, as the other web views are.
		assertTrue(loadPage(my.newsPanel.wv_ActivityNews).contains("<h1>newsmanage</h1>"));
		my.findViewById(R.id.btn_addnewActivityNews).performClick();
		Intent addIntent = shadowOf(my).peekNextStartedActivityForResult().intent;
		AddNewActivityNewsActivity add = (AddNewActivityNewsActivity) open(my);
		loadPage(add.wv_Explorer);
		// Appending a title parameter submits the news form, and the add screen finishes when that
		// page has loaded.
		add.wv_Explorer.loadUrl(shadowOf(add.wv_Explorer).getLastLoadedUrl() + "&title=Opening+day");
		loadPage(add.wv_Explorer);
		assertTrue(add.isFinishing());
		shadowOf(my).receiveResult(addIntent, Activity.RESULT_OK, null);
		// Once the result is delivered, the news page loads again and lists the new item.
		assertTrue(loadPage(my.newsPanel.wv_ActivityNews).contains("<p>Opening day</p>"));
	}
}
