/*
 * Handles a tap on a send option cell. It closes the option flipper and clears the room's back
 * action, then starts the screen for the tapped position, passing the room id where that screen
 * needs it. Each screen started for a result has its own request code: 2 for pictures, 11 for the
 * camera, 3 for video, 5 for files and 7 for friend cards.
 */
package molo.chathistory;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.choosemember.ChooseMemberActivity;
import molo.gallery.MultimediaDetailActivity;

final class ChoiceTypeItemClickListener implements AdapterView.OnItemClickListener {
  final ChoiceTypePanel panel;

  ChoiceTypeItemClickListener(ChoiceTypePanel panel) {
    this.panel = panel;
  }

  /**
   * 0 pictures, 1 camera, 2 video, 3 file, 4 voice message, 6 friend cards. Cell 5 (position)
   * needs a map picker, which this program does not have; cell 7 is empty.
   */
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ChatHistoryActivity activity = ChoiceTypePanel.activity;
    // Cells 5 and 7 return before any state changes, so the option panel stays open for them.
    if (position == 5 || position == 7) {
      return;
    }
    // The flipper is stepped on and hidden before anything is launched. backAction is cleared so
    // Back no longer tries to close a panel that is already gone.
    activity.changeTypeFlipper.showNext();
    activity.changeTypeFlipper.setVisibility(View.GONE);
    activity.backAction = null;
    String roomId = activity.currentRoom.getChatRoomID();
    switch (position) {
      case 0:
        activity.startActivityForResult(new Intent(activity, MultimediaDetailActivity.class).putExtra("Type", 1).putExtra("roomID", roomId), 2);
        break;
      case 1: {
        // The camera writes the photo to moloImageFile; request 11 then shows it before sending.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.moloImageFile)));
        activity.startActivityForResult(camera, 11);
        break;
      }
      case 2:
        activity.startActivityForResult(new Intent(activity, MultimediaDetailActivity.class).putExtra("Type", 4).putExtra("roomID", roomId), 3);
        break;
      case 3:
        activity.startActivityForResult(new Intent(activity, MultimediaDetailActivity.class).putExtra("Type", 3).putExtra("roomID", roomId), 5);
        break;
      case 4:
        // Voice opens no screen. The room switches to state 10001, and Back is routed to
        // voiceBackAction to leave that state.
        activity.setChatState(10001);
        activity.backAction = activity.voiceBackAction;
        break;
      case 6:
        activity.startActivityForResult(new Intent(activity, ChooseMemberActivity.class).putExtra("mode", 3), 7);
        break;
      default:
        break;
    }
  }
}
