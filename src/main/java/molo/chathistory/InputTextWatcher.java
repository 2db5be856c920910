package molo.chathistory;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Swaps the send and call buttons as the input fills or empties.
 */
final class InputTextWatcher implements TextWatcher {
  final ChatHistoryActivity activity;

  InputTextWatcher(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    activity.updateSendState();
  }
}
