package molo.membershipcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.membercard.CardListManager;
import gs.molo.moloapp.model.membercard.MembershipCardManager;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.main.MainActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.schemeservice.moloSchemeServiceActivity;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/**
 * A card holder's session for the card holder tests: the main screen on its card tab, and the
 * holder's cards. The service keeps cards in memory for the process, so one run per test class.
 */
final class CardHolderSession {
	final StandInServer server;
	MainActivity main;
	MembershipCardFragment tab;
	final CardListManager cards = OfflineService.dataModel.fileManagerHub.getOperationsHelper();

	CardHolderSession(StandInServer server) {
		this.server = server;
	}

	/** Logs in again as a known number, as the phone and password screens do. */
	void logIn(long phone, String key) throws Exception {
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, phone), "User" + phone, "secret1"));
		waitFor(() -> data.userSession.loginState == 20 && key.equals(data.selfManager.getUserInfo().getMoloKey()));
	}

	/** Opens a scanned card link; returns the screen it led to, once that has closed. */
	static Activity link(String uri) throws Exception {
		Activity link = Robolectric.buildActivity(moloSchemeServiceActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity apply = open(link);
		waitFor(apply::isFinishing);
		return apply;
	}

	/** The main screen on the card tab. */
	void openCardTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		tab = MembershipCardFragment.instance;
	}

	/** Signs up a store whose card is online; returns its key. */
	String store(long phone) throws Exception {
		String key = signUp(server, phone, "Cafe" + phone);
		boolean[] online = new boolean[1];
		OfflineService.serviceLocator.getPlatformHub().getSessionModule().fetchCardInfo(true, new DataCallback() {
			public void onValue(Object active) {
				online[0] = true;
			}

			public void onText(String text) {
			}

			public void onIndex(int code) {
			}
		});
		waitFor(() -> online[0]);
		return key;
	}

	/**
	 * The stores (signed up here) invite the holder through the holder's member link; the holder
	 * then logs in again, opens the card tab and takes the invitations in. Returns the stores' keys.
	 */
	String[] holderOf(long holder, long... stores) throws Exception {
		String holderKey = signUp(server, holder, "User" + holder);
		String[] keys = new String[stores.length];
		for (int i = 0; i < stores.length; i++) {
			keys[i] = store(stores[i]);
			link("molo://mocardmember?qr=" + holderKey);
		}
		logIn(holder, holderKey);
		openCardTab();
		cards.loadCardList(new ActionCallback() {
			public void onDone() {
			}

			public void onText(String text) {
			}

			public void onIndex(int code) {
			}
		});
		waitFor(() -> cards.rejectedCards.size() == stores.length);
		MembershipCardManager sync = OfflineService.dataModel.fileManagerHub.getTransferHelper();
		long before = sync.getServerSyncCardTime();
		OfflineService.serviceLocator.getPlatformHub().getFileModule().updateInvites(new ArrayList(cards.rejectedCards));
		// the accept's data-time push and the card sync it starts have come: a synced card is new
		// again until its row is shown
		waitFor(() -> cards.newCards.size() == stores.length && sync.getServerSyncCardTime() > before && !sync.needSyncCard());
		// The category page a new account is offered first is left aside.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return keys;
	}

	/**
	 * Fetches the page the web view last asked for from the stand-in, as the device's web engine
	 * would, and tells the view's client where the page ended; returns the page.
	 */
	static String loadPage(WebView view) throws Exception {
		Response page = HttpClientProvider.getClient()
				.newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build()).execute();
		shadowOf(view).getWebViewClient().onPageFinished(view, page.request().urlString());
		shadowOf(Looper.getMainLooper()).idle();
		return page.body().string();
	}
}
