package molo.emotion;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchListener implements View.OnTouchListener {
  final PhotoPasteController controller;
  final boolean blocking;

  ProgressTouchListener(PhotoPasteController controller, boolean blocking) {
    this.controller = controller;
    this.blocking = blocking;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // While the upload progress shows, every touch is swallowed so the grid under it can not be
    // used; otherwise touches pass.
    return blocking;
  }
}
