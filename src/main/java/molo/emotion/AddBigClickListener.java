package molo.emotion;

import android.content.Intent;
import android.view.View;

import molo.molophotobrowse.photo.PhotoListActivity;

/**
 * Big add prompt of the empty photo-paste panel: picks a photo.
 */
final class AddBigClickListener implements View.OnClickListener {
  final PhotoPasteController controller;

  AddBigClickListener(PhotoPasteController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view) {
    // The picked photo comes back to the chat room under request 12, which crops it to 240 x 240
    // (request 13) and adds it.
    Intent intent = new Intent(controller.chatActivity, PhotoListActivity.class);
    intent.putExtra("Type", 0);
    controller.chatActivity.startActivityForResult(intent, 12);
  }
}
