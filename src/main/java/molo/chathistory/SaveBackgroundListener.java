/*
 * Save button of the background picker: each tap goes straight to requestBackgroundSet, with no
 * checks of its own.
 */
package molo.chathistory;

import android.view.View;

/**
 * Save button of the background picker.
 */
final class SaveBackgroundListener implements View.OnClickListener {
  final ChatBackgroundSetActivity activity;

  SaveBackgroundListener(ChatBackgroundSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.requestBackgroundSet();
  }
}
