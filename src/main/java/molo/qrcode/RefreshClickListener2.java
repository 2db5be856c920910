/*
 * Click handler for the refresh item of the my-QR-code popup menu. It hides the menu, then checks
 * the stored refresh time in the offline data model. While that time is set and has not yet
 * passed, it shows a non-cancelable too-fast notice from contentPanel. Otherwise it shows a
 * non-cancelable warning from dialogHelper that the old code will become invalid.
 */
package molo.qrcode;

import android.view.View;

import java.util.Date;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class RefreshClickListener2 implements android.view.View.OnClickListener {
    final molo.qrcode.MyQRCodeActivity activity;

    @Override
    public final void onClick(View view) {
        long now = (new Date()).getTime();
        activity.popupMenu.setVisibility(View.GONE);
        // Refreshing is refused until the stored refresh time has passed
        if (OfflineService.instance.getDataModel().qrCodeRefreshTime != 0L && now <= OfflineService.instance.getDataModel().qrCodeRefreshTime) {
            activity.contentPanel.setTitle("");
            activity.contentPanel.setMessageText(AppUtils.getStringById(R.string.hint_QRCodeRefreshTofast));
            // Both branches reuse one dialog, so its content view is swapped to the matching panel
            // before each show.
            activity.dialog.setContentView(activity.contentPanel.getPanel());
            activity.dialog.setCancelable(false);
            activity.dialog.show();
        } else {
            activity.dialogHelper.setMessageText(activity.getString(R.string.oriQRcode_Will_Invalid));
            activity.dialog.setContentView(activity.dialogHelper.getPanel());
            activity.dialog.setCancelable(false);
            activity.dialog.show();
        }
    }

    RefreshClickListener2(molo.qrcode.MyQRCodeActivity myqrcodeactivity) 
    {
        activity = myqrcodeactivity;
    }
}
