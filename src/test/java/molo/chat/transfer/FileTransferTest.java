/*
 * One Robolectric test sends a file message's content up to a local StandInServer's HTTP host,
 * downloads it again, and asks for a file that was never uploaded. FileUploadManager and
 * FileDownloadManager report to a Panel listener that records the order of the calls. The local
 * waitFor polls until the panel has seen an end call or 15 s have passed, idling the main looper
 * so posted callbacks run.
 */
package molo.chat.transfer;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SelfManager;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.molo.OfflineService;
import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    /** What a transfer told its panel, in order. */
    static final class Panel implements TransferListener {
        /**
         * Only start and the end calls are recorded; progress is left out so the expected lists
         * stay fixed.
         */
        final List<String> calls = new ArrayList<String>();

        public void onStart() {
            calls.add("start");
        }

        public void onProgress(int progress) {
        }

        public void onSuccess(ChatMessage info) {
            calls.add("success");
        }

        public void onFailed() {
            calls.add("failed");
        }

        public void onCancel() {
            calls.add("cancel");
        }

        /**
         * More than one entry means start was followed by success, failure or cancel, which is
         * what ends a transfer.
         */
        boolean ended() {
            return calls.size() > 1;
        }
    }

    /**
     * A file message goes up to the files host and comes down again; success and failure reach
     * the panel as such.
     */
    @Test
    public void fileGoesUpAndComesDownAndAMissingOneFails() throws Exception {
        // The HTTP port is read back from the server rather than fixed.
        StandInServer server = new StandInServer(0).start();
        // Points the HTTP client's server setting at the local server before any transfer starts.
        OfflineService.instance.getSharedPreferences(HttpClientProvider.SETTINGS_FILE, 0).edit()
                .putString(HttpClientProvider.SETTING_HTTP_SERVER, "http://127.0.0.1:" + server.getHttpPort()).commit();
        // the device has room for downloads
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        long me = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
        // the account's folders, as a login sets them
        SelfManager.initPaths(me);
        byte[] content = "minutes of the meeting".getBytes("UTF-8");
        // The upload reads from the signed-in user's own folder, person/<self moloid>/1001, while
        // the download below writes to person/77/1001, the message's dir.
        File mine = new File(DataManager.sessionToken + "person/" + me + "/1001");
        mine.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(mine);
        out.write(content);
        out.close();

        Panel upload = new Panel();
        new FileUploadManager().startUpload(upload, message(77, 1001));
        waitFor(upload);
        assertEquals("[start, success]", upload.calls.toString());

        Panel download = new Panel();
        new FileDownloadManager().startDownload(download, message(77, 1001));
        waitFor(download);
        assertEquals("[start, success]", download.calls.toString());
        File copy = new File(DataManager.sessionToken + "person/77/1001");
        // The bytes downloaded into person/77/1001 must match the text written before the upload.
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));

        Panel missing = new Panel();
        // File 2002 was never uploaded, so the host has nothing to send and the panel must get
        // failed rather than success.
        new FileDownloadManager().startDownload(missing, message(77, 2002));
        waitFor(missing);
        assertEquals("[start, failed]", missing.calls.toString());
        server.stop();
    }

    /** A file message of the sender with the id who keeps its files in folder dir. */
    private static ChatMessage message(long dir, long fileName) {
        ChatMessage msg = new ChatMessage();
        msg.msgType = 4;
        msg.moloId = dir;
        msg.msgId = fileName;
        msg.sendTime = fileName;
        msg.chatRoomId = "U1_2";
        msg.senderKey = "U1_2";
        MsgFileInfo info = new MsgFileInfo();
        // dir sets the folder part of the download path and fileName the file part; for
        // message(77, 1001) that is person/77/1001.
        info.dir = dir;
        info.fileName = fileName;
        info.realName = "minutes.txt";
        msg.extraInfo = info;
        return msg;
    }

    private static void waitFor(Panel panel) throws Exception {
        // On timeout the loop just returns, and the following assertEquals reports the calls
        // recorded so far.
        long end = System.currentTimeMillis() + 15000;
        while (!panel.ended() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
