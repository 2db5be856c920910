package molo.chathistory;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import molo.choosemember.ChooseMemberActivity;
import molo.molo.R;

import static molo.chathistory.RoomPair.choose;
import static molo.chathistory.RoomPair.file;
import static molo.chathistory.RoomPair.picked;
import static molo.chathistory.RoomPair.row;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat room's history and sending against the stand-in server (jobs 7, 11-14). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest {
	private RoomPair pair;

	@After
	public void stop() {
		pair.close();
	}

	/** The room's stored message i on the server, as "type sender content". */
	private String stored(int i) {
		return pair.server.getMessages(pair.room).get(i);
	}

	/**
	 * Job 7: Alice's text, sticker and picture reach Bob's room with a date row and her name; once
	 * Bob has opened it, Alice's room shows them read.
	 */
	@Test
	public void historyReachesBobAndShowsReadToAlice() throws Exception {
		pair = new RoomPair(912100311L, 912100312L);
		ChatHistoryActivity chat = pair.open();
		chat.inputEdit.setText("hello");
		chat.sendButtonLayout.performClick();
		chat.emotionButton.performClick();
		chat.emotionPanel.selectCategory(128);
		((GridView) chat.emotionPanel.getRootView().findViewById(R.id.gv_EmotionContent_ComicActor)).performItemClick(null, 0, 0);
		picked(choose(chat, 0), RoomPair.picture("cat.png"));
		waitFor(() -> pair.server.getMessages(pair.room).size() == 3 && stored(2).contains("\"isUploadComplete\":true"));

		pair.login(pair.bob, 3);
		ChatHistoryActivity bobs = pair.open();
		waitFor(() -> bobs.chatAdapter.getCount() == 3);
		MessageViewHolder text = row(bobs, 0);
		assertEquals("hello", text.msgText.getText().toString());
		assertEquals("Alice", text.senderName.getText().toString());
		assertEquals(View.VISIBLE, text.dateText.getVisibility());
		assertEquals(View.VISIBLE, row(bobs, 1).iconPanel.getVisibility());
		assertEquals(View.GONE, row(bobs, 1).dateText.getVisibility());
		assertEquals(View.VISIBLE, row(bobs, 2).iconPanel.getVisibility());

		pair.login(pair.alice, 3);
		ChatHistoryActivity alices = pair.open();
		waitFor(() -> alices.chatAdapter.getCount() == 3 && row(alices, 2).readMine.getVisibility() == View.VISIBLE);
		assertEquals(alices.getString(R.string.read), row(alices, 0).readMine.getText().toString());
	}

	/** Job 11: a video and a file picked from the "+" grid reach the room once uploaded. */
	@Test
	public void videoAndFileReachTheRoom() throws Exception {
		pair = new RoomPair(912100321L, 912100322L);
		ChatHistoryActivity chat = pair.open();
		File clip = file("clip.mp4", 2000);
		// the device's decoder reads the clip's size, length and middle frame
		ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1000000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		picked(choose(chat, 2), clip);
		waitFor(() -> pair.server.getMessages(pair.room).size() == 1);
		picked(choose(chat, 3), file("notes.txt", 300));
		waitFor(() -> pair.server.getMessages(pair.room).size() == 2);
		assertTrue(stored(0), stored(0).startsWith("6 ") && stored(0).contains("\"isUploadComplete\":true"));
		assertTrue(stored(1), stored(1).startsWith("4 ") && stored(1).contains("notes.txt"));
	}

	/** Job 12: holding the record button for over a second sends a voice message. */
	@Test
	public void heldRecordButtonSendsVoice() throws Exception {
		pair = new RoomPair(912100331L, 912100332L);
		ChatHistoryActivity chat = pair.open();
		choose(chat, 4);
		assertEquals(View.VISIBLE, chat.voicePanelLayout.getVisibility());
		chat.voiceRecordLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// the device's recorder writes the file; here it stands in
		FileOutputStream out = new FileOutputStream(chat.voicePanel.file);
		out.write(new byte[500]);
		out.close();
		Thread.sleep(1100);
		chat.voiceRecordLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> pair.server.getMessages(pair.room).size() == 1);
		assertTrue(stored(0), stored(0).startsWith("3 ") && stored(0).contains("\"isUploadComplete\":true"));
	}

	/** Job 13: the position the map picker returns (request 6) is sent as a location message. */
	@Test
	public void pickedPositionIsSent() throws Exception {
		pair = new RoomPair(912100341L, 912100342L);
		ChatHistoryActivity chat = pair.open();
		chat.onActivityResult(6, 2, new Intent().putExtra("MapAddress", "Main St 1")
				.putExtra("now_Latitude", 25033000).putExtra("now_Longtitude", 121565000));
		waitFor(() -> pair.server.getMessages(pair.room).size() == 1);
		assertTrue(stored(0), stored(0).startsWith("103 ") && stored(0).contains("Main St 1"));
	}

	/** Job 14: a friend picked in the member chooser (mode 3) is sent as a friend card. */
	@Test
	public void pickedFriendIsSentAsCard() throws Exception {
		pair = new RoomPair(912100351L, 912100352L);
		ChatHistoryActivity chat = pair.open();
		Intent pick = choose(chat, 6);
		ChooseMemberActivity chooser = pair.screen(ChooseMemberActivity.class, pick);
		ListView list = (ListView) chooser.findViewById(R.id.lv_SendChoice_FriendList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_list_item).performClick();
		chooser.findViewById(R.id.btn_SendChoice).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		waitFor(() -> pair.server.getMessages(pair.room).size() == 1);
		assertTrue(stored(0), stored(0).startsWith("102 ") && stored(0).contains("Bob"));
	}

	/** The open room's screen brought back by another room's intent (as the push dialog opens it) shows that room. */
	@Test
	public void aNewIntentOpensItsRoom() throws Exception {
		pair = new RoomPair(912101711L, 912101712L, 912101713L);
		String carols = pair.data.friendManager.findPlayer(pair.carol).getChatroomKey();
		ActivityController<ChatHistoryActivity> screen = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", pair.room)).setup();
		waitFor(() -> screen.get().currentRoom != null);
		screen.pause().newIntent(new Intent().putExtra("type", 1).putExtra("roomid", carols)).resume();
		waitFor(() -> screen.get().currentRoom != null && carols.equals(screen.get().currentRoom.getChatRoomID()));
		screen.pause().stop().destroy();
	}
}
