/*
 * Toggles the my-QR-code screen's popup menu on each click and sets the mask frame's visibility in
 * step with it, so the two open and close together.
 */
package molo.qrcode;

import android.view.View;

final class TogglePanelClickListener implements android.view.View.OnClickListener {
    final molo.qrcode.MyQRCodeActivity activity;

    @Override
    public final void onClick(View view) {
        if(activity.popupMenu.getVisibility() == View.VISIBLE) {
            activity.popupMenu.setVisibility(View.GONE);
            activity.maskFrame.setVisibility(View.GONE);
        } else {
            activity.popupMenu.setVisibility(View.VISIBLE);
            activity.maskFrame.setVisibility(View.VISIBLE);
        }
    }

    TogglePanelClickListener(molo.qrcode.MyQRCodeActivity myqrcodeactivity) 
    {
        activity = myqrcodeactivity;
    }
}
