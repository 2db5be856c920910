package molo.chathistory;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;
import molo.molo.StandInSession;
import molo.ser.model.ChatUser;
import server.StandInServer;

/**
 * The chat tests' two accounts on the stand-in server: Bob and Alice sign up and are friends,
 * Alice signed in; the room's screen as the chat list opens it, and its "+" grid.
 */
final class RoomPair {
	final StandInServer server;
	final DataManager data;
	final long bobPhone;
	final long alicePhone;
	final long bob;
	final long alice;
	final long carol;
	final String room;
	private final ArrayList<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	RoomPair(long bobPhone, long alicePhone) throws Exception {
		this(bobPhone, alicePhone, 0);
	}

	/** With a carolPhone, Carol signs up too (before Alice) and is Alice's friend as well. */
	RoomPair(long bobPhone, long alicePhone, long carolPhone) throws Exception {
		OfflineService.screenWidth = 480;
		OfflineService.screenHeight = 800;
		this.bobPhone = bobPhone;
		this.alicePhone = alicePhone;
		server = StandInSession.connect();
		data = OfflineService.dataModel;
		signUp(server, bobPhone, "Bob");
		bob = data.selfManager.getUserInfo().getMoloid();
		if (carolPhone != 0) {
			signUp(server, carolPhone, "Carol");
		}
		carol = carolPhone == 0 ? 0 : data.selfManager.getUserInfo().getMoloid();
		signUp(server, alicePhone, "Alice");
		alice = data.selfManager.getUserInfo().getMoloid();
		for (long friend : carol == 0 ? new long[] {bob} : new long[] {bob, carol}) {
			data.friendManager.dismissNotice(friend);
			awaitFriend(friend);
		}
		shadowOf(Looper.getMainLooper()).idle();
		room = data.friendManager.findPlayer(bob).getChatroomKey();
	}

	/**
	 * The signed-in account has the friend, with their room, and the friend sync that brought him
	 * is in: its notice flag and add (11029, 10028; the accept's friend change 8,21,7 comes before
	 * the reply) must not reach a room screen before its room has loaded.
	 */
	void awaitFriend(long friend) throws Exception {
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(friend))
				&& !TextUtils.isEmpty(data.friendManager.findPlayer(friend).getChatroomKey()));
		long changed = data.selfManager.getUserInfo().friendDataCT;
		ChatUser player = data.friendManager.findPlayer(friend);
		waitFor(() -> {
			synchronized (player) {
				return !player.isSync && player.getSyncTime() >= changed;
			}
		});
	}

	/**
	 * Signs in as the other account (moloid bob or alice): the device is sent off its account
	 * first, as the server's kick (8,12) does, then signs in as the registration screens do
	 * (password, then code), and waits for the room to hold count messages. The open rooms close.
	 */
	void login(long moloid, int count) throws Exception {
		long phone = moloid == bob ? bobPhone : alicePhone;
		closeScreens();
		data.accountModel.onKicked((byte) 0);
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		data.postMessage(MessageFactory.create(15009, "secret1"));
		waitFor(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15012, server.getSmsCode(886, phone)));
		waitFor(() -> data.userSession.loginState == 20 && data.selfManager.getUserInfo().getMoloid() == moloid);
		waitFor(() -> data.chatManager.containsRoom(room) && data.chatManager.getAllMessages(room).size() == count);
	}

	void closeScreens() {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
		screens.clear();
	}

	/** The end of a test: its room screens close (no late list reload reaches the next test), the server stops. */
	void close() {
		closeScreens();
		server.stop();
	}

	/** The room's screen, as a row of the chat list opens it, once its room is loaded. */
	ChatHistoryActivity open() throws Exception {
		ChatHistoryActivity chat = screen(ChatHistoryActivity.class, new Intent().putExtra("type", 1).putExtra("roomid", room));
		waitFor(() -> chat.currentRoom != null);
		return chat;
	}

	/** A screen built as the device would; it closes with the room screens. */
	<T extends Activity> T screen(Class<T> cls, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	static MessageViewHolder row(ChatHistoryActivity chat, int i) {
		return (MessageViewHolder) chat.chatAdapter.getView(i, null, chat.messageListView).getTag();
	}

	/** The "+" grid's cell: the screen it starts. */
	static Intent choose(ChatHistoryActivity chat, int cell) throws Exception {
		chat.changeTypeButton.performClick();
		chat.ChoicePanel.grid.performItemClick(null, cell, cell);
		return StandInSession.nextStarted(chat);
	}

	/** A file of the given name and size in external storage. */
	static File file(String name, int size) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		return f;
	}

	/** A small picture in external storage. */
	static File picture(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** The picker the media screen started answers with a path; the media screen then closes. */
	static void picked(Intent media, File f) throws Exception {
		ActivityController<MultimediaDetailActivity> screen = Robolectric.buildActivity(MultimediaDetailActivity.class, media).setup();
		ArrayList<String> list = new ArrayList<String>();
		list.add(f.getPath());
		// the picture list answers with a list (and RESULT_CANCELED), the file and video pickers with a path
		shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivity(),
				media.getIntExtra("Type", 0) == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().putExtra("path", f.getPath()).putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", list));
		screen.pause().stop().destroy();
	}
}
