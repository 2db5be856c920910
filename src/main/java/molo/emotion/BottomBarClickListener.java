package molo.emotion;

import android.view.View;

/**
 * Edit / done bar of the photo-paste panel.
 */
final class BottomBarClickListener implements View.OnClickListener {
  final PhotoPasteController controller;

  BottomBarClickListener(PhotoPasteController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view) {
    // Leaving delete mode first sends the queued deletes; setEditMode takes the state being left.
    if (controller.isEditMode) {
      controller.photoAdapter.uploadPending();
    }
    controller.setEditMode(controller.isEditMode);
  }
}
