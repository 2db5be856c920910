/*
 * Builds a list of media folders from the device's MediaStore for images, video or audio, and
 * keeps it in the folders field. loadMedia asks MediaScanHelper to scan external storage, queries
 * file paths and skips files sitting directly in the root Android directory. buildFolders then
 * groups the files, with entry 0 as an all-files folder and one entry for each parent-folder name.
 * handleMessage drives this by msg.what: it builds the list and passes it to folderUpdater,
 * replaces it with a given list, sends it to the service, or deletes an item through one of two
 * helpers.
 */
package gs.molo.moloapp.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.items.ItemActionHandler;
import gs.molo.moloapp.model.items.ItemListController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import molo.resources.AppUtils;
import molo.molo.MediaScanHelper;
import molo.molo.R;
import molo.molophotobrowse.MediaFolder;
import molo.molophotobrowse.MediaInfo;
import molo.molophotobrowse.fileslist.StorageUtils;

public final class MediaFolderLoader extends BaseModel {

    public MediaFolderLoader(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * 讀取影像資料夾
     */
    private void loadMedia(Context context, int typeOfMedia) {
        // typeOfMedia must be 23001, 23002 or 23003; any other value leaves this null for the
        // query below.
        Uri imageType = null;
        MediaScanHelper msh = new MediaScanHelper(context);

        // A new list on every call, so the results of an earlier load are dropped, not merged.
        folders = new ArrayList<MediaFolder>();

        switch (typeOfMedia) {
            case 23001:
                msh.scanFile("file://" + Environment.getExternalStorageDirectory(), "image/*");
                imageType = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 23002:
                msh.scanFile("file://" + Environment.getExternalStorageDirectory(), "video/*");
                imageType = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 23003:
                msh.scanFile("file://" + Environment.getExternalStorageDirectory(), "audio/*");
                imageType = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;

        }

        // Images, video and audio all use the same DATA column name, so reading it through the
        // Images constant below works for all three.
        final String[] projection = {MediaStore.Files.FileColumns.DATA};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(imageType,
                projection,
                null,
                null,
                null);

        List<HashMap<String,String>> tempList = new ArrayList<HashMap<String,String>>();
        if (cursor != null) {
            String rootPath;
            if (StorageUtils.hasExternalStorage()) {
                rootPath = Environment.getExternalStorageDirectory().getPath();
            } else {
                // Without external storage the root becomes "/", and the Android-folder check
                // compares against that.
                rootPath = "/";
            }

            while (cursor.moveToNext()) {
                HashMap<String,String> temp = new HashMap<String, String>();

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Only the immediate parent's name is kept, so /a/Camera/x.jpg and /b/Camera/y.jpg
                // end up in one folder named Camera.
                String fileFolder = new File(path).getParentFile().getName();
                String rootFolder = new File(path).getParentFile().getParent();


                // Skips <root>/Android/x.jpg; a file at <root>/Android/data/x.jpg is kept because
                // its parent is named data.
                if (fileFolder.equals("Android") && rootFolder.equals(rootPath))
                    continue;
                temp.put("filePath",path);
                temp.put("fileFolder",fileFolder);
                tempList.add(temp);
            }
            cursor.close();
        }

        buildFolders(tempList);
    }

    ItemActionHandler folderSource = new ItemActionHandler(this);
    ItemListController folderUpdater = new ItemListController(this);

    /**
     * 取得影像資料夾
     *
     * @param data 由當前資料夾中找出存放的圖片
     */
    private void buildFolders(List<HashMap<String,String>> data) {

        // A HashSet removes duplicate names but iterates in no set order, so folder ids 1..n are
        // not sorted by name or by first appearance.
        HashSet <String> folderWord = new HashSet<String>();

        MediaFolder allPicture = new MediaFolder();

        allPicture.id = 0;
        allPicture.name = AppUtils.getStringById(R.string.all_Folder);
        allPicture.selectedCount = 0;
        allPicture.count = data.size();
        folders.add(allPicture);

        for (int i=0; i<data.size();i++)
            folderWord.add(data.get(i).get("fileFolder"));

        int j = 1;
        for (String word:folderWord) {
            MediaFolder temp = new MediaFolder();
            temp.id = j;
            temp.name = word;
            temp.selectedCount = 0;
            folders.add(temp);
            j++;
        }

        HashMap<String,Integer> folderIndex = new HashMap<String, Integer>();
        // Ids were assigned in the same order the folders were added, so each folder's position
        // here equals its id, and folderIndex gives both.
        for (int i=1; i<folders.size();i++)
            folderIndex.put(folders.get(i).name,i);

        // Walks the rows backwards, so the last row gets sequence 0 while index keeps the row
        // position; with three rows, row 2 gets sequence 0 and row 0 gets sequence 2.
        for (int i=(data.size() - 1),sequence=0;i>=0;sequence++,i--){
            MediaInfo picture = new MediaInfo();
            picture.path = data.get(i).get("filePath");
            picture.folderId = folderIndex.get(data.get(i).get("fileFolder"));
            picture.index = i;
            picture.sequence = sequence;
            // The same MediaInfo object goes into the all-files folder and into its own folder, so
            // a change to it shows in both lists.
            folders.get(0).mediaList.add(picture);
            folders.get(folderIndex.get(data.get(i).get("fileFolder"))).mediaList.add(picture);

        }

        for (int i=0; i<folders.size();i++)
            folders.get(i).count = folders.get(i).mediaList.size();

        // Empties the list the caller passed in.
        data.clear();
        folderWord.clear();
    }

    /**
     * Null until a 23009, 23005 or 23004 message arrives; 23006 and 23010 send whatever it holds
     * at that time.
     */
    private ArrayList<MediaFolder> folders;

    @Override
    public final void handleMessage(Message msg) {

        Object[] objects = (Object[]) msg.obj;

        switch (msg.what) {
            case 23009:
                // The (int) cast unboxes, so objects[1] must be an Integer.
                loadMedia((Context)objects[0],(int)objects[1]);
                folderUpdater.setItems(folders);
                break;

            case 23004:
                // Takes the caller's list itself without copying; a later load assigns a new list
                // and leaves this one unchanged.
                folders = (ArrayList)objects[0];
                break;

            case 23005:
                loadMedia((Context)objects[0],(int)objects[1]);
                break;

            case 23006:
                DataManager.dispatchToService(MessageFactory.create(23006,folders));
                break;

            case 23011:
                folderUpdater.deleteItem((Integer)objects[0]);
                break;

            case 23007:
                folderSource.deleteItem((Integer)objects[0]);
                break;

            case 23010:
                DataManager.dispatchToService(MessageFactory.create(23010,folders));
                break;

            default:
                break;
        }
    }
}
