package molo.chathistory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * "Go to the save folder" button.
 */
final class GoSaveClickListener implements View.OnClickListener {
  final ChatMediaStoreEditPathActivity activity;

  GoSaveClickListener(ChatMediaStoreEditPathActivity activity) {
    this.activity = activity;
  }

  /**
   * Shows the save folder in a file manager; without one the path is shown.
   */
  @Override
  public final void onClick(View view) {
    File folder = new File(activity.savePath);
    folder.mkdirs();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(folder), "resource/folder");
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, activity.savePath, Toast.LENGTH_LONG).show();
    }
  }
}
