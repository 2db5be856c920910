package molo.chathistory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import gs.molo.moloapp.model.DataManager;
import molo.DataStructure.chat.MsgFileInfo;
import molo.chatTransfered.ChatTransferActivity;
import molo.gallery.ChatPhotoDetailActivity;
import molo.gui.common.GetFileIntent;
import molo.molo.OfflineService;
import molo.molo.R;

import static molo.chathistory.RoomPair.choose;
import static molo.chathistory.RoomPair.file;
import static molo.chathistory.RoomPair.picked;
import static molo.chathistory.RoomPair.row;
import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acting on the chat room's messages against the stand-in server (jobs 15-17). */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageJobsTest {
	private RoomPair pair;

	@After
	public void stop() {
		pair.close();
	}

	/** Alice sends a picture and a file of that size; Bob signs in and opens the room. */
	private ChatHistoryActivity bobGetsPictureAndFile(long bobPhone, long alicePhone, int size) throws Exception {
		pair = new RoomPair(bobPhone, alicePhone);
		ChatHistoryActivity chat = pair.open();
		picked(choose(chat, 0), RoomPair.picture("cat.png"));
		waitFor(() -> !pair.server.getMessages(pair.room).isEmpty());
		picked(choose(chat, 3), file("notes.txt", size));
		waitFor(() -> pair.server.getMessages(pair.room).size() == 2);
		pair.login(pair.bob, 2);
		// the device has room for downloads
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ChatHistoryActivity bobs = pair.open();
		waitFor(() -> bobs.chatAdapter.getCount() == 2);
		return bobs;
	}

	private static File local(MessageViewHolder row) {
		MsgFileInfo info = (MsgFileInfo) row.message.extraInfo;
		return new File(DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName);
	}

	/**
	 * Job 15: Bob taps Alice's picture (the photo viewer opens at it) and her file: the first tap
	 * downloads it, the next offers open and save; saving copies it under the name he types.
	 */
	@Test
	public void pictureOpensAndFileDownloadsOpensAndSaves() throws Exception {
		ChatHistoryActivity chat = bobGetsPictureAndFile(912100361L, 912100362L, 300);
		MessageViewHolder picture = row(chat, 0);
		picture.iconPanel.performClick();
		Intent viewer = nextStarted(chat);
		assertEquals(ChatPhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(picture.message.msgId, viewer.getLongExtra("msgID", 0));

		MessageViewHolder file = row(chat, 1);
		file.filePanel.performClick();
		waitFor(() -> local(file).length() == 300);
		file.filePanel.performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		assertEquals(FileDetailActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
		file.filePanel.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent folder = nextStarted(chat);
		assertEquals(GetFileIntent.class.getName(), folder.getComponent().getClassName());
		File target = new File(Environment.getExternalStorageDirectory(), "saved");
		target.mkdirs();
		shadowOf(chat).receiveResult(folder, 102, new Intent().putExtra("fileget", target.getPath()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, new File(target, "notes.txt").length());
	}

	/** Job 16: the cancel button of a running download stops it; the file does not arrive. */
	@Test
	public void cancelStopsADownload() throws Exception {
		// big enough to be still coming down when the cancel comes
		ChatHistoryActivity chat = bobGetsPictureAndFile(912100371L, 912100372L, 8000000);
		MessageViewHolder file = row(chat, 1);
		file.filePanel.performClick();
		file.cancelReceiveButton.performClick();
		assertEquals(View.GONE, file.receiveProgressPanel.getVisibility());
		Thread.sleep(1000);
		assertFalse(local(file).exists());
	}

	/**
	 * Job 17: a text picked through its long-press menu is forwarded to the room chosen in the
	 * room picker; another is deleted.
	 */
	@Test
	public void forwardAndDeletePickedMessages() throws Exception {
		pair = new RoomPair(912100381L, 912100382L);
		ChatHistoryActivity chat = pair.open();
		chat.inputEdit.setText("one");
		chat.sendButtonLayout.performClick();
		chat.inputEdit.setText("two");
		chat.sendButtonLayout.performClick();
		waitFor(() -> pair.server.getMessages(pair.room).size() == 2 && chat.chatAdapter.getCount() == 2);

		row(chat, 1).textPanel.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		chat.transferButton.performClick();
		Intent pick = nextStarted(chat);
		ChatTransferActivity rooms = Robolectric.buildActivity(ChatTransferActivity.class, pick).setup().get();
		ListView list = (ListView) rooms.findViewById(R.id.lv_transfer_rooms);
		shadowOf(list).performItemClick(0);
		rooms.findViewById(R.id.btn_transfer_ok).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
		waitFor(() -> pair.server.getMessages(pair.room).size() == 3);
		assertTrue(pair.server.getMessages(pair.room).get(2), pair.server.getMessages(pair.room).get(2).endsWith(" two"));

		waitFor(() -> chat.chatAdapter.getCount() == 3);
		row(chat, 0).textPanel.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		chat.transferButton.performClick();
		waitFor(() -> chat.chatAdapter.getCount() == 2);
		assertEquals("two", row(chat, 0).msgText.getText().toString());
	}

	/** A text Bob writes shows in Alice's room while it is open. */
	@Test
	public void aTextFromTheOtherShowsInTheOpenRoom() throws Exception {
		pair = new RoomPair(912101701L, 912101702L);
		ChatHistoryActivity chat = pair.open();
		pair.server.write(pair.data.friendManager.findPlayer(pair.bob).getMoloKey(), pair.room, "hi");
		waitFor(() -> chat.chatAdapter.getCount() == 1);
		assertEquals("hi", row(chat, 0).msgText.getText().toString());
	}

	/** A text typed while the phone is offline reaches the room once, after the phone is back. */
	@Test
	public void aTextTypedOfflineIsSentOnce() throws Exception {
		pair = new RoomPair(912100391L, 912100392L);
		ChatHistoryActivity chat = pair.open();
		OfflineService.connection.setOnline(false);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			return chat.noInternetBar.getVisibility() == View.VISIBLE;
		});
		chat.inputEdit.setText("one");
		chat.sendButtonLayout.performClick();
		OfflineService.connection.setOnline(true);
		waitFor(() -> !pair.server.getMessages(pair.room).isEmpty());
		chat.inputEdit.setText("two");
		chat.sendButtonLayout.performClick();
		waitFor(() -> pair.server.getMessages(pair.room).toString().contains(" two"));
		assertEquals(2, pair.server.getMessages(pair.room).size());
	}
}
