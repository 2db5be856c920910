/*
 * Two Robolectric tests cover the chat history list adapter and its duration format. The first
 * stores four messages directly in the database, hands them to the adapter, and checks each row's
 * date header, read mark and resend icon; clicking resend must bring the unsent message's status
 * to 1. The second formats voice lengths under a half-hour time zone.
 */
package molo.chathistory;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import gs.molo.moloapp.database.BDataBase;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.database.BaseMessage;
import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryAdapterTest {
    private static final String ROOM = "U0_9";

    /**
     * A date row opens each day of confirmed messages, a confirmed own message that was read
     * says so, and an own message still unsent after ten minutes offers a resend, which sends it
     * again.
     */
    @Test
    public void dateRowsReadMarksAndResend() throws Exception {
        // Only create runs, not setup; the test sets currentRoom itself and feeds the adapter
        // directly.
        ChatHistoryActivity room = Robolectric.buildActivity(ChatHistoryActivity.class).create().get();
        ChatUser friend = new ChatUser(9);
        friend.setMoloKey("K9");
        room.currentRoom = new ChatRoomItem(new BaseChatRoom(ROOM), friend);
        // Rows whose sender equals this key count as own messages; the others come from K9.
        String me = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
        BDataBase db = OfflineService.getDataModel().database;
        long now = System.currentTimeMillis();
        long day1 = now - 3 * 86400000L;
        // Messages 1 to 3 carry byte 2 and message 4 carries 0, so message 4 is the unsent one;
        // message 2's final argument is 1, and it is the row shown read.
        db.insertMessage(new BaseMessage(1L, ROOM, (byte) 1, (byte) 2, day1, "K9", "hello", 0));
        // One minute after message 1, on the same day, so its row gets no date header.
        db.insertMessage(new BaseMessage(2L, ROOM, (byte) 1, (byte) 2, day1 + 60000L, me, "hi", 1));
        // Exactly one day later, so a new date header opens this row.
        db.insertMessage(new BaseMessage(3L, ROOM, (byte) 1, (byte) 2, day1 + 86400000L, me, "next day", 0));
        // Sent 20 minutes ago and still unsent, which is past the ten-minute limit, so a resend is
        // offered.
        db.insertMessage(new BaseMessage(4L, ROOM, (byte) 1, (byte) 0, now - 20 * 60000L, me, "lost", 0));
        room.chatAdapter.setMessages(db.getSortMsgLazyListByRange(ROOM));

        MessageViewHolder[] rows = new MessageViewHolder[4];
        for (int i = 0; i < 4; i++) {
            // Each row's view carries its MessageViewHolder as its tag.
            rows[i] = (MessageViewHolder) room.chatAdapter.getView(i, null, room.messageListView).getTag();
        }
        assertEquals(View.VISIBLE, rows[0].dateText.getVisibility());
        assertEquals(View.GONE, rows[1].dateText.getVisibility());
        assertEquals(View.VISIBLE, rows[2].dateText.getVisibility());
        assertEquals(View.VISIBLE, rows[1].readMine.getVisibility());
        assertEquals(room.getString(molo.molo.R.string.read), rows[1].readMine.getText().toString());
        assertEquals(View.GONE, rows[2].readMine.getVisibility());
        assertEquals(View.GONE, rows[2].resendIcon.getVisibility());
        assertEquals(View.VISIBLE, rows[3].resendIcon.getVisibility());

        rows[3].resendIcon.performClick();
        long end = System.currentTimeMillis() + 10000;
        // Resend completes on another thread; the loop idles the main looper every 20 ms for up to
        // 10 s until status 1 is seen.
        while (db.getMessageByMsgID(4L).getStatus() != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, db.getMessageByMsgID(4L).getStatus());
    }

    /** A voice message's length reads the same in a half-hour time zone: 65 s is 1:05, 61 min is 61:00. */
    @Test
    public void voiceLengthIgnoresTheTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30; formatting the length as a clock time would shift the minutes
        // by 30.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("1:05", ChatHistoryAdapter.formatDuration(65000));
            // 3660000 ms is 61 minutes, shown as 61:00, so minutes do not roll over into hours.
            assertEquals("61:00", ChatHistoryAdapter.formatDuration(3660000));
        } finally {
            // The previous default is restored even when an assert fails, so later tests do not
            // run in this zone.
            TimeZone.setDefault(zone);
        }
    }
}
