/*
 * Keeps the push dialog's send button in step with its input box: after each edit, the button is
 * enabled only while inputText holds at least one character.
 */
package molo.pushdialog;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    final PushDialogActivity activity;

    InputTextWatcher(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        // 判斷當編輯框有資料時才啟動 送出按鈕
        if (activity.inputText.getText().length() > 0) {
            activity.sendButton.setEnabled(true);

        } else {
            activity.sendButton.setEnabled(false);
        }
    }

    /**
     * Only the after-edit callback does anything; the before and during callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

}
