/*
 * Copies each message picked in the media box into storage, reports the result by toast, then
 * leaves selection mode and redraws the list. For each id in transferItems, the stored message is
 * converted; its picture, file or video extra info gives a source path under the session's person
 * folder and a target name, and AppHelper.copyMediaToStorage copies the file.
 */
package molo.chathistory;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.model.DataManager;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Saves the selected media into the chosen save folder.
 */
final class SaveClickListener implements View.OnClickListener {
  final ChatMediaStorageActivity activity;

  SaveClickListener(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Read only for the toast text, falling back to external storage plus /moLoApp when no folder
    // is saved; copyMediaToStorage is not given this folder.
    String folder = (String) AppHelper.getPreference("ChatMediaStorePATH",
        Environment.getExternalStorageDirectory().getPath() + "/moLoApp", String.class);
    int saved = 0;
    for (int i = 0; i < activity.transferItems.size(); i++) {
      long msgID = ((Long) activity.transferItems.get(i)).longValue();
      ChatMessage n = MessageDataAnalysis.convertMessage(OfflineService.getDataModel().chatManager.getMessageById(msgID));
      String source;
      String name;
      // Types 2, 4 and 6 are picture, file and video; any other type is skipped and not counted.
      switch (n.msgType) {
        case 2: {
          MsgPicInfo info = (MsgPicInfo) n.extraInfo;
          source = DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName;
          // Pictures keep their stored file name, while files and videos take realName.
          name = String.valueOf(info.fileName);
          break;
        }
        case 4: {
          MsgFileInfo info = (MsgFileInfo) n.extraInfo;
          source = DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName;
          name = String.valueOf(info.realName);
          break;
        }
        case 6: {
          MsgVideoInfo info = (MsgVideoInfo) n.extraInfo;
          source = DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName;
          name = String.valueOf(info.realName);
          break;
        }
        default:
          continue;
      }
      // Same copy as a row's own save button; an empty result means the file is not here yet.
      if (!AppHelper.copyMediaToStorage(source, name).equals("")) {
        saved++;
      }
    }
    // One successful copy is enough for the success toast: with 3 picked and 1 copied, the toast
    // still reports the folder.
    if (saved > 0) {
      Toast.makeText(activity, String.format(AppUtils.getStringById(R.string.your_Img_Save_To), folder), Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, AppUtils.getStringById(R.string.download_Fail), Toast.LENGTH_LONG).show();
    }
    // Selection mode ends after a save whatever the result, even when nothing was copied.
    activity.setMode(activity.MSG_ROOM_LIST_NONE_ID);
    activity.refreshList();
  }
}
