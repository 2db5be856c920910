package molo.chathistory;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
  final ChatHistoryActivity activity;

  InputTouchListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Touching the input closes an open emotion panel or menu, so the keyboard takes its place.
    // The touch itself goes on to the input.
    if (event.getAction() == MotionEvent.ACTION_DOWN && activity.backAction != null) {
      if (activity.emotionLayout.getVisibility() == View.VISIBLE
          || activity.submenuFlipper.getVisibility() == View.VISIBLE
          || activity.changeTypeFlipper.getVisibility() == View.VISIBLE) {
        activity.backAction.getIndex();
      }
    }
    return false;
  }
}
