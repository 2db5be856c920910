/*
 * Reports on MyQRCodeActivity whether its QR code is ready, based on the loaded flag. When loaded
 * is set, a toast with a black custom view shows the created hint; otherwise a non-cancelable
 * dialog shows the disconnect message.
 */
package molo.qrcode;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

final class ShowQRCodeHintRunnable implements Runnable {

    final MyQRCodeActivity activity;

    ShowQRCodeHintRunnable(MyQRCodeActivity myqrcodeactivity) {
        activity = myqrcodeactivity;
    }

    @Override
    public final void run() {
        if (activity.loaded) {
            TextView view = new TextView(activity.activity);
            view.setText(AppUtils.getStringById(R.string.hint_QRCodeCreated));
            view.setGravity(Gravity.CENTER);
            view.setPadding(20, 20, 20, 20);
            view.setBackgroundColor(Color.rgb(0, 0, 0));
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setDuration(300);
            toast.setView(view);
            toast.show();
        } else {
            activity.contentPanel.setTitle("");
            activity.contentPanel.setMessageText(activity.getString(R.string.hint_Disconnect17));
            activity.dialog.setContentView(activity.contentPanel.getPanel());
            activity.dialog.setCancelable(false);
            activity.dialog.show();
        }
        // loaded is then inverted, so true becomes false and false becomes true, and the progress
        // dialog is dismissed in both cases.
        MyQRCodeActivity myqrcodeactivity = activity;
        boolean flag;
        if (!activity.loaded)
            flag = true;
        else
            flag = false;
        myqrcodeactivity.loaded = flag;
        activity.progressDialog.dismiss();
    }
}
