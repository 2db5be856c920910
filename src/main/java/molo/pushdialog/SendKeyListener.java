/*
 * When the activity's enterToSend setting is "1", the Enter key-down calls sendMessage and
 * consumes the event; any other key, action or setting returns false so normal handling continues.
 */
package molo.pushdialog;

import android.view.KeyEvent;
import android.view.View;

final class SendKeyListener implements View.OnKeyListener {
    final PushDialogActivity activity;

    SendKeyListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (activity.enterToSend.equals("1")) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.sendMessage();
                    result = true;
                }

            }
        }

        return result;
    }
}
