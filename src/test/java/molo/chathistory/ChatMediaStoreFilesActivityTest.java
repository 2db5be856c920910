/*
 * Robolectric tests cover the save-folder picker on mounted external storage. The first refuses a
 * blank folder name, then creates a folder, which is made on disk, returned as the "path" result
 * and stored as the ChatMediaStorePATH preference. The second deletes a listed folder behind the
 * picker's back and checks that clicking it leaves the current path alone while other folders
 * still open.
 */
package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaStoreFilesActivityTest {

    /** The save-folder picker: a folder made in the one shown becomes the save folder at once. */
    @Test
    public void newFolderBecomesTheSaveFolder() {
        // Without a mounted state, external storage is not usable, so this comes first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Pictures").mkdirs();
        ChatMediaStoreFilesActivity picker = Robolectric.buildActivity(ChatMediaStoreFilesActivity.class).setup().get();
        // The picker starts at the storage root and lists its folders.
        assertEquals(root.getPath(), picker.currentPath);
        assertTrue(picker.folderNames.contains("Pictures"));

        // A blank name is refused and the dialog stays.
        picker.createButton.performClick();
        assertTrue(picker.dialog.isShowing());
        picker.dialog.findViewById(R.id.btn_Right).performClick();
        assertTrue(picker.dialog.isShowing());
        assertFalse(picker.isFinishing());

        ((EditText) picker.dialog.findViewById(R.id.et)).setText("Saved");
        picker.dialog.findViewById(R.id.btn_Right).performClick();
        // The absolute path is what the picker returns and stores, so it is the value compared
        // below.
        String saved = new File(root, "Saved").getAbsolutePath();
        assertTrue(new File(saved).isDirectory());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(saved, result.getStringExtra("path"));
        // The same path is written as the preference, so the choice lasts beyond this result.
        assertEquals(saved, AppHelper.getPreference("ChatMediaStorePATH", "", String.class));
    }

    /** A folder gone since the list was shown does not open, and the list still opens the others. */
    @Test
    public void vanishedFolderLeavesTheList() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Gone").mkdirs();
        new File(root, "Pictures/Trip").mkdirs();
        ChatMediaStoreFilesActivity picker = Robolectric.buildActivity(ChatMediaStoreFilesActivity.class).setup().get();
        // Deleted after the list was built, so folderNames still holds "Gone" and its index can be
        // clicked.
        new File(root, "Gone").delete();
        picker.listView.performItemClick(null, picker.folderNames.indexOf("Gone"), 0);
        // The click's work is posted, so the looper runs briefly before the path is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An entry that no longer exists leaves currentPath at the root.
        assertEquals(root.getPath(), picker.currentPath);
        picker.listView.performItemClick(null, picker.folderNames.indexOf("Pictures"), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(new File(root, "Pictures").getPath(), picker.currentPath);
        // Opening Pictures lists its subfolders, so Trip now appears.
        assertTrue(picker.folderNames.contains("Trip"));
    }
}
