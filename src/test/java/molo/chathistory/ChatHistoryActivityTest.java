package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.database.BDataBase;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.model.SelfManager;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {
    private static final String ROOM = "U0_9";

    /** Text, a bundled sticker and a picked picture leave the room as messages of this account. */
    @Test
    public void textStickerAndPictureAreSentFromTheRoom() throws Exception {
        // the account's folders, as a login sets them
        SelfManager.initPaths(OfflineService.getDataModel().selfManager.getUserInfo().getMoloid());
        ChatHistoryActivity room = Robolectric.buildActivity(ChatHistoryActivity.class).create().get();
        ChatUser friend = new ChatUser(9);
        friend.setMoloKey("K9");
        friend.setChatroomKey(ROOM);
        friend.setRelationType(ChatUser.RELATION_TYPE_FRIEND);
        OfflineService.getDataModel().friendManager.updatePlayers(friend);
        room.currentRoom = OfflineService.getDataModel().chatManager.getChatRoom(ROOM);

        room.inputEdit.setText("hello");
        room.sendButtonLayout.performClick();
        assertEquals(0, room.inputEdit.length());

        room.emotionButton.performClick();
        room.emotionPanel.selectCategory(128);
        GridView stickers = (GridView) room.emotionPanel.getRootView().findViewById(R.id.gv_EmotionContent_ComicActor);
        stickers.performItemClick(null, 0, 0);

        File picture = new File(Environment.getExternalStorageDirectory(), "cat.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MultimediaDetailActivity send = Robolectric.buildActivity(MultimediaDetailActivity.class,
                new Intent().putExtra("Type", 1).putExtra("roomID", ROOM)).setup().get();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(picture.getPath());
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_CANCELED,
                new Intent().putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", picked));

        BDataBase db = OfflineService.getDataModel().database;
        String me = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
        long end = System.currentTimeMillis() + 15000;
        while (db.getSortMsgLazyListByRange(ROOM).size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<BaseMessage> sent = db.getSortMsgLazyListByRange(ROOM);
        assertEquals(3, sent.size());
        assertEquals(1, sent.get(0).getMsgType());
        assertEquals("hello", sent.get(0).getContent());
        assertEquals(101, sent.get(1).getMsgType());
        assertEquals(2, sent.get(2).getMsgType());
        for (BaseMessage message : sent) {
            assertEquals(me, message.getSenderID());
        }
    }
}
